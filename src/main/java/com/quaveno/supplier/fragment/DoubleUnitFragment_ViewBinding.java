/*
 * Binds the fragment's recycler and refresh-layout fields to views found by id under the given
 * root view, and clears them again on unbind.
 */
package com.quaveno.supplier.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaveno.supplier.R;

public class DoubleUnitFragment_ViewBinding implements Unbinder {
  private DoubleUnitFragment target;

  public DoubleUnitFragment_ViewBinding(DoubleUnitFragment target, View source) {
    this.target = target;

    // Throws if no view has this id or the view has a different type, naming the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DoubleUnitFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
