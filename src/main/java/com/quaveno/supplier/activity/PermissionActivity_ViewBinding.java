/*
 * Connects PermissionActivity to its layout by filling seven view fields and wiring five click
 * listeners. The date text, the photo and the chooser placeholder each serve both as a field and
 * as a click target. The photo and the placeholder both call choose, so either one opens the
 * permission check and the image source sheet. Every lookup runs in the constructor and throws if
 * an id is missing. unbind clears all fields and listeners and throws if called a second time.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  /**
   * Click-target views are kept here so that unbind can detach their listeners.
   */
  private View tvDateView;

  private View ivPhotoView;

  private View llChooseView;

  private View ivBack;

  private View btnSave;

  public PermissionActivity_ViewBinding(PermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'date'");
    // The view is found once and reused: castView checks that it is a TextView for the field, and
    // the same instance gets the date click handler.
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'choose'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'vChoose' and method 'choose'");
    // vChoose is a plain View, so no cast is needed.
    target.vChoose = view;
    llChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPeople = Utils.findRequiredViewAsType(source, R.id.et_people, "field 'etPeople'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Back and save are click targets only, and the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the check above instead of running again.
    this.target = null;

    target.tvDate = null;
    target.ivPhoto = null;
    target.vChoose = null;
    target.etName = null;
    target.etCode = null;
    target.etPeople = null;
    target.tvTip = null;

    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    llChooseView.setOnClickListener(null);
    llChooseView = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}
