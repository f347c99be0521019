/*
 * Binds the eleven view fields of InitiateSettlementActivity from a root view, which defaults to
 * the window's decor view. It also sets debouncing click listeners on the initiate button and the
 * back icon. Each lookup throws if its id is missing or, where a class is given, if the view is of
 * another type. unbind() nulls the target before anything else, so a second call fails at once. It
 * then nulls every field and removes both listeners, so the views stop holding the activity.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

/**
 * Binds InitiateSettlementActivity's views and click handlers. unbind() reverses this and may run
 * only once.
 */
public class InitiateSettlementActivity_ViewBinding implements Unbinder {
  private InitiateSettlementActivity target;

  private View tvInitiateView;

  private View ivBackView;

  public InitiateSettlementActivity_ViewBinding(InitiateSettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InitiateSettlementActivity_ViewBinding(final InitiateSettlementActivity target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_store = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tv_store'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_unsettle_amount = Utils.findRequiredViewAsType(source, R.id.tv_unsettle_amount, "field 'tv_unsettle_amount'", TextView.class);
    target.tv_unsettle_num = Utils.findRequiredViewAsType(source, R.id.tv_unsettle_num, "field 'tv_unsettle_num'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    // loading_view is declared as a plain View, so no type check is needed and findRequiredView
    // alone is used.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    target.tv_select_amount = Utils.findRequiredViewAsType(source, R.id.tv_select_amount, "field 'tv_select_amount'", TextView.class);
    // tv_initiate is both a field and a click target. It is looked up once, castView checks its
    // type for the field, and the raw view keeps the listener.
    view = Utils.findRequiredView(source, R.id.tv_initiate, "field 'tv_initiate' and method 'initiate'");
    target.tv_initiate = Utils.castView(view, R.id.tv_initiate, "field 'tv_initiate'", TextView.class);
    tvInitiateView = view;
    // After one click, DebouncingOnClickListener ignores further clicks until a re-enable posted
    // to the main thread runs, so a fast double tap reaches initiate() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initiate();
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
    InitiateSettlementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.tv_store = null;
    target.tv_date = null;
    target.tv_unsettle_amount = null;
    target.tv_unsettle_num = null;
    target.recyclerView = null;
    target.rl_empty = null;
    target.loading_view = null;
    target.tv_select_num = null;
    target.tv_select_amount = null;
    target.tv_initiate = null;

    // Each anonymous listener holds the activity, which is why the listeners are removed as well
    // as the fields.
    tvInitiateView.setOnClickListener(null);
    tvInitiateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
