/*
 * Binds QuotationDetailsActivity's view fields to views found under a root view and attaches click
 * listeners that call save, submit and back. The one-argument constructor uses the window's decor
 * view as that root. unbind nulls every bound field, removes the listeners and fails if called a
 * second time.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaveno.supplier.R;

public class QuotationDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeated unbind is detected.
     */
    private QuotationDetailsActivity target;

    /**
     * The save, submit and back views are kept here only so unbind can detach their listeners.
     */
    private View view7f0902eb;

    private View view7f0902fe;

    private View view7f09012e;

    public QuotationDetailsActivity_ViewBinding(QuotationDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuotationDetailsActivity_ViewBinding(QuotationDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup must find the id with the stated type; the string names the field in the
        // error raised when it does not.
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.ll_countdown = Utils.findRequiredViewAsType(source, R.id.ll_left_time, "field 'll_countdown'", LinearLayout.class);
        target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown_time, "field 'countdownView'", CountdownView.class);
        target.tv_price_tip = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tv_price_tip'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
        view7f0902eb = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not send two
        // save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.save();
            }
        });
        // Submit is wired the same way and calls the activity's submit check.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        view7f0902fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.submit();
            }
        });
        // The back view calls back, which decides between finishing and showing the exit prompt.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view7f09012e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        QuotationDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ll_title = null;
        target.tv_title = null;
        target.ll_bottom = null;
        target.ll_countdown = null;
        target.countdownView = null;
        target.tv_price_tip = null;
        target.tv_order_no = null;
        target.tv_progress = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        // Removing the listeners drops the views' references to this binding and to the activity.
        view7f0902eb.setOnClickListener(null);
        view7f0902eb = null;
        view7f0902fe.setOnClickListener(null);
        view7f0902fe = null;
        view7f09012e.setOnClickListener(null);
        view7f09012e = null;
    }
}
