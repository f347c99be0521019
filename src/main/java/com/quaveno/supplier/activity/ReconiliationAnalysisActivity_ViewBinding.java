/*
 * Connects ReconiliationAnalysisActivity to its layout. Each bound field is assigned from a view
 * looked up by id, and four clickable views get listeners that call select, selectDate, back and
 * toInitiateSettlement. The one-argument constructor searches the activity's whole window through
 * its decor view. unbind reverses the work by nulling the activity's view fields and detaching
 * each listener, and it may run only once.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class ReconiliationAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  private ReconiliationAnalysisActivity target;

  /**
   * These four view fields are kept only so that unbind can remove their click listeners.
   */
  private View view7f090159;

  private View view7f09015c;

  private View view7f09012e;

  private View view7f090163;

  public ReconiliationAnalysisActivity_ViewBinding(ReconiliationAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReconiliationAnalysisActivity_ViewBinding(final ReconiliationAnalysisActivity target,
      View source) {
    this.target = target;

    // findRequiredView and its typed variants fail with the quoted description when the id is not
    // found in source. A layout missing any of these ids therefore stops binding at that point.
    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // ll_company is both a bound field and a click target, so it is looked up once, cast to
    // RelativeLayout and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'll_company' and method 'select'");
    target.ll_company = Utils.castView(view, R.id.ll_company, "field 'll_company'", RelativeLayout.class);
    view7f090159 = view;
    // DebouncingOnClickListener collapses a quick double tap into a single call of the target
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_total_qty = Utils.findRequiredViewAsType(source, R.id.tv_total_qty, "field 'tv_total_qty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    // loading_view is bound as a plain View with no cast, matching the field's declared type.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'selectDate'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f09012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_initiate, "method 'toInitiateSettlement'");
    view7f090163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInitiateSettlement();
      }
    });
  }

  /**
   * Throws on a second call. Each clicked view loses its listener, so those views no longer
   * reference the activity through it.
   */
  @Override
  public void unbind() {
    ReconiliationAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.ll_company = null;
    target.tv_company = null;
    target.tv_date = null;
    target.tv_total_amount = null;
    target.tv_total_qty = null;
    target.recyclerView = null;
    target.ll_info = null;
    target.loading_view = null;
    target.rl_empty = null;

    view7f090159.setOnClickListener(null);
    view7f090159 = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f09012e.setOnClickListener(null);
    view7f09012e = null;
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
  }
}
