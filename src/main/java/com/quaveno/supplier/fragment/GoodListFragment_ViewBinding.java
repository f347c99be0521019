/*
 * Connects the goods-list fragment to its layout: the constructor finds each required view by id
 * in the inflated source view, stores it in the fragment's fields, and gives the three selector
 * labels and the empty placeholder click listeners that call back into the fragment. unbind
 * reverses this. It clears the fragment's fields, detaches each listener and drops the stored
 * views, so it must run after the constructor and only once.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaveno.supplier.R;

public class GoodListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind call is detected.
   */
  private GoodListFragment target;

  /**
   * The four clickable views are held here only so unbind can detach their listeners later.
   */
  private View purchaseView;
  private View stockUpView;
  private View directDeliveryView;
  private View emptyView;

  public GoodListFragment_ViewBinding(final GoodListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts it in one step; the quoted text names the
    // field in the error raised when the id is absent or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    // The purchase label is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'tv_purchase' and method 'selectPurchase'");
    target.tv_purchase = Utils.castView(view, R.id.tv_purchase, "field 'tv_purchase'", TextView.class);
    purchaseView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so one tap leads to one
    // selectPurchase call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPurchase();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stock_up, "field 'tv_stock_up' and method 'selectStockUp'");
    target.tv_stock_up = Utils.castView(view, R.id.tv_stock_up, "field 'tv_stock_up'", TextView.class);
    stockUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStockUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_direct_delivery, "field 'tv_direct_delivery' and method 'selectDirectDelivery'");
    target.tv_direct_delivery = Utils.castView(view, R.id.tv_direct_delivery, "field 'tv_direct_delivery'", TextView.class);
    directDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDirectDelivery();
      }
    });
    // A tap on the empty-state layout calls the fragment's refresh, so the empty placeholder also
    // starts a reload.
    view = Utils.findRequiredView(source, R.id.rl_empty, "field 'rl_empty' and method 'refresh'");
    target.rl_empty = Utils.castView(view, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    // loading_view is bound without a cast, so a view of any type with that id is accepted.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodListFragment target = this.target;
    // target is read into a local before the field is cleared, so the rest of the method can still
    // reach the fragment after this binding marks itself unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_select = null;
    target.tv_purchase = null;
    target.tv_stock_up = null;
    target.tv_direct_delivery = null;
    target.rl_empty = null;
    target.loading_view = null;
    target.smartRefreshLayout = null;

    // Listeners are removed before the references are dropped, so a later tap on these views no
    // longer reaches the fragment.
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    stockUpView.setOnClickListener(null);
    stockUpView = null;
    directDeliveryView.setOnClickListener(null);
    directDeliveryView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
