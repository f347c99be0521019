/*
 * Wires a QualityFragment to its inflated view tree. The constructor looks up five required views
 * by id, stores them in the fragment's fields, and makes a click on the empty-state layout call
 * the fragment's refresh. unbind reverses this.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaveno.supplier.R;

public class QualityFragment_ViewBinding implements Unbinder {
  private QualityFragment target;

  /**
   * Kept separately so unbind can still detach the click listener after the fragment's own field
   * has been nulled.
   */
  private View rlEmptyView;

  public QualityFragment_ViewBinding(final QualityFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Looked up once as a plain View because it serves both the field and the click hookup. The
    // description string names both, for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_empty, "field 'rl_empty' and method 'refresh'");
    target.rl_empty = Utils.castView(view, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    rlEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
  }

  @Override
  public void unbind() {
    QualityFragment target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.rl_empty = null;
    target.tv_tip = null;
    target.loading_view = null;

    rlEmptyView.setOnClickListener(null);
    rlEmptyView = null;
  }
}
