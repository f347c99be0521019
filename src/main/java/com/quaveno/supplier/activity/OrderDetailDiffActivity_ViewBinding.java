/*
 * Binds the order-detail activity's views and click handlers from a view tree and later releases
 * them. The constructor looks up each required id, casts the view into the activity's field and,
 * for five buttons and the back icon, installs a debouncing listener that calls the matching
 * activity method. Those six views are also kept in this object's own fields. unbind must follow
 * the constructor once: it clears the activity's fields and detaches the six listeners, and a
 * second call throws.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.quaveno.supplier.R;

public class OrderDetailDiffActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; the null check in unbind uses it to reject a
   * second call.
   */
  private OrderDetailDiffActivity target;

  /**
   * Each of the six View fields holds a view that got a click listener, so unbind can detach it;
   * views bound only as activity fields are not kept here.
   */
  private View btnBatchPrintView;

  private View btnEditSubmitView;

  private View btnEditSubmitPrintView;

  private View btnPrintView;

  private View btnBatchView;

  private View backView;

  public OrderDetailDiffActivity_ViewBinding(OrderDetailDiffActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailDiffActivity_ViewBinding(final OrderDetailDiffActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view has another type, so the layout must contain every id bound
    // here.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGoodNo = Utils.findRequiredViewAsType(source, R.id.tv_good_no, "field 'tvGoodNo'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    View view;
    // A view that has both a field and a click method is looked up once untyped, then cast for the
    // field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_batch_print, "field 'btnBatchPrint' and method 'batchSubmitAndPrint'");
    target.btnBatchPrint = Utils.castView(view, R.id.btn_batch_print, "field 'btnBatchPrint'", Button.class);
    btnBatchPrintView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap calls batchSubmitAndPrint once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.batchSubmitAndPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_submit, "field 'btnEditSubmit' and method 'submitOne'");
    target.btnEditSubmit = Utils.castView(view, R.id.btn_edit_submit, "field 'btnEditSubmit'", Button.class);
    btnEditSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOne();
      }
    });
    // The id btn_add_print feeds the btnEditSubmitPrint field and submitOneAndPrint, so the field
    // name and the id differ here.
    view = Utils.findRequiredView(source, R.id.btn_add_print, "field 'btnEditSubmitPrint' and method 'submitOneAndPrint'");
    target.btnEditSubmitPrint = Utils.castView(view, R.id.btn_add_print, "field 'btnEditSubmitPrint'", Button.class);
    btnEditSubmitPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOneAndPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'printAll'");
    target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
    btnPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_batch, "field 'btnBatch' and method 'batchSumbit'");
    target.btnBatch = Utils.castView(view, R.id.btn_batch, "field 'btnBatch'", Button.class);
    btnBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.batchSumbit();
      }
    });
    target.ivConnectState = Utils.findRequiredViewAsType(source, R.id.iv_connect_state, "field 'ivConnectState'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // inputBar is bound as a plain View without a cast, so any view type at rl_input_bar is
    // accepted.
    target.inputBar = Utils.findRequiredView(source, R.id.rl_input_bar, "field 'inputBar'");
    target.tvSorting = Utils.findRequiredViewAsType(source, R.id.tv_sorting, "field 'tvSorting'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
    // The back icon has only a click method, so no activity field is set; backView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailDiffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so any later unbind call fails at the check above.
    this.target = null;

    target.ll_title = null;
    target.tvName = null;
    target.tvGoodNo = null;
    target.btnSubmit = null;
    target.btnBatchPrint = null;
    target.btnEditSubmit = null;
    target.btnEditSubmitPrint = null;
    target.btnPrint = null;
    target.btnBatch = null;
    target.ivConnectState = null;
    target.checkBox = null;
    target.inputBar = null;
    target.tvSorting = null;
    target.tabLayout = null;

    // Detaching drops the anonymous listeners, each of which holds the activity, so these views no
    // longer reach it through them.
    btnBatchPrintView.setOnClickListener(null);
    btnBatchPrintView = null;
    btnEditSubmitView.setOnClickListener(null);
    btnEditSubmitView = null;
    btnEditSubmitPrintView.setOnClickListener(null);
    btnEditSubmitPrintView = null;
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
    btnBatchView.setOnClickListener(null);
    btnBatchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
