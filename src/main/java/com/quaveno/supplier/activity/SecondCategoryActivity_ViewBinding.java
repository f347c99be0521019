/*
 * Connects SecondCategoryActivity's views and click handlers to the inflated layout, and can undo
 * that once. The constructor looks up the recycler, the title and the save button by id and stores
 * them in the activity's fields. It also attaches debounced click listeners that call the
 * activity's save and back methods. unbind clears those fields and listeners.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class SecondCategoryActivity_ViewBinding implements Unbinder {
  private SecondCategoryActivity target;

  private View saveButtonView;

  private View backButtonView;

  public SecondCategoryActivity_ViewBinding(SecondCategoryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SecondCategoryActivity_ViewBinding(final SecondCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup of btn_save serves both the btnSave field and the save click handler.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    // Kept so that unbind can detach the listener after the activity's fields have been cleared.
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // iv_back has no field in the activity; it is only looked up to receive the back click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SecondCategoryActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.btnSave = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
