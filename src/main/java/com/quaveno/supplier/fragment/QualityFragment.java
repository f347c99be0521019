/*
 * Lists certificates of one type for a store and a date, fetched through billRetrofit. init reads
 * the type, date and store id from its arguments, sets up the list and pull-to-refresh, and loads
 * once. getCerts is public and saves the time it is given into date, so each later reload reuses
 * the most recent date. A reply with code 0 shows the rows or the empty view; any other code, and
 * any failure, shows the empty view with a retry tip.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.CertListAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.entity.CertInfo;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.request.GetCertRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.ServiceApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QualityFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Read once from arguments; sent with every request and also handed to the adapter.
     */
    int type;

    /**
     * Public and overwritten by every getCerts call, so pulls, taps and events repeat the last
     * date asked for.
     */
    public long date;
    List<CertInfo> certList = new ArrayList<>();
    CertListAdapter adapter;
    long storeId;
    long vendorId;

    @Override
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Arguments are required here; the date comes from the "mills" key.
        type = getArguments().getInt("type");
        date = getArguments().getLong("mills");
        storeId = getArguments().getLong("store_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CertListAdapter(certList, type);
        recyclerView.setAdapter(adapter);
        getCerts(date, storeId);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCerts(date, storeId);
            }
        });
    }

    /**
     * Only records the id; a reload needs a separate getCerts call.
     */
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_quality;
    }

    /**
     * Example: after getCerts(t2, s), a pull calls getCerts(t2, storeId), using the saved date but
     * the storeId field rather than s.
     */
    public void getCerts(long time, long store_id) {
        this.date = time;
        ServiceApi api = AppClient.billRetrofit().create(ServiceApi.class);
        GetCertRequest request = new GetCertRequest();
        request.date = time;
        request.type = type;
        request.store_id = store_id;
        Call<ResponseBody> call = api.getCertList(request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body null for a non-2xx status; onFailure then hides the loading
                // view and shows the retry tip.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                loading_view.setVisibility(View.GONE);
                try {
                    String dataJson = response.body().string();
                    JSONObject jsonObject = new JSONObject(dataJson);
                    // optInt gives 0 when "code" is missing, so a body without it is handled as
                    // success.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The "data" array replaces the list as a whole; an empty array shows the
                        // empty view instead.
                        certList = JSON.parseArray(jsonArray.toString(), CertInfo.class);
                        if (!certList.isEmpty()) {
                            adapter.replaceData(certList);
                            rl_empty.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            rl_empty.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-zero code gets the same retry view as a network failure.
                        smartRefreshLayout.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                        tv_tip.setText("数据获取失败,请点击重试");
                    }
                    // finishRefresh is called on every path, including each catch, so the pull
                    // indicator always stops. An unreadable body fails like the request.
                    smartRefreshLayout.finishRefresh();
                } catch (IOException e) {
                    e.printStackTrace();
                    smartRefreshLayout.finishRefresh();
                    onFailure(call, e);
                } catch (JSONException e) {
                    e.printStackTrace();
                    smartRefreshLayout.finishRefresh();
                    onFailure(call, e);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // A NullPointerException only stops the pull indicator; visibility is left as
                    // it was.
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Also reached from onResponse for a null body and for unreadable or non-JSON
                // text.
                loading_view.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setVisibility(View.GONE);
                rl_empty.setVisibility(View.VISIBLE);
                tv_tip.setText("数据获取失败,请点击重试");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // Other message ids are ignored; the reload reuses the saved date and the current store
        // id.
        if (event.msgID == MessageEvent.MSG_REFRESH_BILL) {
            getCerts(date, storeId);
        }
    }

    @OnClick(R.id.rl_empty)
    void refresh() {
        // Hides the list and the empty view and shows the loading view until the callbacks finish.
        smartRefreshLayout.setVisibility(View.GONE);
        rl_empty.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
        getCerts(date, storeId);
    }
}
