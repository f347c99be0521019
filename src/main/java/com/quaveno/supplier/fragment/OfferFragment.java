/*
 * Shows the offers tab: a vertical list backed by OfferAdapter, plus buttons that open the
 * add-offer and offer-history screens. recyclerView is filled by the view binding before init
 * runs, so init can set the list up directly.
 */
package com.quaveno.supplier.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.AddOfferActivity;
import com.quaveno.supplier.activity.HistoryOfferActivity;
import com.quaveno.supplier.adapter.OfferAdapter;
import com.quaveno.supplier.base.BaseFragment;

public class OfferFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    OfferAdapter adapter;

    @Override
    public void init() {
        // The adapter is created here with only a context; this fragment gives it no data.
        adapter = new OfferAdapter(getContext());
        // A LinearLayoutManager with default settings lays the offers out as a single vertical
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_add)
    public void add() {
        Intent intent = new Intent(getActivity(), AddOfferActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_history)
    public void history() {
        Intent intent = new Intent(getActivity(), HistoryOfferActivity.class);
        startActivity(intent);
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_offer;
    }
}
