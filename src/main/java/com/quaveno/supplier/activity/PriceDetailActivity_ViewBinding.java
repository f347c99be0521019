/*
 * Connects PriceDetailActivity to its layout. The constructor looks up each bound view by id,
 * stores it in the matching activity field, and attaches debounced click listeners that call
 * savePrice, submitPrice and back. The clickable views are also kept here so that unbind can
 * detach their listeners. unbind clears the activity's view fields and may run only once per
 * binding; a second call throws.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaveno.supplier.R;

public class PriceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private PriceDetailActivity target;

  private View tvSave;
  private View tvSubmit;
  private View ivBack;

  public PriceDetailActivity_ViewBinding(PriceDetailActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PriceDetailActivity_ViewBinding(final PriceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field when the id is missing or has the
    // wrong type, rather than leaving the field null.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown_time, "field 'countdownView'", CountdownView.class);
    // These two rows are bound as plain View, so no cast is needed.
    target.llLeftTime = Utils.findRequiredView(source, R.id.ll_left_time, "field 'llLeftTime'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.ll_bottom, "field 'bottomView'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The description string names the target method, for the error raised if this view is absent.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'savePrice'");
    tvSave = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers save or submit
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submitPrice'");
    tvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPrice();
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
    PriceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbind.
    target.ll_title = null;
    target.tvOrderNo = null;
    target.recyclerView = null;
    target.countdownView = null;
    target.llLeftTime = null;
    target.tvTitle = null;
    target.bottomView = null;
    target.smartRefreshLayout = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    tvSave.setOnClickListener(null);
    tvSave = null;
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
