/*
 * Connects StatisticDetailActivity's recycler, company and date text views and refresh layout to
 * the inflated layout, and routes iv_back clicks to back. The constructor assigns each view to the
 * activity's field and keeps the back view. unbind can run once: it nulls those fields and
 * detaches the listener.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaveno.supplier.R;

public class StatisticDetailActivity_ViewBinding implements Unbinder {
  private StatisticDetailActivity target;

  private View backButtonView;

  public StatisticDetailActivity_ViewBinding(StatisticDetailActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticDetailActivity_ViewBinding(final StatisticDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Required lookups fail with a message naming the field when the id is absent or the type
    // differs.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    // Kept so unbind can remove the click listener.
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
    StatisticDetailActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCompany = null;
    target.tvDate = null;
    target.smartRefreshLayout = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
