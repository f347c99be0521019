/*
 * Shows the add-offer list: init tints the status bar to fit the title row, then gives the list a
 * vertical layout and an AddOfferAdapter, and the back arrow closes the screen.
 */
package com.quaveno.supplier.activity;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.AddOfferAdapter;
import com.quaveno.supplier.base.BaseActivity;

/**
 * Add-offer screen opened from OfferFragment. It has no data source: AddOfferAdapter shows its
 * fixed placeholder rows.
 */
public class AddOfferActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @Override
    public int setLayout() {
        return R.layout.activity_add_offer;
    }

    @Override
    public void init() {
        mImmersionBar.statusBarDarkFont(true).titleBar(ll_title).init();
        // A RecyclerView lays out no rows until a LayoutManager is set, so this must come before
        // or with the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AddOfferAdapter(this));
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
