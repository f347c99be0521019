/*
 * Shows the supplier's quotations for one store as five tabs, with a store picker at the top. init
 * queues two requests that do not wait on each other, so either can finish first. The
 * default-arguments response sets the current store id and shares it app-wide. It then builds five
 * PriceQueryFragment pages, each given a state code and that id, and puts them behind the
 * ViewPager and tab strip. The store-list response fills storeList for the picker. Tapping the
 * company label retries whichever load has not succeeded yet, or else opens or closes the picker;
 * picking a store reloads every page for it.
 */
package com.quaveno.supplier.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.quaveno.supplier.entity.Store;
import com.quaveno.supplier.listener.SelectCompanyListener;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.ScreenUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.NewCompanySelectWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PriceFragment extends BaseFragment {

    /**
     * Tab titles in page order: title i labels the page built at loop index i in getDefaultArgs,
     * so the array must keep five entries.
     */
    private final String[] mTitles = {"报价中", "已确认", "被驳回", "已作废", "全部"};

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.sliding_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Stays null until the default arguments load; selectCompany treats null as "not loaded yet"
     * and retries that request.
     */
    DefaultArgs defaultArgs;
    /**
     * The five pages in tab order; null until the default arguments arrive, and walked by
     * selectCompanyListener to push a new store id.
     */
    List<BaseFragment> fragmentList;
    /**
     * The current store id; 0 until the default arguments load, then replaced on each pick.
     */
    long storeId;
    /**
     * Null means the store list has not loaded; selectCompany checks this before it offers the
     * picker.
     */
    private ArrayList<Store> storeList;
    private String storeName;

    private NewCompanySelectWindow companySelectWindow;


    @Override
    public void init() {
        // Gives ll_title room for the status bar so the title is not drawn under it.
        ImmersionBar.setTitleBar(getActivity(), ll_title);
        getDefaultArgs();
        getStoreInfo();
    }

    void getDefaultArgs() {
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        Call<ResponseBody> call = api.getDefaultArgs();
        call.enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                // A page already left has no views or child fragments to fill.
                if (!isAdded()) {
                    return;
                }
                // From here defaultArgs is non-null, so later taps on tv_company skip the retry
                // branch for this request.
                defaultArgs = JSON.parseObject(data, DefaultArgs.class);
                storeId = defaultArgs.id;
                // Stored app-wide as well as in the field, so other screens read the same store.
                SupplierApp.getApplication().setStoreId(storeId);
                storeName = defaultArgs.storeName;
                tv_company.setText(defaultArgs.storeName);
                fragmentList = new ArrayList<>();
                for(int i = 0; i < 5; i++) {
                    PriceQueryFragment fragment = new PriceQueryFragment();
                    Bundle bundle = new Bundle();
                    // The loop index doubles as the state code: i = 0..3 sends states 0..3, and i
                    // = 4 sends 9, matching the fifth title.
                    if (i == 4) {
                        bundle.putInt("state", 9);
                    } else {
                        bundle.putInt("state", i);
                    }
                    // Each page gets the store id at creation; after a store is picked, the
                    // listener sets it again on every page.
                    bundle.putLong("store_id", storeId);
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);
                }
                // The child manager ties the pages to this fragment's lifecycle rather than the
                // activity's.
                FragmentManager fragmentManager = getChildFragmentManager();
                ChildFragmentAdapter childFragmentAdapter = new ChildFragmentAdapter(fragmentManager, fragmentList);
                viewPager.setAdapter(childFragmentAdapter);
                // With five pages, a limit of 4 keeps all of them alive, so every tab loads at
                // once and stays able to receive store changes and bus events.
                viewPager.setOffscreenPageLimit(4);
                slidingTabLayout.setViewPager(viewPager, mTitles);
            }

            @Override
            protected void onError(Throwable error, String errorMsg) {
                // defaultArgs stays null here, so the red label becomes a retry button: the next
                // tap calls getDefaultArgs again.
                ToastUtils.displayToast(getMContext(), "初始配置获取失败,请点击重试");
                tv_company.setText("点击重新获取");
                tv_company.setTextColor(Color.parseColor("#dc5058"));
            }
        });
    }

    /**
     * Loads the store list and prepares the picker without showing it. A failed request, an error
     * status or an unreadable body is told to the user.
     */
    void getStoreInfo() {
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        Call<ResponseBody> call = api.getStoreList();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body null for a non-2xx status; that case goes through onFailure
                // with the status code so the user sees the same toast.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String dataJson;
                try {
                    // The body can be read only once; the text is parsed as an object whose "data"
                    // array holds the stores.
                    dataJson = response.body().string();
                    JSONObject jsonObject = new JSONObject(dataJson);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Store store;
                    // A fresh list each time, so a repeated load replaces the stores rather than
                    // adding duplicates.
                    storeList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        store = JSON.parseObject(object.toString(), Store.class);
                        storeList.add(store);
                    }

                    // Builds the popup without showing it, using the storeId and storeName held at
                    // this moment; selectCompany builds a new one whenever it opens the picker.
                    companySelectWindow = (NewCompanySelectWindow)
                            new XPopup.Builder(PriceFragment.this.getContext())
                                    .dismissOnBackPressed(true)
                                    .dismissOnTouchOutside(true)
                                    .maxHeight(ScreenUtils.dp2px(getMContext(), 214.0F))
                                    .atView(rl_top)
                                    .asCustom(new NewCompanySelectWindow(PriceFragment.this.getContext(), storeList, storeId, storeName, selectCompanyListener));

                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                } catch (Exception e) {
                    // Any other exception is only logged, with no toast; storeList is assigned
                    // before the popup is built, so a failure while building it still lets the
                    // next tap open the picker.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // While storeList is null, the next tap on tv_company asks again.
                ToastUtils.displayToast(getMContext(), "初始配置获取失败,请点击重试");
            }
        });
    }

    /**
     * Order matters: default arguments first, then the store list, and only when both are loaded
     * does a tap open or close the picker.
     */
    @OnClick(R.id.tv_company)
    void selectCompany() {
        if (defaultArgs == null) {
            getDefaultArgs();
        } else if (storeList == null) {
            getStoreInfo();
        } else {
            // A tap while the picker is open closes it; otherwise a new window is built each time
            // so it gets the current storeId and storeName.
            if (companySelectWindow != null && companySelectWindow.isShow()) {
                companySelectWindow.dismiss();
            } else {
                companySelectWindow = (NewCompanySelectWindow)
                        new XPopup.Builder(getContext())
                                .dismissOnBackPressed(true)
                                .dismissOnTouchOutside(true)
                                .maxHeight(ScreenUtils.dp2px(getMContext(), 214.0F))
                                .atView(rl_top)
                                .asCustom(new NewCompanySelectWindow(getContext(), storeList, storeId, storeName, selectCompanyListener))
                                .show();
            }
        }
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_price;
    }

    /**
     * Runs when a store is picked: it updates the label, the fields and the app-wide id, then
     * reloads each page.
     */
    SelectCompanyListener selectCompanyListener = new SelectCompanyListener() {
        @Override
        public void selectCompany(Store store) {
            tv_company.setText(store.store_name);
            storeName = store.store_name;
            storeId = store.id;
            SupplierApp.getApplication().setStoreId(storeId);
            // setStoreId comes before loadData so later reloads on that page (pull, empty-view
            // tap, bus event) also use the new store.
            for(BaseFragment fragment : fragmentList) {
                if (fragment instanceof PriceQueryFragment) {
                    PriceQueryFragment queryFragment = (PriceQueryFragment) fragment;
                    queryFragment.setStoreId(storeId);
                    queryFragment.loadData(true, storeId);
                }
            }
        }
    };
}
