/*
 * Shows the sub-categories of one category, lets the user tick any of them, and submits the ticked
 * ids. init takes the parent id and display name from the intent, sets the title and calls
 * loadData. loadData fetches the children, parses each element of the response's "data" array into
 * a Category, adds it to mList, and then attaches a CategoryAdapter built on that same list. save
 * reads the isChecked flag of every item in mList and posts the checked ids. When the server
 * accepts them, it returns RESULT_OK to the caller and closes.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.CategoryAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.Category;
import com.quaveno.supplier.entity.request.UpdateCategoryRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.ToastUtils;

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

public class SecondCategoryActivity extends BaseActivity{
    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.btn_save) Button btnSave;
    /**
     * The adapter is given this same list instance, so the isChecked flags on its items are
     * exactly what save collects.
     */
    private List<Category> mList = new ArrayList<>();
    CategoryAdapter adapter;
    long id;
    @OnClick(R.id.iv_back) void back(){
        finish();
    }
    @Override
    public int setLayout() {
        return R.layout.activity_choose_category;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true,0.2f).barColor(R.color.white).init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The button is visible before any data arrives. A tap at that point finds mList empty, so
        // it only shows the prompt toast.
        btnSave.setVisibility(View.VISIBLE);
        // If the "id" extra is missing, the id defaults to 0, and 0 is still sent as the parent id
        // in loadData.
        id = getIntent().getLongExtra("id",0l);
        String name = getIntent().getStringExtra("name");
        tvTitle.setText(name);
        loadData();
    }

    @OnClick(R.id.btn_save) void save(){
        if(mList == null)return;
        UpdateCategoryRequest request = new UpdateCategoryRequest();
        request.ids = new ArrayList<>();
        for(Category category : mList){
            if(category.isChecked)request.ids.add(category.id);
        }
        // No checked item, including the empty list before loading, shows a toast and sends
        // nothing.
        if(request.ids.size() == 0){
            ToastUtils.displayToast(this,"请至少选择一项");
            return;
        }
        AppClient.retrofit().create(ServiceApi.class).updateProductClass(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String json) {
                // The caller only gets RESULT_OK after the update call succeeds. On error the
                // screen stays open and no result is set.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onError(Throwable t, String errorMsg) {

            }
        });
    }

    void loadData(){
        Category category = new Category();
        category.id = id;
        AppClient.retrofit().create(ServiceApi.class).secondLevelProduct(category).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response without a body is passed to onFailure with an "HTTP <code>" message,
                // so it takes the same path as a network failure.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // Each array element is turned back into a JSON string and parsed by fastjson
                    // into a Category, then appended in server order.
                    JSONArray jsonArray = new JSONObject(response.body().string()).getJSONArray("data");
                    for(int i=0;i < jsonArray.length();i++){
                        Category category1 = JSON.parseObject(jsonArray.getJSONObject(i).toString(),Category.class);
                        mList.add(category1);
                    }
                    // The adapter is only created once parsing finishes, so the list stays empty
                    // on screen until the response arrives.
                    adapter = new CategoryAdapter(SecondCategoryActivity.this,mList,false);
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
