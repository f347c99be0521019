/*
 * Connects OtherLicenseActivity to its layout. The constructor looks up six TextViews into the
 * activity's fields and attaches click handlers to seven views, each of which calls one activity
 * method such as back or systemValidation. Every lookup runs at construction and throws if an id
 * is missing from the view tree. unbind undoes every field assignment and every listener.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class OtherLicenseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private OtherLicenseActivity target;

  /**
   * Views that carry click listeners are kept in these fields only so that unbind can detach the
   * listeners later. The activity gets no reference to them.
   */
  private View ivBack;

  private View rlSystem;

  private View rlNoHarm;

  private View rlGreenFood;

  private View rlQuality;

  private View rlInOut;

  private View rlOther;

  public OtherLicenseActivity_ViewBinding(OtherLicenseActivity target) {
    // Binding against the window's decor view lets any id in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  public OtherLicenseActivity_ViewBinding(final OtherLicenseActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView. The quoted text only names the
    // field in that error.
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvGreenFood = Utils.findRequiredViewAsType(source, R.id.tv_green_food, "field 'tvGreenFood'", TextView.class);
    target.tvProductCheck = Utils.findRequiredViewAsType(source, R.id.tv_product_check, "field 'tvProductCheck'", TextView.class);
    target.tvExportReport = Utils.findRequiredViewAsType(source, R.id.tv_export_report, "field 'tvExportReport'", TextView.class);
    target.tvNoHarm = Utils.findRequiredViewAsType(source, R.id.tv_no_harm, "field 'tvNoHarm'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on back calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The same find, store and listen steps repeat for each certification row, with one activity
    // method per row.
    view = Utils.findRequiredView(source, R.id.rl_system, "method 'systemValidation'");
    rlSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemValidation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_harm, "method 'noHarm'");
    rlNoHarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noHarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_green_food, "method 'greenFood'");
    rlGreenFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.greenFood();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_quality, "method 'quality'");
    rlQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quality();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_in_out, "method 'entryExit'");
    rlInOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entryExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_other, "method 'otherCertification'");
    rlOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherCertification();
      }
    });
  }

  @Override
  public void unbind() {
    OtherLicenseActivity target = this.target;
    // A second unbind call throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSystem = null;
    target.tvOther = null;
    target.tvGreenFood = null;
    target.tvProductCheck = null;
    target.tvExportReport = null;
    target.tvNoHarm = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener that captures target.
    ivBack.setOnClickListener(null);
    ivBack = null;
    rlSystem.setOnClickListener(null);
    rlSystem = null;
    rlNoHarm.setOnClickListener(null);
    rlNoHarm = null;
    rlGreenFood.setOnClickListener(null);
    rlGreenFood = null;
    rlQuality.setOnClickListener(null);
    rlQuality = null;
    rlInOut.setOnClickListener(null);
    rlInOut = null;
    rlOther.setOnClickListener(null);
    rlOther = null;
  }
}
