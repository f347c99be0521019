/*
 * Connects PriceFragment's annotated fields to the views in its inflated layout and routes taps on
 * tv_company to selectCompany. The constructor must run after the layout is inflated; unbind
 * undoes every binding once and clears the click listener.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaveno.supplier.R;

public class PriceFragment_ViewBinding implements Unbinder {
  private PriceFragment target;

  private View tvCompanyView;

  /**
   * Each required lookup fails with an exception if the id is missing from the layout or the view
   * has the wrong type, rather than leaving a field null.
   */
  public PriceFragment_ViewBinding(final PriceFragment target, View source) {
    this.target = target;

    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    // The view is kept in tvCompanyView so unbind can remove its click listener later.
    View view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'selectCompany'");
    target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
    tvCompanyView = view;
    // The debouncing listener drops extra taps that arrive before the first one is handled, so
    // selectCompany is not started twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCompany();
      }
    });
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PriceFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.rl_top = null;
    target.tv_company = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    // Removing the listener stops the view from calling into a fragment whose bindings are gone.
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
  }
}
