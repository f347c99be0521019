package com.quaveno.supplier.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.adapter.ChildFragmentAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.entity.DefaultArgs;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.NotifyExtra;
import com.quaveno.supplier.entity.Store;
import com.quaveno.supplier.listener.SelectCompanyListener;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ScreenUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.NewCompanySelectWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The order tab: picks the store and delivery day and shows goods to ship, goods shipped and the
 * order query in three pages. Each page loads once its view exists and the store is known.
 */
public class OrderFragment extends BaseFragment {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    GoodListFragment waitingFragment;
    GoodListFragment shippedFragment;
    QueryOrderFragment queryOrderFragment;
    List<BaseFragment> fragmentList;

    DefaultArgs defaultArgs;
    private ArrayList<Store> storeList;
    private NewCompanySelectWindow companySelectWindow;
    long mills;
    long storeId;
    private String storeName;
    /**
     * The waiting page's source: 1 采购, 2 备货, 3 直送. The shipped page is not split by source.
     */
    private int source = 1;
    /**
     * Set once the store and day are known; pages made after that load as they appear.
     */
    private boolean loaded;

    @Override
    public int setLayout() {
        return R.layout.fragment_order;
    }

    @Override
    public void init() {
        ImmersionBar.setTitleBar(getActivity(), ll_title);
        EventBus.getDefault().register(this);

        waitingFragment = newGoodList(true);
        shippedFragment = newGoodList(false);
        queryOrderFragment = new QueryOrderFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(waitingFragment);
        fragmentList.add(shippedFragment);
        fragmentList.add(queryOrderFragment);
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (loaded) {
                    loadPage(f);
                }
            }
        }, false);
        viewPager.setAdapter(new ChildFragmentAdapter(childFragmentManager, fragmentList));
        // Every page stays alive, so each one is made (and registers its events) only once.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        slidingTabLayout.setViewPager(viewPager, new String[]{"待出货", "已出货", "订单查询"});

        getDefaultArgs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private GoodListFragment newGoodList(boolean waiting) {
        GoodListFragment fragment = new GoodListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("waiting", waiting);
        fragment.setArguments(bundle);
        return fragment;
    }

    void getDefaultArgs() {
        AppClient.retrofit().create(ServiceApi.class).getDefaultArgs().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                defaultArgs = JSON.parseObject(result, DefaultArgs.class);
                storeId = defaultArgs.id;
                storeName = defaultArgs.storeName;
                mills = DateUtil.stringToLong(defaultArgs.defalutOrderTime, "yyyy-MM-dd");
                tv_company.setText(storeName);
                tvDate.setTextColor(Color.parseColor("#333333"));
                tvDate.setText(defaultArgs.defalutOrderTime);
                getStoreInfo();
            }

            @Override
            protected void onError(Throwable t, String errorMessage) {
                ToastUtils.displayToast(getMContext(), "初始配置获取失败,请点击重试");
                tvDate.setText("点击重新获取");
                tvDate.setTextColor(Color.parseColor("#dc5058"));
            }
        });
    }

    /**
     * The default store's shop is set before the pages load: they send SupplierApp's shop id.
     */
    void getStoreInfo() {
        AppClient.retrofit().create(ServiceApi.class).getStoreList().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                storeList = new ArrayList<>(JSON.parseArray(result, Store.class));
                for (Store store : storeList) {
                    if (store.id == storeId) {
                        SupplierApp.getApplication().setShopId(store.shop_id);
                    }
                }
                loadPages();
            }

            @Override
            protected void onError(Throwable t, String errorMessage) {
                ToastUtils.displayToast(getMContext(), errorMessage);
            }
        });
    }

    private void loadPages() {
        loaded = true;
        for (BaseFragment fragment : fragmentList) {
            if (fragment.getView() != null) {
                loadPage(fragment);
            }
        }
    }

    private void loadPage(Fragment fragment) {
        if (fragment == waitingFragment) {
            waitingFragment.checkButtonStatus(source);
            waitingFragment.loadData(mills, storeId, true, source);
        } else if (fragment == shippedFragment) {
            shippedFragment.loadData(mills, storeId, true, 0);
        } else if (fragment == queryOrderFragment) {
            queryOrderFragment.loadData(mills, storeId, SupplierApp.getApplication().getShopId());
        }
    }

    @OnClick(R.id.tv_company)
    void selectCompany() {
        if (defaultArgs == null) {
            getDefaultArgs();
            return;
        }
        // A failed store list is asked for again; the pages load once it arrives.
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
                .atView(rl_top)
                .asCustom(new NewCompanySelectWindow(getContext(), storeList, storeId, storeName, selectCompanyListener)).show();
    }

    @OnClick(R.id.tv_date)
    void selectDate() {
        if (defaultArgs == null) {
            getDefaultArgs();
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mills);
        new DatePickerDialog(getActivity(), R.style.DialogTheme, (view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            String dateStr = DateUtil.longToString(calendar.getTimeInMillis(), "yyyy-MM-dd");
            tvDate.setText(dateStr);
            mills = DateUtil.stringToLong(dateStr, "yyyy-MM-dd");
            loadPages();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    SelectCompanyListener selectCompanyListener = new SelectCompanyListener() {
        @Override
        public void selectCompany(Store store) {
            tv_company.setText(store.store_name);
            storeId = store.id;
            storeName = store.store_name;
            SupplierApp.getApplication().setShopId(store.shop_id);
            loadPages();
        }
    };

    /**
     * 11 opens the goods to ship for a message's store, day and source; 12 opens its orders. The
     * sender has already set the shop id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ((event.msgID != MessageEvent.MSG_NOTIFY_WAIT && event.msgID != MessageEvent.MSG_NOFITY_ORDER) || !(event.data instanceof NotifyExtra)) {
            return;
        }
        NotifyExtra extra = (NotifyExtra) event.data;
        storeId = extra.storeId;
        storeName = extra.storeName;
        mills = extra.date;
        tv_company.setText(storeName);
        tvDate.setText(DateUtil.longToString(mills, "yyyy-MM-dd"));
        if (event.msgID == MessageEvent.MSG_NOTIFY_WAIT) {
            source = extra.source;
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(2);
        }
        loadPages();
    }
}
