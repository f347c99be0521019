/*
 * Looks up ReconciliationFragment's title, company, date and amount views, tab strip and pager in
 * the inflated source view and stores them in the fragment's fields, then wires three rows to the
 * fragment's selectDate, selectCompany and toAnalysis methods. The constructor does all the
 * binding at once; unbind() undoes it and throws if called a second time, so each must run once,
 * in that order.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

/**
 * Binds ReconciliationFragment's views and click handlers. unbind() reverses this and may run only once.
 */
public class ReconciliationFragment_ViewBinding implements Unbinder {
  private ReconciliationFragment target;

  /**
   * Kept only so unbind() can detach the click listener, since ll_date has no matching fragment
   * field.
   */
  private View llDateView;

  private View llCompanyView;

  private View llAnalysisView;

  public ReconciliationFragment_ViewBinding(final ReconciliationFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // so the layout and the fields must stay in step.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_received = Utils.findRequiredViewAsType(source, R.id.tv_received, "field 'tv_received'", TextView.class);
    target.tv_settled = Utils.findRequiredViewAsType(source, R.id.tv_settled, "field 'tv_settled'", TextView.class);
    target.tv_unsettled = Utils.findRequiredViewAsType(source, R.id.tv_unsettled, "field 'tv_unsettled'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'selectDate'");
    llDateView = view;
    // The anonymous listener captures target, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'll_company' and method 'selectCompany'");
    // One view serves both as the ll_company field and as the click source, so it is looked up
    // once and then cast.
    target.ll_company = Utils.castView(view, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_analysis, "method 'toAnalysis'");
    llAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAnalysis();
      }
    });
  }

  @Override
  public void unbind() {
    ReconciliationFragment target = this.target;
    // Clearing this.target before anything else makes any later call fail here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.ll_company = null;
    target.tv_company = null;
    target.tv_date = null;
    target.tv_received = null;
    target.tv_settled = null;
    target.tv_unsettled = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    llDateView.setOnClickListener(null);
    llDateView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llAnalysisView.setOnClickListener(null);
    llAnalysisView = null;
  }
}
