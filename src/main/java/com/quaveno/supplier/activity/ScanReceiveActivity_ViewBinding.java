/*
 * Binds ScanReceiveActivity's tvDate and tvStore to their views and wires the date label, back
 * icon and submit button to selectDate, back and submit. unbind clears those fields and removes
 * the three listeners, and it throws if called a second time. The one-argument constructor
 * searches the activity's decor view.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class ScanReceiveActivity_ViewBinding implements Unbinder {
  private ScanReceiveActivity target;

  /**
   * Held only so that unbind can remove the listener from each clicked view.
   */
  private View view7f0902a2;

  private View view7f09012e;

  private View view7f090086;

  public ScanReceiveActivity_ViewBinding(ScanReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanReceiveActivity_ViewBinding(final ScanReceiveActivity target, View source) {
    this.target = target;

    View view;
    // tv_date is both a bound field and a click target, so one lookup supplies the cast field and
    // the listener. A missing id fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'selectDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    view7f0902a2 = view;
    // The debouncing listener turns a quick double tap into one call, so a single double tap does
    // not post submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f09012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ScanReceiveActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvStore = null;

    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
    view7f09012e.setOnClickListener(null);
    view7f09012e = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
  }
}
