/*
 * Connects BindLongTermGoodActivity to its layout: the list and the empty text go into the
 * activity's fields, and confirm and back are hooked through debouncing click listeners. unbind()
 * nulls the fields and detaches both listeners, and a second call throws.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

/**
 * Binds BindLongTermGoodActivity's views and click handlers. unbind() reverses this and may run only once.
 */
public class BindLongTermGoodActivity_ViewBinding implements Unbinder {
  private BindLongTermGoodActivity target;

  private View btnConfirmView;

  private View ivBackView;

  public BindLongTermGoodActivity_ViewBinding(BindLongTermGoodActivity target) {
    // Searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindLongTermGoodActivity_ViewBinding(final BindLongTermGoodActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // Required lookups throw if the layout lacks the id or the view has another type, so a layout
    // change fails when the screen opens rather than later.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    BindLongTermGoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks this binding as used.
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
