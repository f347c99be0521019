/*
 * Binds StatisticFragment's header, refresh layout, list, title, loading and empty views into its
 * fields, and routes taps on the start date, end date, store and empty-state views to startDate,
 * endDate, select and refresh. Each of those four views is both a field and a click source: it is
 * found once, cast into the field, remembered here and given a listener. unbind() later nulls
 * every field and detaches every listener, and may run only once.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

/**
 * Binds StatisticFragment's views and click handlers. unbind() reverses this and may run only once.
 */
public class StatisticFragment_ViewBinding implements Unbinder {
  private StatisticFragment target;

  /**
   * The four stored views let unbind() remove the listeners even after the fragment's own fields
   * are nulled.
   */
  private View dataStartView;

  private View dataEndView;

  private View tvStoreView;

  private View rlEmptyView;

  public StatisticFragment_ViewBinding(final StatisticFragment target, View source) {
    this.target = target;

    View view;
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // loading_view is bound as a plain View, so a widget of any type with that id passes the cast.
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", View.class);
    view = Utils.findRequiredView(source, R.id.data_start, "field 'tvDateStart' and method 'startDate'");
    target.tvDateStart = Utils.castView(view, R.id.data_start, "field 'tvDateStart'", TextView.class);
    dataStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.data_end, "field 'tvDateEnd' and method 'endDate'");
    target.tvDateEnd = Utils.castView(view, R.id.data_end, "field 'tvDateEnd'", TextView.class);
    dataEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store, "field 'tvStore' and method 'select'");
    target.tvStore = Utils.castView(view, R.id.tv_store, "field 'tvStore'", TextView.class);
    tvStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    // Every lookup here throws when the id is absent, so a layout without rl_empty fails at bind
    // time, not on the first tap.
    view = Utils.findRequiredView(source, R.id.rl_empty, "field 'rl_empty' and method 'refresh'");
    target.rl_empty = Utils.castView(view, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    rlEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  public void unbind() {
    StatisticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Same single-use guard: target is cleared first, so a second unbind() throws before touching
    // any field.
    this.target = null;

    // Nulling each field drops the fragment's hold on views of a layout that can be destroyed
    // while the fragment object lives on.
    target.rl_top = null;
    target.tvStore = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.rl_empty = null;
    target.ll_title = null;
    target.loading_view = null;

    // The stored view references are still valid here because they live in this class, not in the
    // fragment whose fields were just nulled.
    dataStartView.setOnClickListener(null);
    dataStartView = null;
    dataEndView.setOnClickListener(null);
    dataEndView = null;
    tvStoreView.setOnClickListener(null);
    tvStoreView = null;
    rlEmptyView.setOnClickListener(null);
    rlEmptyView = null;
  }
}
