/*
 * Finds LoginActivity's two text fields and connects its send-code and login buttons to sendCode()
 * and login(), starting from the window's decor view unless another root is given. The buttons are
 * held only here, so that unbind() can take their listeners off. unbind() clears the target first,
 * so calling it twice throws.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

/**
 * Binds LoginActivity's views and click handlers. unbind() reverses this and may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnSendCodeView;

  private View btnLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The description string appears in the exception if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "method 'sendCode'");
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    btnLoginView = view;
    // Taps that land before the posted re-enable runs collapse into a single login() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etCode = null;

    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
