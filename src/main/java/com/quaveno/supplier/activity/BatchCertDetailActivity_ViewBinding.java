/*
 * Connects BatchCertDetailActivity to its layout: the constructor looks up each view by id,
 * storing fifteen in the activity's fields and hooking four to back, modify, selectGood and
 * submit. tvModify and llGoodCount are both a field and a click target, so each is found once and
 * then cast. Every clickable view is also kept here so unbind() can remove its listener after
 * nulling the fields it set.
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

/**
 * Binds BatchCertDetailActivity's views and click handlers. unbind() reverses this and may run only once.
 */
public class BatchCertDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which uses it as the already-unbound flag.
   */
  private BatchCertDetailActivity target;

  /**
   * Clickable views are held here so unbind() can detach their listeners; the activity has no
   * field for the back or submit buttons.
   */
  private View ivBackView;

  private View tvModifyView;

  private View llGoodCountView;

  private View btnSubmitView;

  public BatchCertDetailActivity_ViewBinding(BatchCertDetailActivity target) {
    // The decor view covers the whole window, so any id in the content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public BatchCertDetailActivity_ViewBinding(final BatchCertDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at once with the field named in the message,
    // instead of leaving a null for later.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.llVerify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    target.tvVerifier = Utils.findRequiredViewAsType(source, R.id.tv_verifier, "field 'tvVerifier'", TextView.class);
    target.tvVerifyDate = Utils.findRequiredViewAsType(source, R.id.tv_verify_date, "field 'tvVerifyDate'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvBatchNo = Utils.findRequiredViewAsType(source, R.id.tv_batch_no, "field 'tvBatchNo'", TextView.class);
    target.tvCertName = Utils.findRequiredViewAsType(source, R.id.tv_cert_name, "field 'tvCertName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    // The debouncing listener ignores a tap that follows too closely on the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'modify'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the listener.
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modify();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good_count, "field 'llGoodCount' and method 'selectGood'");
    target.llGoodCount = Utils.castView(view, R.id.ll_good_count, "field 'llGoodCount'", LinearLayout.class);
    llGoodCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmitView = view;
    // With the debounce, a quick double tap on submit starts one upload, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    BatchCertDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws above rather than nulling again.
    this.target = null;

    target.tvState = null;
    target.ivState = null;
    target.tvCreateTime = null;
    target.llVerify = null;
    target.tvVerifier = null;
    target.tvVerifyDate = null;
    target.tvReason = null;
    target.tvBatchNo = null;
    target.tvCertName = null;
    target.recyclerView = null;
    target.tvGoods = null;
    target.llGoodCount = null;
    target.tvGoodsCount = null;
    target.tvModify = null;
    target.rlSubmit = null;

    // Removing the listeners frees the anonymous classes that capture target, so the views stop
    // referencing the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    llGoodCountView.setOnClickListener(null);
    llGoodCountView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
