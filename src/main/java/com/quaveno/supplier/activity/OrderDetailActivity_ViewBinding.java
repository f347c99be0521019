/*
 * Connects the order detail screen's views to its activity. The constructor finds each view by id
 * under source and assigns it to the matching activity field. Six views get a debounced click
 * listener that calls an activity method: five buttons that also get fields, and the back icon,
 * which is held only here. unbind() clears every field and listener, and a second call throws.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaveno.supplier.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    private View view7f080052;

    private View view7f080057;

    private View view7f080061;

    private View view7f080063;

    private View view7f08007d;

    private View view7f080033;

    /**
     * Uses the window's decor view as the search root, so ids resolve against the whole activity
     * layout.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A required lookup throws with its quoted description when the id is missing, so the layout
     * must contain all seventeen ids used below. target is captured by the click listeners, which
     * is why it is final.
     */
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rlInputTool = Utils.findRequiredViewAsType(source, R.id.rl_input_bar, "field 'rlInputTool'", RelativeLayout.class);
        target.tvGoodNo = Utils.findRequiredViewAsType(source, R.id.tv_good_no, "field 'tvGoodNo'", TextView.class);
        // btnSubmit is bound as a field only; no click listener is attached to it here.
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        // Lookup and cast are split so that one view can both fill the typed field and receive the
        // listener; castView fails with the description if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_batch, "field 'btnBatch' and method 'batchSubmit'");
        target.btnBatch = Utils.castView(view, R.id.btn_batch, "field 'btnBatch'", Button.class);
        // Held so unbind can later remove this listener.
        view7f080052 = view;
        // The debouncing listener drops further taps until the current click has been handled, so
        // a quick double tap does not call batchSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.batchSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'printAll'");
        target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
        view7f080057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.printAll();
            }
        });
        // The id btn_batch_print feeds the field btnSubmitAndPrint and the method
        // submitAndPrint(). Likewise, btn_add_print below feeds btnEditSubmitPrint.
        view = Utils.findRequiredView(source, R.id.btn_batch_print, "field 'btnSubmitAndPrint' and method 'submitAndPrint'");
        target.btnSubmitAndPrint = Utils.castView(view, R.id.btn_batch_print, "field 'btnSubmitAndPrint'", Button.class);
        view7f080061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitAndPrint();
            }
        });
        target.ivConnectState = Utils.findRequiredViewAsType(source, R.id.iv_connect_state, "field 'ivConnectState'", ImageView.class);
        target.tvSorting = Utils.findRequiredViewAsType(source, R.id.tv_sorting, "field 'tvSorting'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        // No type is requested here, so rootView is bound as a plain View.
        target.rootView = Utils.findRequiredView(source, R.id.ll_root, "field 'rootView'");
        view = Utils.findRequiredView(source, R.id.btn_edit_submit, "field 'btnEditSubmit' and method 'submitEditing'");
        target.btnEditSubmit = Utils.castView(view, R.id.btn_edit_submit, "field 'btnEditSubmit'", Button.class);
        view7f080063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitEditing();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_print, "field 'btnEditSubmitPrint' and method 'submitOneAndPrint'");
        target.btnEditSubmitPrint = Utils.castView(view, R.id.btn_add_print, "field 'btnEditSubmitPrint'", Button.class);
        view7f08007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitOneAndPrint();
            }
        });
        // Like the back icon in the record screen, this view only triggers back() and has no
        // activity field.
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
        OrderDetailActivity target = this.target;
        // Because this.target is nulled before the teardown, any repeated unbind sees null and
        // throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's view references; code that touches them after
        // unbind will find null.
        target.ll_title = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tvName = null;
        target.rlInputTool = null;
        target.tvGoodNo = null;
        target.btnSubmit = null;
        target.btnBatch = null;
        target.btnPrint = null;
        target.btnSubmitAndPrint = null;
        target.ivConnectState = null;
        target.tvSorting = null;
        target.checkBox = null;
        target.rootView = null;
        target.btnEditSubmit = null;
        target.btnEditSubmitPrint = null;

        // Each listener holds the activity through target, so detaching the listeners before
        // dropping the views breaks that link from the view side as well.
        view7f080052.setOnClickListener(null);
        view7f080052 = null;
        view7f080057.setOnClickListener(null);
        view7f080057 = null;
        view7f080061.setOnClickListener(null);
        view7f080061 = null;
        view7f080063.setOnClickListener(null);
        view7f080063 = null;
        view7f08007d.setOnClickListener(null);
        view7f08007d = null;
        view7f080033.setOnClickListener(null);
        view7f080033 = null;
    }
}
