/*
 * Binds a OneKeyActivity to its layout. The date text and company row are assigned to the
 * activity's fields and also receive click handlers. The company label is assigned only as a
 * field, while the back icon, submit button and record link receive click handlers only. Every
 * handler is a debouncing listener that calls the matching activity method. unbind clears the
 * three fields and detaches all five listeners, and it may be called only once.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class OneKeyActivity_ViewBinding implements Unbinder {
  private OneKeyActivity target;

  /**
   * One saved view per click handler, so unbind can detach each listener without looking the views
   * up again.
   */
  private View tvDateView;

  private View rlCompanyView;

  private View ivBackView;

  private View btnSubmitView;

  private View tvRecordView;

  public OneKeyActivity_ViewBinding(OneKeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneKeyActivity_ViewBinding(final OneKeyActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler. The view is cast to TextView
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'chooseDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'chooseCompany'");
    // rlCompany is declared as a plain View, so no cast is needed.
    target.rlCompany = view;
    rlCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCompany();
      }
    });
    // Bound for display only, with no click handler, so unbind has no listener to remove for it.
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'record'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
  }

  @Override
  public void unbind() {
    OneKeyActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.rlCompany = null;
    target.tvCompany = null;

    tvDateView.setOnClickListener(null);
    tvDateView = null;
    rlCompanyView.setOnClickListener(null);
    rlCompanyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
  }
}
