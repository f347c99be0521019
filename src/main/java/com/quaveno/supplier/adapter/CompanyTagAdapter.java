/*
 * Supplies company-name tags to a FlowLayout. It inflates one TextView per name and highlights the
 * one that equals the selected company name.
 */
package com.quaveno.supplier.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quaveno.supplier.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class CompanyTagAdapter extends TagAdapter {
    List<String> mList;
    /**
     * This is the name to highlight, and the one-argument constructor keeps this default. A match
     * uses equals, so it is exact and case-sensitive.
     */
    private String companyName = "";

    public CompanyTagAdapter(List<String> datas) {
        super(datas);
        mList = datas;
    }

    public CompanyTagAdapter(List<String> mList, String companyName) {
        super(mList);
        this.mList = mList;
        this.companyName = companyName;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_name,
                parent, false);
        tv.setText(mList.get(position));
        // The matching tag gets green text with a green border. All others get dark gray text on
        // the gray rounded background.
        if (companyName.equals(mList.get(position))) {
            tv.setTextColor(Color.parseColor("#008145"));
            tv.setBackgroundResource(R.drawable.btn_border_green_15);
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundResource(R.drawable.btn_select_gray_corner_bg);
        }
        return tv;
    }
}
