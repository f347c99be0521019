/*
 * Binds each purchase-order line into a query_order_item row for BaseQuickAdapter, which calls
 * convert once for every row it shows. The purchased quantity and the outbound quantity are both
 * scanned with the same regex so that every number in them is enlarged and coloured. The row also
 * gets a sorting badge and a " + "-joined list of per-unit quantity entries. The context is kept
 * only to look up colours, and the list is passed to the base class as its data.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.QueryOrderItem;
import com.quaveno.supplier.entity.SsuQtyStr;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryOrderAdapter extends BaseQuickAdapter<QueryOrderItem, BaseViewHolder> {
    private Context mContext;
    private List<QueryOrderItem> mList;

    /**
     * The row layout is fixed here, and the list given becomes the adapter's data by reference.
     */
    public QueryOrderAdapter(Context context,List<QueryOrderItem> list) {
        super(R.layout.query_order_item,list);
        this.mList = list;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryOrderItem item) {
        helper.setText(R.id.tv_product,item.spu_name+"  "+item.sku_spec);
        
        SpannableString spannableString = new SpannableString(item.purchase_total_qty);
        // The first alternative takes a digit, more digits, an optional dot and more digits. For
        // "12.5 kg" the match covers "12.5" at 0..4, so only the number is styled and the unit
        // stays as it is.
        Pattern p = Pattern.compile("([0-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])");
        Matcher m =p.matcher(spannableString);
        // New span objects are made for each match, because calling setSpan again with an already
        // attached span only moves it to the new range.
        while(m.find()){
            ForegroundColorSpan colorSpan= new ForegroundColorSpan(Color.parseColor("#FF7B24"));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
            spannableString.setSpan(colorSpan,m.start(),m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan,m.start(),m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_order_qty,spannableString);
        helper.setText(R.id.tv_order_qty,spannableString);
        
        TextView tv_sort = helper.getView(R.id.tv_sorting);
        // A sorting value of 0 gives the red "non-sorting" badge; any other value gives the green
        // "sorting" one.
        if (item.sorting == 0) {
            tv_sort.setTextColor(mContext.getResources().getColor(R.color.red_B94648));
            tv_sort.setText("非分拣");
            tv_sort.setBackgroundResource(R.drawable.btn_sorting_red_bg);
        }else {
            tv_sort.setTextColor(mContext.getResources().getColor(R.color.green_118377));
            tv_sort.setText("分拣");
            tv_sort.setBackgroundResource(R.drawable.btn_sorting_green_bg);
        }

        // The unit is appended before matching, so the number alone gets the green colour and the
        // 1.4x size.
        SpannableString outBuyQty = new SpannableString(item.out_total_qty + item.sku_unit);
        Matcher matcher =p.matcher(outBuyQty);
        while(matcher.find()){
            ForegroundColorSpan colorSpan= new ForegroundColorSpan(Color.parseColor("#1F9A48"));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
            outBuyQty.setSpan(colorSpan,matcher.start(),matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            outBuyQty.setSpan(sizeSpan,matcher.start(),matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_out_qty,outBuyQty);
        
        // tv_detail shows the entries, and is emptied when there are none.
        if (item.ssu_qty_str_list!= null && item.ssu_qty_str_list.size() > 0) {
            StringBuilder str = new StringBuilder();
            SpannableStringBuilder cs =new SpannableStringBuilder();
            // Each entry is appended with a 3-character " + " separator, and that separator is
            // what the span offsets below subtract.
            for (SsuQtyStr ssuQty: item.ssu_qty_str_list) {
                cs.append(ssuQty.ssu_qty_str +" + ");
                if (ssuQty.status == 1) {
                    // Right after the append, the entry spans [length-(entryLen+3), length-3). For
                    // a first entry "2box", cs is "2box + " (7), so 7-(4+3)=0 to 4. Entries with
                    // status 1 get a strikethrough and a red colour.
                    cs.setSpan(new StrikethroughSpan(),cs.length()-(ssuQty.ssu_qty_str.length()+3),cs.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cs.setSpan(new ForegroundColorSpan(Color.parseColor("#CC5A5C")),cs.length()-(ssuQty.ssu_qty_str.length()+3),cs.length()-3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // This drops the trailing separator, so "2box + 3kg + " becomes "2box + 3kg". Spans
            // inside the kept range stay in place.
            helper.setText(R.id.tv_detail,cs.subSequence(0,cs.length()-3));
        } else {
            // Rows are recycled, so the detail has to be reset here or the last bound row's
            // entries would show.
            helper.setText(R.id.tv_detail, "");
        }
    }
}
