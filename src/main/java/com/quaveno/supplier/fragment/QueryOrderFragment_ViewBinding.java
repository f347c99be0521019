/*
 * Connects a QueryOrderFragment to its view tree. The constructor resolves four required views
 * into the fragment's fields and routes clicks on the empty-state layout to refresh. unbind clears
 * all of them.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaveno.supplier.R;

public class QueryOrderFragment_ViewBinding implements Unbinder {
  private QueryOrderFragment target;

  private View rlEmptyView;

  public QueryOrderFragment_ViewBinding(final QueryOrderFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Fetched as a plain View so the same instance serves both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_empty, "field 'rl_empty' and method 'refresh'");
    target.rl_empty = Utils.castView(view, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    rlEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    // Kept as an untyped View, since the fragment only toggles its visibility.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
  }

  @Override
  public void unbind() {
    QueryOrderFragment target = this.target;
    // Unbinding twice throws, because target is nulled before the fields and this check catches
    // the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.rl_empty = null;
    target.loading_view = null;

    rlEmptyView.setOnClickListener(null);
    rlEmptyView = null;
  }
}
