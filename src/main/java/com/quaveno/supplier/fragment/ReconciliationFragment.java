package com.quaveno.supplier.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.ReconiliationAnalysisActivity;
import com.quaveno.supplier.adapter.ChildFragmentAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.entity.DefaultArgs;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.Store;
import com.quaveno.supplier.entity.reconciliation.ReconciliationBaseOrderBean;
import com.quaveno.supplier.entity.request.ReconciliationMonthRequest;
import com.quaveno.supplier.listener.SelectCompanyListener;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ScreenUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.NewCompanySelectWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The reconciliation tab: a month's totals for a store, and its receipts by settlement state in
 * ReconciliationOrderFragment pages. A change of month or store goes to the pages as msgID 15.
 */
public class ReconciliationFragment extends BaseFragment {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_received)
    TextView tv_received;
    @BindView(R.id.tv_settled)
    TextView tv_settled;
    @BindView(R.id.tv_unsettled)
    TextView tv_unsettled;
    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Settlement states of the pages: all (any value above 3), unsettled, to confirm, settled.
     */
    private static final int[] STATES = {9, 0, 2, 1};
    private static final String[] TITLES = {"全部", "未结算", "待确认", "已结算"};

    DefaultArgs defaultArgs;
    private ArrayList<Store> storeList;
    private NewCompanySelectWindow companySelectWindow;
    /**
     * The month the platform defaults to, and the month picked.
     */
    long mills;
    long selectMills;
    long startTime;
    long endTime;
    long storeId;
    private String storeName;

    @Override
    public int setLayout() {
        return R.layout.fragment_reconciliation;
    }

    @Override
    public void init() {
        ImmersionBar.setTitleBar(getActivity(), ll_title);
        EventBus.getDefault().register(this);
        getDefaultArgs();
        getStoreInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void getDefaultArgs() {
        AppClient.retrofit().create(ServiceApi.class).getDefaultArgs().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                // A page already left has no views or child fragments to fill.
                if (!isAdded()) {
                    return;
                }
                defaultArgs = JSON.parseObject(result, DefaultArgs.class);
                storeId = defaultArgs.id;
                storeName = defaultArgs.storeName;
                mills = defaultArgs.reconciliation_month_time_stamp;
                tv_company.setText(storeName);
                tv_date.setTextColor(Color.parseColor("#333333"));
                setMonth(mills);
                initView();
                requestTotals();
            }

            @Override
            protected void onError(Throwable t, String errorMessage) {
                ToastUtils.displayToast(getMContext(), "初始配置获取失败,请点击重试");
                tv_date.setText("点击重新获取");
                tv_date.setTextColor(Color.parseColor("#dc5058"));
            }
        });
    }

    private void initView() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        for (int status : STATES) {
            ReconciliationOrderFragment fragment = new ReconciliationOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            bundle.putLong("time_stamp", mills);
            bundle.putLong("store_id", storeId);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        viewPager.setAdapter(new ChildFragmentAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        slidingTabLayout.setViewPager(viewPager, TITLES);
    }

    void getStoreInfo() {
        AppClient.retrofit().create(ServiceApi.class).getStoreListWithoutShop().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                storeList = new ArrayList<>(JSON.parseArray(result, Store.class));
            }

            @Override
            protected void onError(Throwable t, String errorMessage) {
                // While storeList is null, the next tap on the company label asks again.
                ToastUtils.displayToast(getMContext(), "初始配置获取失败,请点击重试");
            }
        });
    }

    private void setMonth(long monthMills) {
        selectMills = monthMills;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthMills);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        startTime = DateUtil.getMonthBegin(year, month);
        endTime = DateUtil.getMonthEnd(year, month);
        tv_date.setText(DateUtil.longToString(monthMills, "yyyy-MM"));
    }

    /**
     * The month's totals over every settlement state.
     */
    void requestTotals() {
        ReconciliationMonthRequest request = new ReconciliationMonthRequest();
        request.store_id = storeId;
        request.receipt_start_time = startTime;
        request.receipt_end_time = endTime;
        request.settlement_status = STATES[0];
        AppClient.retrofit().create(ServiceApi.class).getMonthReceiptData(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                ReconciliationBaseOrderBean bean = JSON.parseObject(result, ReconciliationBaseOrderBean.class);
                if (bean != null) {
                    tv_received.setText(amount(bean.month_received_amount));
                    tv_settled.setText(amount(bean.month_settled_amount));
                    tv_unsettled.setText(amount(bean.month_unsettle_amount));
                }
            }

            @Override
            protected void onError(Throwable t, String errorMessage) {
            }
        });
    }

    private static String amount(BigDecimal value) {
        return value == null ? "0.00" : value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Tells the pages the store and month, and reloads the totals.
     */
    private void changed() {
        ReconciliationMonthRequest request = new ReconciliationMonthRequest();
        request.store_id = storeId;
        request.receipt_start_time = startTime;
        request.receipt_end_time = endTime;
        MessageEvent event = new MessageEvent();
        event.msgID = MessageEvent.MSG_SELECT_DATE_AND_COMPANY;
        event.data = request;
        EventBus.getDefault().post(event);
        requestTotals();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.msgID == MessageEvent.MSG_INITIATE_SETTLEMENT_SUCCESS || event.msgID == MessageEvent.MSG_REFRESH_SETTLET_TOTAL_INFO) {
            requestTotals();
        }
    }

    @OnClick(R.id.ll_date)
    void selectDate() {
        if (defaultArgs == null) {
            getDefaultArgs();
            return;
        }
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.setTimeInMillis(mills);
        rangeStart.add(Calendar.YEAR, -2);
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.setTimeInMillis(mills);
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(selectMills);
        new TimePickerBuilder(getMContext(), (date, v) -> {
            setMonth(date.getTime());
            changed();
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setDate(selected)
                .setRangDate(rangeStart, rangeEnd)
                .setSubmitColor(Color.parseColor("#008145"))
                .setCancelColor(Color.parseColor("#7b7b7b"))
                .setOutSideCancelable(true)
                .build()
                .show();
    }

    @OnClick(R.id.ll_company)
    void selectCompany() {
        if (defaultArgs == null) {
            getDefaultArgs();
            return;
        }
        if (storeList == null) {
            getStoreInfo();
            return;
        }
        if (companySelectWindow != null && companySelectWindow.isShow()) {
            companySelectWindow.dismiss();
            return;
        }
        companySelectWindow = (NewCompanySelectWindow) new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .maxHeight(ScreenUtils.dp2px(getMContext(), 214))
                .atView(ll_company)
                .asCustom(new NewCompanySelectWindow(getContext(), storeList, storeId, storeName, selectCompanyListener)).show();
    }

    SelectCompanyListener selectCompanyListener = new SelectCompanyListener() {
        @Override
        public void selectCompany(Store store) {
            tv_company.setText(store.store_name);
            storeId = store.id;
            storeName = store.store_name;
            changed();
        }
    };

    @OnClick(R.id.ll_analysis)
    void toAnalysis() {
        if (defaultArgs == null) {
            return;
        }
        Intent intent = new Intent(getMContext(), ReconiliationAnalysisActivity.class);
        intent.putExtra("mills", selectMills);
        intent.putExtra("select_mills", selectMills);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra("store_id", storeId);
        intent.putExtra("store_name", storeName);
        startActivity(intent);
    }
}
