/*
 * Binds a ModifyContactActivity to its inflated layout. The constructor looks up the name field
 * and save button, assigns them to the activity's fields, and routes clicks on the save button and
 * the back icon to the activity's save and back methods through debouncing listeners. The
 * one-argument form searches the window's decor view, so the activity's content must already be
 * set.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class ModifyContactActivity_ViewBinding implements Unbinder {
  private ModifyContactActivity target;

  /**
   * Kept so unbind can detach the save listener after the activity's own field has been cleared.
   */
  private View btnSaveView;

  private View ivBackView;

  public ModifyContactActivity_ViewBinding(ModifyContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyContactActivity_ViewBinding(final ModifyContactActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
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
    ModifyContactActivity target = this.target;
    // Nulling target first makes a second unbind call fail here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
