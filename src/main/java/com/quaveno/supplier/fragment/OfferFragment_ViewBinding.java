/*
 * Connects the offer fragment to its layout. The constructor binds the list into the fragment's
 * recyclerView field and attaches debouncing click listeners to the add and history views, which
 * call add and history. unbind clears the field, detaches both listeners and forgets the target,
 * so a second call throws.
 */
package com.quaveno.supplier.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class OfferFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the null check on it is what stops a binding from being released twice.
   */
  private OfferFragment target;

  /**
   * Held only so unbind can remove the listeners from these two views.
   */
  private View addView;
  private View historyView;

  public OfferFragment_ViewBinding(final OfferFragment target, View source) {
    this.target = target;

    View view;
    // A missing recycler id or a view of another type makes construction fail, with the quoted
    // field name in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // The add view is not stored on the fragment, only listened to, so it is looked up as a plain
    // View.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "method 'history'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the field reset after this binding marks
    // itself unbound.
    OfferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so taps after unbind no longer call
    // add or history.
    addView.setOnClickListener(null);
    addView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
