/*
 * Connects UploadLongTermCertActivity to its layout: it looks up five views by id into the
 * activity's fields and gives six other views click listeners that call the matching activity
 * method. unbind undoes both by clearing the fields and listeners, and it can run only once,
 * because the first call sets target to null.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class UploadLongTermCertActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private UploadLongTermCertActivity target;

  /**
   * Each view that received a click listener is kept so unbind can remove that listener again.
   */
  private View llType;
  private View llInvalid;
  private View llValid;
  private View llSelectGood;
  private View btnSubmit;
  private View ivBack;

  public UploadLongTermCertActivity_ViewBinding(UploadLongTermCertActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public UploadLongTermCertActivity_ViewBinding(final UploadLongTermCertActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups expect each id to exist in the layout and to be of the stated type; the
    // quoted text names the field in the error raised when one is not.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvType'", TextView.class);
    target.tvValid = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValid'", TextView.class);
    target.tvInvalid = Utils.findRequiredViewAsType(source, R.id.tv_invalid_date, "field 'tvInvalid'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_good, "field 'tvSelect'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'selectType'");
    llType = view;
    // The debouncing listener drops a tap that arrives right after another, so a quick double tap
    // on submit starts only one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invalid, "method 'selectInvalidDate'");
    llInvalid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectInvalidDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_valid, "method 'selectValidDate'");
    llValid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectValidDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_good, "method 'selectGood'");
    llSelectGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    UploadLongTermCertActivity target = this.target;
    // A second call to unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.tvType = null;
    target.tvValid = null;
    target.tvInvalid = null;
    target.tvSelect = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // refers to the activity.
    llType.setOnClickListener(null);
    llType = null;
    llInvalid.setOnClickListener(null);
    llInvalid = null;
    llValid.setOnClickListener(null);
    llValid = null;
    llSelectGood.setOnClickListener(null);
    llSelectGood = null;
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
