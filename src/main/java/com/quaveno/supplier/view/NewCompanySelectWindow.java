/*
 * Drop-down popup built on XPopup's PartShadowPopupView that lists stores in a RecyclerView. The
 * row whose id and name both match the current store is highlighted. Tapping a row passes that
 * Store to the listener and closes the popup. The store list, the current id and name, and the
 * listener come only from the five-argument constructor; the one-argument constructor leaves them
 * null or zero.
 */
package com.quaveno.supplier.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.Store;
import com.quaveno.supplier.listener.SelectCompanyListener;

import java.util.List;

public class NewCompanySelectWindow extends PartShadowPopupView {
    private Context mContext;
    private List<Store> stores;
    private long storeId;
    private String storeName;
    private SelectCompanyListener selectCompanyListener;

    public NewCompanySelectWindow(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public NewCompanySelectWindow(@NonNull Context context, List<Store> stores, long storeId, String storeName, SelectCompanyListener selectCompanyListener) {
        super(context);
        mContext = context;
        this.stores = stores;
        this.storeId = storeId;
        this.storeName = storeName;
        this.selectCompanyListener = selectCompanyListener;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain R.id.recyclerview, which onCreate looks up.
        return R.layout.layout_select_company;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The list and its adapter are built once, when the popup is created.
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        MyAdapter myAdapter = new MyAdapter(stores);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter was built from, so the listener
                // receives the tapped store.
                selectCompanyListener.selectCompany(stores.get(position));
                dismiss();
            }
        });
    }


    /**
     * The adapter is an inner (non-static) class so that convert can read the outer storeId and
     * storeName.
     */
    public class MyAdapter extends BaseQuickAdapter<Store, BaseViewHolder> {
        public MyAdapter(List<Store> data) {
            super(R.layout.layout_company_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Store item) {
            TextView textView = helper.getView(R.id.tv_company_name);
            textView.setText(item.store_name);
            // Both fields must match: with storeId 5 and storeName "A", an item (5, "B") is not
            // highlighted. storeName must be non-null whenever an item's id equals storeId,
            // because equals is called on it.
            if (storeId == item.id && storeName.equals(item.store_name)) {
                textView.setTextColor(Color.parseColor("#008145")); //设置字体颜色
                helper.setBackgroundColor(R.id.rl_item, Color.parseColor("#efefef"));
            } else {
                textView.setTextColor(Color.parseColor("#333333")); //设置字体颜色
                helper.setBackgroundColor(R.id.rl_item, Color.parseColor("#ffffff"));
            }
        }
    }
}
