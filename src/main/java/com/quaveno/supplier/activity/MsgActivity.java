/*
 * Shows the paged notification list and acts on a tapped notification. Each onResume reloads page
 * one; pull-to-refresh does the same, and pull-up appends the next page. Both share
 * getMessageList, which either rebuilds mList and the adapter or appends to them, and which uses
 * the shared page counter. A tapped item opens PushGoodsDetailActivity when it carries a ground
 * action. Otherwise its nested extras JSON is decoded, an EventBus event may be posted, and the
 * user is returned to MainActivity with the notification details.
 */
package com.quaveno.supplier.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.MsgAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.Notification;
import com.quaveno.supplier.entity.NotifyExtra;
import com.quaveno.supplier.entity.request.PagedRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgActivity extends BaseActivity {
    MsgAdapter adapter;
    /**
     * Backs the adapter. It is replaced on every refresh and grown in place on load-more, so the
     * click handler reads positions from whichever list is current.
     */
    List<Notification> mList;
    final int PAGE_SIZE = 10;
    /**
     * Page number of the last request, 1-based. A refresh resets it to 1 and load-more advances
     * it.
     */
    int page = 1;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_blank)
    LinearLayout ll_blank;

    @Override
    public void init() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessageList(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Until a refresh has loaded a first page there is nothing to append to.
                if (adapter == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // page advances before the request is sent, and onError steps it back.
                page++;
                getMessageList(false);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list always restarts at page one and drops
        // any pages loaded earlier.
        getMessageList(true);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * 加载消息列表
     */
    void getMessageList(boolean refresh) {
        // A refresh always restarts at page 1. A load-more keeps the page the listener has already
        // incremented.
        if (refresh) {
            page = 1;
        }
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        PagedRequest pagedRequest = new PagedRequest();
        pagedRequest.page = page;
        pagedRequest.size = PAGE_SIZE;
        // The callback closes over the refresh flag, so the response is applied in the mode it was
        // requested in, even if another request was started meanwhile.
        api.getMessageList(pagedRequest).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray array = object.getJSONArray("rows");
                    // Refresh replaces the list, builds a new adapter and attaches a fresh
                    // item-click listener to it.
                    if (refresh) {
                        mList = JSON.parseArray(array.toString(), Notification.class);
                        // An empty first page hides the refresh layout and shows the blank view
                        // instead. In that case no adapter is created, so load-more stays disabled
                        // until a later refresh finds rows.
                        if (mList.isEmpty()) {
                            ll_blank.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        } else {
                            ll_blank.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            adapter = new MsgAdapter(mList);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Reads from mList, not from the adapter argument, so the list
                                    // and the adapter must stay the same instance.
                                    Notification notification = mList.get(position);
                                    String groundAction = notification.ground_action;
                                    long pushId = notification.push_id;
                                    // 跳转商品详情
                                    if (!TextUtils.isEmpty(groundAction)) {
                                        Intent intent = new Intent(MsgActivity.this, PushGoodsDetailActivity.class);
                                        intent.putExtra("groundAction", groundAction);
                                        intent.putExtra("pushId", pushId);
                                        startActivity(intent);
                                    } else {
                                        // 按附加参数通知首页并跳转
                                        NotifyExtra notifyExtra = JSON.parseObject(JSON.parseObject(notification.extras_prams).getString("extrasparam"), NotifyExtra.class);
                                        if (notifyExtra != null) {
                                            if (notifyExtra.action == null) {
                                                return;
                                            }
                                            // Only the wait and order actions post an event. Any
                                            // other non-null action still opens MainActivity
                                            // without one.
                                            if (notifyExtra.action.equals("wait")) {
                                                MessageEvent messageEvent = new MessageEvent();
                                                messageEvent.data = notifyExtra;
                                                messageEvent.msgID = MessageEvent.MSG_NOTIFY_WAIT;
                                                EventBus.getDefault().post(messageEvent);
                                            } else if (notifyExtra.action.equals("order")) {
                                                MessageEvent messageEvent = new MessageEvent();
                                                messageEvent.data = notifyExtra;
                                                messageEvent.msgID = MessageEvent.MSG_NOFITY_ORDER;
                                                EventBus.getDefault().post(messageEvent);
                                            }
                                            Intent intent = new Intent(MsgActivity.this, MainActivity.class);
                                            // CLEAR_TOP brings an existing MainActivity forward
                                            // and removes the activities above it. This screen is
                                            // then finished explicitly.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("msg", true);
                                            intent.putExtra("title", notification.title);
                                            intent.putExtra("content", notification.content);
                                            intent.putExtra("action", notifyExtra.action);
                                            intent.putExtra("extra", notification.extras_prams);
                                            intent.putExtra("groundAction", notifyExtra.groundAction);
                                            intent.putExtra("pushId", notifyExtra.pushId);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // Load-more appends the new rows to the same list the adapter holds, then
                        // redraws the whole list.
                        List<Notification> list = JSON.parseArray(array.toString(), Notification.class);
                        mList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // Both indicators are closed whichever mode ran, so a stuck spinner cannot
                    // remain after either kind of request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                } catch (JSONException e) {
                    e.printStackTrace();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            protected void onError(Throwable throwable, String s) {
                // Worked case: load-more raises page from 1 to 2 and the request fails. Page drops
                // back to 1, so the next pull-up asks for page 2 again.
                if (!refresh) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }
}
