// Small stand-in for SmartRefreshLayout 1.x, written for this app, with only the members the app
// calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the list reaches its end (or is pulled up); end it with finishLoadMore().
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
