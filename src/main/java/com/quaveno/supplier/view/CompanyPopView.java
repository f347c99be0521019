/*
 * Pops up a partial-shadow panel that lists company names as tags in a TagFlowLayout. The names
 * passed to a constructor are copied into a list for CompanyTagAdapter when onCreate runs. A tag
 * click listener can be set before or after that: it is kept in mListener and applied in onCreate,
 * or applied at once if the layout already exists.
 */
package com.quaveno.supplier.view;

import android.content.Context;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.CompanyTagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CompanyPopView extends PartShadowPopupView {

    TagFlowLayout.OnTagClickListener mListener;
    String[] names;
    private String companyName;
    CompanyTagAdapter adapter;
    TagFlowLayout tagFlowLayout;

    public CompanyPopView(Context context, String[] names, String companyName) {
        super(context);
        this.names = names;
        this.companyName = companyName;
    }

    public CompanyPopView(Context context, String[] names) {
        super(context);
        this.names = names;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tagFlowLayout = findViewById(R.id.tagflow);
        List<String> data = new ArrayList<>();
        // A null names array gives an empty tag list.
        if (names != null) {
            for(String name : names) {
                data.add(name);
            }
        }

        adapter = new CompanyTagAdapter(data);
        tagFlowLayout.setAdapter(adapter);
        if (mListener != null) {
            tagFlowLayout.setOnTagClickListener(mListener);
        }

    }

    public void setOnTagClickListener(TagFlowLayout.OnTagClickListener listener) {
        this.mListener = listener;
        // Before onCreate the layout is still null, so the listener is only stored, for onCreate
        // to apply.
        if (tagFlowLayout != null)
            tagFlowLayout.setOnTagClickListener(listener);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain the tagflow view that onCreate looks up.
        return R.layout.view_company;
    }
}
