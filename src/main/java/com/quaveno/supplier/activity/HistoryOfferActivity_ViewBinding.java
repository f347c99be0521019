/*
 * Looks up HistoryOfferActivity's three bound views in the given root, which defaults to the
 * window's decor view, and wires the back icon to back() through a debouncing listener. unbind()
 * nulls the target before anything else, so a second call throws. It then clears the fields and
 * the back icon's listener, so the views no longer reach the activity.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

/**
 * Binds HistoryOfferActivity's views and click handlers. unbind() reverses this and may run only once.
 */
public class HistoryOfferActivity_ViewBinding implements Unbinder {
  private HistoryOfferActivity target;

  private View ivBackView;

  public HistoryOfferActivity_ViewBinding(HistoryOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOfferActivity_ViewBinding(final HistoryOfferActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or if the view found is
    // not of the given class.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
    target.ll_rows = Utils.findRequiredViewAsType(source, R.id.ll_rows, "field 'll_rows'", LinearLayout.class);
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
    HistoryOfferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.rv_top = null;
    target.ll_rows = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
