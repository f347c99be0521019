/*
 * Builds a read-only price table with a header of the last seven days' dates and one row per
 * offer, each row a title beside a horizontal list of that offer's daily values. init() fills the
 * header first, then inflates one row view for every placeholder offer and appends it to ll_rows.
 * The header and each row get their own horizontal RecyclerView through addScrollList. DAYS sets
 * both the number of header dates and the number of values in each row, so the two counts match.
 */
package com.quaveno.supplier.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.RightScrollAdapter;
import com.quaveno.supplier.adapter.TopTabAdpater;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.HistoryOffer;
import com.quaveno.supplier.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Offer history opened from OfferFragment: a table with one row per offer type (HistoryOffer) and
 * one column per day. The day header is TopTabAdpater and each row's values RightScrollAdapter.
 * It has no data source, so the rows are fixed placeholders.
 */
public class HistoryOfferActivity extends BaseActivity {

    /**
     * Sets both the header length and the number of values in each placeholder row, so changing it
     * keeps the two counts equal.
     */
    private static final int DAYS = 7;
    private static final int ROWS = 6;
    /**
     * This is 86,400,000 ms. Because it is a long, i * DAY_MILLIS in init() is computed in long
     * arithmetic.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.rv_top)
    RecyclerView rv_top;
    @BindView(R.id.ll_rows)
    LinearLayout ll_rows;

    @Override
    public int setLayout() {
        return R.layout.activity_history_offer;
    }

    @Override
    public void init() {
        mImmersionBar.statusBarDarkFont(true).titleBar(ll_title).init();

        // Header: the last DAYS days, oldest first.
        List<String> days = new ArrayList<>();
        long today = System.currentTimeMillis();
        // Counting i down from 6 to 0 puts today minus six days first and today (i = 0) last.
        for (int i = DAYS - 1; i >= 0; i--) {
            days.add(DateUtil.longToString(today - i * DAY_MILLIS, "MM-dd"));
        }
        TopTabAdpater topAdapter = new TopTabAdpater(this);
        topAdapter.setDatas(days);
        addScrollList(rv_top);
        rv_top.setAdapter(topAdapter);

        for (HistoryOffer offer : placeholderOffers()) {
            // The row is inflated against ll_rows without attaching, so it takes ll_rows' layout
            // params. addView below then attaches it.
            View row = LayoutInflater.from(this)
                    .inflate(R.layout.item_history_offer, ll_rows, false);
            ((TextView) row.findViewById(R.id.tv_left_title)).setText(offer.getLeftTitle());
            RecyclerView rightList = row.findViewById(R.id.rv_right);
            RightScrollAdapter rightAdapter = new RightScrollAdapter(this);
            rightAdapter.setDatas(offer.getRightDatas());
            addScrollList(rightList);
            rightList.setAdapter(rightAdapter);
            ll_rows.addView(row);
        }
    }

    /**
     * ROWS offer types, each with one placeholder price per day column.
     */
    private List<HistoryOffer> placeholderOffers() {
        List<HistoryOffer> offers = new ArrayList<>();
        for (int i = 1; i <= ROWS; i++) {
            List<String> prices = new ArrayList<>();
            for (int d = 0; d < DAYS; d++) {
                prices.add("1.6");
            }
            HistoryOffer offer = new HistoryOffer();
            offer.setLeftTitle("报价单" + i);
            offer.setRightDatas(prices);
            offers.add(offer);
        }
        return offers;
    }

    private void addScrollList(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
