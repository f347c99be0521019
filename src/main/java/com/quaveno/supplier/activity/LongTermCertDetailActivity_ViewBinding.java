/*
 * Binds a LongTermCertDetailActivity's views to its fields and click handlers, and undoes that
 * binding on request. The constructor looks up each view by id in a source view, which defaults to
 * the window's decor view. It casts each view to its field's type and assigns it to the target.
 * Six of the views also get debouncing click listeners that call a method on the target, and those
 * views are kept so unbind can detach the listeners. unbind may run only once after construction;
 * a second call throws.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class LongTermCertDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  private LongTermCertDetailActivity target;

  /**
   * Views that carry a click listener, stored only so unbind can remove it.
   */
  private View invalidDateView;
  private View validDateView;
  private View modifyView;
  private View goodCountView;
  private View backView;
  private View submitView;

  /**
   * Every lookup below is required, so the activity's layout must already be inflated into its
   * window before this runs.
   */
  public LongTermCertDetailActivity_ViewBinding(LongTermCertDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LongTermCertDetailActivity_ViewBinding(final LongTermCertDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The field name and the id differ here; the layout must contain tv_batch_no.
    target.tvCertName = Utils.findRequiredViewAsType(source, R.id.tv_batch_no, "field 'tvCertName'", TextView.class);
    target.tvVerifier = Utils.findRequiredViewAsType(source, R.id.tv_verifier, "field 'tvVerifier'", TextView.class);
    target.tvVerifyDate = Utils.findRequiredViewAsType(source, R.id.tv_verify_date, "field 'tvVerifyDate'", TextView.class);
    // Fetched untyped first so one reference serves the cast for the field, the listener and the
    // later unbind.
    view = Utils.findRequiredView(source, R.id.tv_invalid_date, "field 'tvInvalidDate' and method 'selectInvalidDate'");
    target.tvInvalidDate = Utils.castView(view, R.id.tv_invalid_date, "field 'tvInvalidDate'", TextView.class);
    invalidDateView = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // post has run. A fast double tap therefore calls selectInvalidDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectInvalidDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'selectValidDate'");
    target.tvValidDate = Utils.castView(view, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    validDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectValidDate();
      }
    });
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source,R.id.iv_state,"field 'ivState'",ImageView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'modify'");
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modify();
      }
    });
    target.llVerify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_good_count, "field 'llGoodCount' and method 'selectGood'");
    target.llGoodCount = Utils.castView(view, R.id.ll_good_count, "field 'llGoodCount'", LinearLayout.class);
    goodCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGood();
      }
    });
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    // back and submit have no field, only a handler, so the view is kept just for its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before any other work makes a repeated call fail at
    // the check.
    LongTermCertDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding views after unbinding.
    target.tvName = null;
    target.tvCertName = null;
    target.tvVerifier = null;
    target.tvVerifyDate = null;
    target.tvInvalidDate = null;
    target.tvValidDate = null;
    target.tvGoods = null;
    target.recyclerView = null;
    target.tvCreateTime = null;
    target.tvState = null;
    target.ivState = null;
    target.tvReason = null;
    target.rlSubmit = null;
    target.tvModify = null;
    target.llVerify = null;
    target.llGoodCount = null;
    target.tvGoodsCount = null;

    // Each listener captures the target, so removing it stops later clicks from reaching the
    // unbound activity.
    invalidDateView.setOnClickListener(null);
    invalidDateView = null;
    validDateView.setOnClickListener(null);
    validDateView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    goodCountView.setOnClickListener(null);
    goodCountView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
