/*
 * Connects BillFragment to its layout. The constructor looks up each bound view by id, casts it to
 * the field's type, and gives tv_company, ll_upload and ll_date a debounced click listener that
 * calls selectCompany, upload or selectDate. The three clicked views are kept in fields so that
 * unbind can detach their listeners. unbind may run only once; it clears the target's view fields
 * and removes those listeners.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaveno.supplier.R;

public class BillFragment_ViewBinding implements Unbinder {
    private BillFragment target;

    private View view7f090298;

    private View view7f090178;

    private View view7f09015c;

    public BillFragment_ViewBinding(final BillFragment target, View source) {
        this.target = target;

        View view;
        // Throws if source lacks the id or the view has another type; the description string names
        // the field in that error.
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        // tv_company is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'selectCompany'");
        target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
        view7f090298 = view;
        // DebouncingOnClickListener passes clicks through doClick and drops rapid repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCompany();
            }
        });
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_upload, "method 'upload'");
        view7f090178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upload();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date, "method 'selectDate'");
        view7f09015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDate();
            }
        });
    }

    @Override
    public void unbind() {
        BillFragment target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_title = null;
        target.rl_top = null;
        target.tv_company = null;
        target.tvDate = null;
        target.slidingTabLayout = null;
        target.viewPager = null;

        // Detaching the listeners drops their references to the fragment.
        view7f090298.setOnClickListener(null);
        view7f090298 = null;
        view7f090178.setOnClickListener(null);
        view7f090178 = null;
        view7f09015c.setOnClickListener(null);
        view7f09015c = null;
    }
}
