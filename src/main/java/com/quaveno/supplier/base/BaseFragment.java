/*
 * Gives fragments a common view setup and keeps the Context they were attached to.
 */
package com.quaveno.supplier.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Every tab and page: inflates setLayout(), binds the views and calls init() each time the view
 * is made.
 */
public abstract class BaseFragment extends Fragment {

    private Context mContext;

    public abstract int setLayout();

    public abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so getMContext() works after attach; before onAttach it returns null.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayout(), container, false);
        // Binding before init() lets init use the views. This repeats on each new view, for
        // example when a pager recreates the page.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public Context getMContext() {
        return mContext;
    }
}
