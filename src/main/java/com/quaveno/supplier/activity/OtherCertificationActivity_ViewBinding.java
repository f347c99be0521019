/*
 * Binds the other-certification activity's grid and its back and save clicks from a view tree, and
 * undoes that in unbind. The constructor sets the recyclerView field and installs debouncing
 * listeners that call back and save; unbind must follow once, clearing the field and both
 * listeners, and throws when called again.
 */
package com.quaveno.supplier.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class OtherCertificationActivity_ViewBinding implements Unbinder {
  private OtherCertificationActivity target;

  private View backView;

  private View saveView;

  public OtherCertificationActivity_ViewBinding(OtherCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException naming the quoted member when its id is
   * missing from source.
   */
  public OtherCertificationActivity_ViewBinding(final OtherCertificationActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The save button is bound only to a method, so the view is kept in saveView and not on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  /**
   * target is cleared first, so a second call fails at the null check; detaching the listeners
   * releases their hold on the activity.
   */
  @Override
  public void unbind() {
    OtherCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
