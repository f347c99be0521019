/*
 * Connects SettlementOrderTypeActivity's eight view fields and its back click to the inflated
 * layout. The constructor looks up each view by id from the source view and stores it in the
 * activity's field. It then attaches a debounced click listener on iv_back that calls back. unbind
 * can run once: it nulls every field it set and detaches the listener.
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

public class SettlementOrderTypeActivity_ViewBinding  implements Unbinder {
  private SettlementOrderTypeActivity target;

  private View backButtonView;


  public SettlementOrderTypeActivity_ViewBinding(SettlementOrderTypeActivity target) {
    // The decor view is the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SettlementOrderTypeActivity_ViewBinding(final SettlementOrderTypeActivity target, View source)
  {
    this.target = target;

      // Each required lookup fails with a message naming the field if the id is missing or the
      // view is not of the expected type.
      target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
      target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
      target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
      target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
      target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
      // This layout uses the id recyclerview, unlike the recycler id bound in the other screens.
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
      target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tv_attach_tip = Utils.findRequiredViewAsType(source, R.id.tv_attach_tip, "field 'tv_attach_tip'", TextView.class);

      // iv_back has no field; it is only found in order to route clicks to back.
      View view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    // Stored so unbind can remove the listener.
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
      SettlementOrderTypeActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      // Clearing these fields means the activity no longer holds the views after unbind.
      target.ll_title = null;
      target.tv_order_no = null;
      target.tv_date = null;
      target.tv_total_amount = null;
      target.tv_status = null;
      target.recyclerView = null;
      target.tv_title = null;
      target.tv_attach_tip = null;

      backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
