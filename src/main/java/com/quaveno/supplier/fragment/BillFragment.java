/*
 * Shows certificate pages for one store and one day, and gives each failed request a retry path.
 * init starts two independent requests. The default-args request sets storeId, storeName and mills
 * and then builds two QualityFragment pages in a tabbed ViewPager. The store-list request fills
 * storeList for the company picker. The date picker and the company picker change mills or storeId
 * and then call getCerts on every page, so both tabs reload together; while defaultArgs or
 * storeList is still null, a tap on the matching control requests again instead of opening a
 * picker.
 */
package com.quaveno.supplier.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.UploadBatchCertActivity;
import com.quaveno.supplier.activity.UploadLongTermCertActivity;
import com.quaveno.supplier.adapter.ChildFragmentAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.entity.DefaultArgs;
import com.quaveno.supplier.entity.Store;
import com.quaveno.supplier.listener.SelectCompanyListener;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ScreenUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.NewCompanySelectWindow;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment;
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem;

public class BillFragment extends BaseFragment {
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

    /**
     * Built when the store list arrives and rebuilt on each opening tap in selectCompany; kept so
     * that a second tap can dismiss the one that is showing.
     */
    private NewCompanySelectWindow companySelectWindow;

    /**
     * Null until the default-args request succeeds; selectCompany and selectDate treat null as not
     * loaded yet and request again.
     */
    DefaultArgs defaultArgs;

    QualityFragment batchFragment;
    QualityFragment longTermFragment;
    /**
     * The two pages in tab order, batchFragment at 0 and longTermFragment at 1. It is set in the
     * same callback that sets defaultArgs, so it is non-null whenever defaultArgs is.
     */
    List<BaseFragment> fragmentList;

    private ArrayList<Store> storeList;
    /**
     * The chosen day in milliseconds. Both places that set it pass a yyyy-MM-dd string to
     * DateUtil.stringToLong, and it stays 0 until the defaults load.
     */
    long mills;
    private String storeName;
    /**
     * The selected store id; it is 0 until default args arrive, so upload passes 0 if tapped
     * before then.
     */
    long storeId;

    @Override
    public int setLayout() {
        return R.layout.fragment_bill;
    }

    @Override
    public void init() {
        // Lets ImmersionBar fit ll_title under the status bar before any network reply fills the
        // page.
        ImmersionBar.setTitleBar(getActivity(), ll_title);
        // The two requests run in parallel and may finish in either order; neither callback waits
        // for the other.
        getDefaultArgs();
        getStoreInfo();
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
                // storeId, storeName and mills are the state that every later picker, reload and
                // upload reads.
                storeId = defaultArgs.id;
                storeName = defaultArgs.storeName;
                mills = DateUtil.stringToLong(defaultArgs.defalutOrderTime, "yyyy-MM-dd");

                tv_company.setText(defaultArgs.storeName);
                // Resets the red error colour that onError may have set on an earlier failed
                // attempt.
                tvDate.setTextColor(Color.parseColor("#333333"));
                tvDate.setText(defaultArgs.defalutOrderTime);

                fragmentList = new ArrayList<>();
                initView();

            }

            @Override
            protected void onError(Throwable t, String errorMessage) {
                // defaultArgs stays null, so the next tap on the date or company control calls
                // getDefaultArgs again.
                ToastUtils.displayToast(getMContext(), "初始配置获取失败,请点击重试");
                tvDate.setText("点击重新获取");
                tvDate.setTextColor(Color.parseColor("#dc5058"));
            }
        });
    }

    private void initView() {
        batchFragment = new QualityFragment();
        Bundle bundle = new Bundle();
        // Both pages get the same day and store. Only type differs, 1 for the batch page and 2 for
        // the long-term page, matching the tab titles below.
        bundle.putInt("type", 1);
        bundle.putLong("mills", mills);
        bundle.putLong("store_id", storeId);
        batchFragment.setArguments(bundle);
        longTermFragment = new QualityFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        bundle2.putLong("mills", mills);
        bundle2.putLong("store_id", storeId);
        longTermFragment.setArguments(bundle2);

        fragmentList = new ArrayList<>();
        fragmentList.add(batchFragment);
        fragmentList.add(longTermFragment);
        FragmentManager childFragmentManager = getChildFragmentManager();
        ChildFragmentAdapter adapter = new ChildFragmentAdapter(childFragmentManager, fragmentList);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps the neighbouring page loaded alongside the
        // visible one.
        viewPager.setOffscreenPageLimit(1);
        // Titles match fragmentList by position, so their order must follow batchFragment, then
        // longTermFragment.
        String[] name = new String[]{"批次检测证明", "长期有效检测证明"};
        slidingTabLayout.setViewPager(viewPager, name);
    }

    void getStoreInfo() {
        AppClient.retrofit().create(ServiceApi.class).getStoreList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A null body, as Retrofit gives for an error status, goes to onFailure with the
                // HTTP code in the message.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // Each element of the data array becomes one Store through fastjson. storeList
                    // is assigned before the loop, so an error on a later element leaves it
                    // non-null and holding the stores read so far.
                    JSONArray jsonArray = object.getJSONArray("data");
                    storeList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject storeObj = jsonArray.getJSONObject(i);
                        Store store = JSON.parseObject(storeObj.toString(), Store.class);
                        storeList.add(store);
                    }
                    // This window is built but not shown; selectCompany builds a fresh one with
                    // the current storeId and storeName on each opening tap.
                    companySelectWindow = (NewCompanySelectWindow) new XPopup.Builder(getContext())
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .maxHeight(ScreenUtils.dp2px(getMContext(), 214))
                            .atView(rl_top)
                            .asCustom(new NewCompanySelectWindow(getContext(), storeList, storeId, storeName, selectCompanyListener));
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                } catch (Exception e) {
                    // Other exceptions are only logged, with no toast and no retry prompt.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable throwable) {
                // While storeList is null, the next tap on the company label asks again.
                ToastUtils.displayToast(getMContext(), "初始配置获取失败,请点击重试");
            }
        });
    }

    @OnClick(R.id.ll_upload)
    void upload() {
        // Menu position 0 opens the batch upload screen and position 1 opens the long-term one, in
        // the same order as the tabs; both pass the current storeId under store_id.
        new BottomMenuFragment(getActivity())
                .addMenuItems(new MenuItem("批次检测证明"))
                .addMenuItems(new MenuItem("长期有效检测证明"))
                .setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(TextView textView, int position) {
                        if (position == 0) {
                            Intent intent = new Intent(getActivity(), UploadBatchCertActivity.class);
                            intent.putExtra("store_id", storeId);
                            startActivity(intent);
                        } else if (position == 1) {
                            Intent intent = new Intent(getActivity(), UploadLongTermCertActivity.class);
                            intent.putExtra("store_id", storeId);
                            startActivity(intent);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_company)
    void selectCompany() {
        // The checks run in this order and each tap does only one step: load the defaults, then
        // load the stores, then toggle the window.
        if (defaultArgs == null) {
            getDefaultArgs();
            return;
        }
        if (storeList == null) {
            getStoreInfo();
            return;
        }
        // A tap while the window is showing closes it instead of opening a second one.
        if (companySelectWindow != null && companySelectWindow.isShow()) {
            companySelectWindow.dismiss();
            return;
        }
        // Rebuilt each time so the window gets the latest storeList, storeId and storeName. Its
        // height is capped at 214 dp converted to pixels, and it is anchored to rl_top.
        companySelectWindow = (NewCompanySelectWindow) new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .maxHeight(ScreenUtils.dp2px(getMContext(), 214))
                .atView(rl_top)
                .asCustom(new NewCompanySelectWindow(getContext(), storeList, storeId, storeName, selectCompanyListener)).show();
    }

    @OnClick(R.id.ll_date)
    void selectDate() {
        if (defaultArgs == null) {
            getDefaultArgs();
            return;
        }
        final Calendar c = Calendar.getInstance();
        // The picker opens on the day held in mills, not on today.
        c.setTimeInMillis(mills);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // DatePicker months are zero-based, as Calendar expects, so month index 2 with day
                // 5 formats as yyyy-03-05. Calendar.set keeps the current time of day, but only
                // the formatted date string reaches mills.
                calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = format.format(calendar.getTime());
                tvDate.setText(dateStr);
                mills = DateUtil.stringToLong(dateStr, "yyyy-MM-dd");
                // The cast holds because initView fills fragmentList only with QualityFragment.
                // fragmentList is non-null here because defaultArgs was checked above, and the
                // same callback sets both.
                for (BaseFragment fragment : fragmentList) {
                    QualityFragment qf = (QualityFragment) fragment;
                    qf.getCerts(mills, storeId);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Created with the fragment, before init runs, so getStoreInfo can already hand it to the
     * window.
     */
    SelectCompanyListener selectCompanyListener = new SelectCompanyListener() {
        @Override
        public void selectCompany(Store store) {

            // The new store becomes the current one for later uploads, date changes and the next
            // window that selectCompany builds.
            tv_company.setText(store.store_name);
            storeId = store.id;
            storeName = store.store_name;
            for (BaseFragment fragment : fragmentList) {
                if (fragment instanceof QualityFragment) {
                    QualityFragment qf = (QualityFragment) fragment;
                    // Each page receives the new store through setStoreId and then reloads for the
                    // current day.
                    qf.setStoreId(storeId);
                    qf.getCerts(mills, storeId);
                }
            }
        }
    };
}
