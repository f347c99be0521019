/*
 * Connects PriceQueryFragment's annotated fields to the views in its inflated layout and routes
 * taps on rl_empty to refresh. unbind clears every bound field and the click listener, and may run
 * only once.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaveno.supplier.R;

public class PriceQueryFragment_ViewBinding implements Unbinder {
  private PriceQueryFragment target;

  private View rlEmptyView;

  public PriceQueryFragment_ViewBinding(final PriceQueryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The empty view is both a field and a tap target, so it is kept in rlEmptyView for unbind.
    View view = Utils.findRequiredView(source, R.id.rl_empty, "field 'rl_empty' and method 'refresh'");
    target.rl_empty = Utils.castView(view, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    rlEmptyView = view;
    // Debouncing drops extra taps on the empty view before the first is handled, so one quick
    // double tap starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    // Bound as a plain View, since only its visibility is changed.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
  }

  @Override
  public void unbind() {
    PriceQueryFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.rl_empty = null;
    target.loading_view = null;

    // Clearing the listener stops taps from reaching a fragment whose fields are now null.
    rlEmptyView.setOnClickListener(null);
    rlEmptyView = null;
  }
}
