/*
 * Feeds a FragmentPagerAdapter from a fixed list, so page i is fragments.get(i).
 */
package com.quaveno.supplier.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quaveno.supplier.base.BaseFragment;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment per page from the given list.
 */
public class ChildFragmentAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public ChildFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the fragment held in the list itself, not a new one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
