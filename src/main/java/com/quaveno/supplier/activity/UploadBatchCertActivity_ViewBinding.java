/*
 * Fills UploadBatchCertActivity's four view fields and routes taps on the type row, submit button
 * and back arrow to chooseType(), submit() and back(). The three clicked views are kept in fields
 * only so that unbind() can remove their listeners.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

/**
 * Binds UploadBatchCertActivity's views and click handlers. unbind() reverses this and may run only once.
 */
public class UploadBatchCertActivity_ViewBinding implements Unbinder {
  private UploadBatchCertActivity target;

  private View llCertTypeView;

  private View btnSubmitView;

  private View ivBackView;

  public UploadBatchCertActivity_ViewBinding(UploadBatchCertActivity target) {
    // Uses the decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UploadBatchCertActivity_ViewBinding(final UploadBatchCertActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when its id is missing; the typed
    // lookups also check the view's class.
    target.rvBatch = Utils.findRequiredViewAsType(source, R.id.recycler_batch, "field 'rvBatch'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvCertType = Utils.findRequiredViewAsType(source, R.id.tv_cert_type, "field 'tvCertType'", TextView.class);
    target.llKinds = Utils.findRequiredViewAsType(source, R.id.ll_kinds, "field 'llKinds'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_cert_type, "method 'chooseType'");
    llCertTypeView = view;
    // Debounced listeners ignore a click that follows the previous one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseType();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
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
    UploadBatchCertActivity target = this.target;
    // A second unbind() throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the activity and its views.
    target.rvBatch = null;
    target.tvEmpty = null;
    target.tvCertType = null;
    target.llKinds = null;

    llCertTypeView.setOnClickListener(null);
    llCertTypeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
