/*
 * Binds the record screen's views to its activity. The constructor looks up the list and the
 * refresh layout by id and stores them in the activity's fields, then makes the back icon call
 * back(). unbind() reverses all of this, and it may succeed only once per binding.
 */
package com.quaveno.supplier.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaveno.supplier.R;

public class OneKeyRecordActivity_ViewBinding implements Unbinder {
    private OneKeyRecordActivity target;

    private View view7f080033;

    /**
     * Searches the window's decor view, so ids resolve against the activity's whole layout.
     */
    public OneKeyRecordActivity_ViewBinding(OneKeyRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OneKeyRecordActivity_ViewBinding(final OneKeyRecordActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // The back icon has no activity field; it is kept here only so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view7f080033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        OneKeyRecordActivity target = this.target;
        // target is cleared first, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;

        view7f080033.setOnClickListener(null);
        view7f080033 = null;
    }
}
