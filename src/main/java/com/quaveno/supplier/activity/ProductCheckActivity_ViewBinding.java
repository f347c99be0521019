/*
 * Binds ProductCheckActivity's views and click handlers by resource ID, and later clears them
 * again. The constructor looks up every view under a root view, stores six of them in the
 * activity's fields and attaches debounced click listeners that call the activity's startDate,
 * endDate, choose, back and save methods. unbind reverses this: it nulls the activity's fields,
 * detaches the listeners and drops its own references. The activity must not read its bound fields
 * after unbind, and unbind may run only once.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class ProductCheckActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private ProductCheckActivity target;

    /**
     * Keeps each clickable view so unbind can remove its listener; ll_choose, iv_back and btn_save
     * have no field on the activity, so they are reachable only through these references.
     */
    private View tvStartView;
    private View tvEndView;
    private View ivPhotoView;
    private View llChooseView;
    private View ivBackView;
    private View btnSaveView;

    public ProductCheckActivity_ViewBinding(ProductCheckActivity target) {
        // Uses the window's decor view as the root, so every ID below is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ProductCheckActivity_ViewBinding(final ProductCheckActivity target, View source) {
        this.target = target;

        // Butterknife's findRequiredView calls throw if an ID is missing from the layout, and the
        // cast calls throw if the view has the wrong type, so the layout must contain all of these
        // IDs.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // The view is found once and then cast, so the field and the click listener share the same
        // View instance.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'startDate'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        tvStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDate();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'endDate'");
        target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
        tvEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.endDate();
            }
        });

        target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // Tapping either the photo or ll_choose runs the same choose() method.
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'choose'");
        target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        ivPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choose();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_choose, "method 'choose'");
        llChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choose();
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

        view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        ProductCheckActivity target = this.target;
        // A second call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.etNo = null;
        target.tvTip = null;
        target.ivPhoto = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        tvStartView.setOnClickListener(null);
        tvStartView = null;
        tvEndView.setOnClickListener(null);
        tvEndView = null;
        ivPhotoView.setOnClickListener(null);
        ivPhotoView = null;
        llChooseView.setOnClickListener(null);
        llChooseView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
