/*
 * Wires AddOfferActivity to its layout: the constructor looks up the title row and the list into
 * the activity's fields and hooks the back arrow to back(), and unbind() clears both so the views
 * stop holding the activity.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

/**
 * Binds AddOfferActivity's views and click handlers. unbind() reverses this and may run only once.
 */
public class AddOfferActivity_ViewBinding implements Unbinder {
  private AddOfferActivity target;

  private View ivBackView;

  public AddOfferActivity_ViewBinding(AddOfferActivity target) {
    // With no view given, every lookup searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddOfferActivity_ViewBinding(final AddOfferActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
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
    AddOfferActivity target = this.target;
    // target is nulled before anything else, so a second unbind() fails here instead of touching
    // views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.recyclerView = null;

    // Dropping the listener releases the inner class that captures the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
