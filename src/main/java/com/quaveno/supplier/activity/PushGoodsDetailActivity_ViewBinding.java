/*
 * Binds PushGoodsDetailActivity's views and its two click handlers by resource ID, then clears
 * them again. The constructor fills the activity's six view fields from a root view and attaches
 * debounced listeners that call toMainOrder and back. unbind nulls those fields and removes the
 * listeners, and it may be called only once.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class PushGoodsDetailActivity_ViewBinding implements Unbinder {
    private PushGoodsDetailActivity target;

    /**
     * Only the two clickable views are kept here, so that unbind can detach their listeners.
     */
    private View llBottomView;
    private View ivBackView;

    public PushGoodsDetailActivity_ViewBinding(PushGoodsDetailActivity target) {
        // Uses the window's decor view as the root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    public PushGoodsDetailActivity_ViewBinding(final PushGoodsDetailActivity target, View source) {
        this.target = target;

        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        View view;
        // ll_bottom is both a field and a click target, so one lookup serves both, and the cast
        // throws if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom' and method 'toMainOrder'");
        target.ll_bottom = Utils.castView(view, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        llBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMainOrder();
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        PushGoodsDetailActivity target = this.target;
        // A second unbind throws here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_title = null;
        target.tv_title = null;
        target.tv_tip = null;
        target.tv_date = null;
        target.ll_bottom = null;
        target.recyclerView = null;

        // Detaching the listeners drops their references to the activity.
        llBottomView.setOnClickListener(null);
        llBottomView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
