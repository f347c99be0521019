/*
 * Wires PrintActivity to its layout by looking up twelve fields in a root view, which defaults to
 * the window's decor view. Four views get debouncing click listeners that call back(), print(),
 * selectCompany() and selectDate(). Three of these clickable views, the print button, the company
 * label and the date label, also fill fields, so each is found once and then cast. The back icon
 * is only a click target. unbind() clears the target first, so a second call throws, then nulls
 * all twelve fields and detaches all four listeners.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

/**
 * Binds PrintActivity's views and click handlers. unbind() reverses this and may run only once.
 */
public class PrintActivity_ViewBinding implements Unbinder {
  private PrintActivity target;

  /**
   * The four clicked views are held here, apart from the activity's fields, so unbind() can remove
   * their listeners, including the back icon's, which has no field.
   */
  private View ivBackView;

  private View btnPrintView;

  private View tvCompanyView;

  private View tvDateView;

  public PrintActivity_ViewBinding(PrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrintActivity_ViewBinding(final PrintActivity target, View source) {
    this.target = target;

    View view;
    target.rbMore = Utils.findRequiredViewAsType(source, R.id.rb_more, "field 'rbMore'", RadioButton.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbCustomer = Utils.findRequiredViewAsType(source, R.id.rb_customer, "field 'rbCustomer'", RadioButton.class);
    target.rbProduct = Utils.findRequiredViewAsType(source, R.id.rb_product, "field 'rbProduct'", RadioButton.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvPrinted = Utils.findRequiredViewAsType(source, R.id.tv_printed, "field 'tvPrinted'", TextView.class);
    target.tvUnprinted = Utils.findRequiredViewAsType(source, R.id.tv_unprinted, "field 'tvUnprinted'", TextView.class);
    target.ivConnectState = Utils.findRequiredViewAsType(source, R.id.iv_connect_state, "field 'ivConnectState'", ImageView.class);
    // rlTop is requested as View.class, which any view satisfies, so only a missing id can fail
    // here.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", View.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    // After one click, the listener ignores further clicks until a re-enable posted to the main
    // thread runs, so a double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The type check happens in castView, so a view at btn_print that is not a Button fails with
    // the field's description rather than the method's.
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'print'");
    target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
    btnPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'selectCompany'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'selectDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
  }

  @Override
  public void unbind() {
    PrintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMore = null;
    target.rbAll = null;
    target.rbCustomer = null;
    target.rbProduct = null;
    target.tvCompany = null;
    target.tvDate = null;
    target.tvTotal = null;
    target.tvPrinted = null;
    target.tvUnprinted = null;
    target.btnPrint = null;
    target.ivConnectState = null;
    target.rlTop = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
  }
}
