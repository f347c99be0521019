/*
 * Looks up the views and click targets that SystemValidationActivity declares, fills its llList
 * field, and routes taps on back, add and save to its methods. It keeps the clicked views so that
 * unbind() can detach their listeners.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

/**
 * Binds SystemValidationActivity's views and click handlers. unbind() reverses this and may run only once.
 */
public class SystemValidationActivity_ViewBinding implements Unbinder {
  private SystemValidationActivity target;

  private View ivBackView;

  private View tvAddView;

  private View btnSaveView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set.
   */
  public SystemValidationActivity_ViewBinding(SystemValidationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemValidationActivity_ViewBinding(final SystemValidationActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field or method, when the id is missing from the layout.
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    // The debouncing listener filters out clicks that follow the previous one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'add'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    SystemValidationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields and listeners are cleared so the views no longer hold the activity after unbinding.
    target.llList = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
