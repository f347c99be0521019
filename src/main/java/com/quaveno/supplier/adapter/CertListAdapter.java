/*
 * Lists uploaded certificates in two modes chosen by type. Type 1 shows each entry's purchase
 * batch and opens BatchCertDetailActivity on tap; any other type shows the validity period, and
 * only type 2 opens LongTermCertDetailActivity. Every row also shows the certificate name, the
 * linked product names, the creation time and a review-status badge.
 */
package com.quaveno.supplier.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.BatchCertDetailActivity;
import com.quaveno.supplier.activity.LongTermCertDetailActivity;
import com.quaveno.supplier.entity.CertInfo;
import com.quaveno.supplier.utils.DateUtil;

import java.util.List;

public class CertListAdapter extends BaseQuickAdapter<CertInfo, BaseViewHolder> {
    /**
     * 1 for batch certificates and 2 for long-term ones; any other value shows the validity layout
     * but ignores taps.
     */
    int type;

    public CertListAdapter(List<CertInfo> data, int type) {
        super(R.layout.item_cert_info, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CertInfo item) {
        if (type == 1) {
            helper.setText(R.id.tv_batch, item.batch_no);
            helper.setText(R.id.tv_title_1, "采购批次：");
        } else {
            // start_date and end_date are formatted with the same day pattern and joined by a
            // tilde.
            String startDate = DateUtil.longToString(item.start_date, "yyyy.MM.dd");
            String endDate = DateUtil.longToString(item.end_date, "yyyy.MM.dd");
            helper.setText(R.id.tv_batch, startDate + "~" + endDate);
            helper.setText(R.id.tv_title_1, "有效期：");
        }
        helper.setText(R.id.tv_cert_name, item.cert_name);
        StringBuilder stringBuilder = new StringBuilder();
        // skus must not be null, and an empty list yields an empty label; each name gets a
        // trailing full-width semicolon, so names A and B build "A；B；", which becomes "A；B".
        for (CertInfo.Sku sku : item.skus) {
            stringBuilder.append(sku.spu_name );
            stringBuilder.append("；");
        }
        // drop the trailing separator, if any
        helper.setText(R.id.tv_sku, stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "");
        helper.setText(R.id.tv_date, DateUtil.longToString(item.c_t, "yyyy.MM.dd HH:mm"));
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    Intent intent = new Intent(mContext, BatchCertDetailActivity.class);
                    // Both detail screens receive the certificate id under the key "id".
                    intent.putExtra("id", item.id);
                    mContext.startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(mContext, LongTermCertDetailActivity.class);
                    intent.putExtra("id", item.id);
                    mContext.startActivity(intent);
                }
            }
        });
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Statuses 0 to 3 are pending, approved, failed and revoked. Values outside 0 to 3 leave
        // the status view unchanged.
        if (item.audits_status == 0) {
            tvStatus.setText("待审核");
            // Each status branch sets text, text color and background together, so a recycled
            // badge from another status is fully overwritten.
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.orange_ff7b24));
            tvStatus.setBackgroundResource(R.drawable.btn_orange_corner_stroke_bg);
        } else if (item.audits_status == 1) {
            tvStatus.setText("审核通过");
            tvStatus.setBackgroundResource(R.drawable.btn_red_corner_bg);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        } else if (item.audits_status == 2) {
            tvStatus.setText("审核失败");
            tvStatus.setBackgroundResource(R.drawable.btn_red_corner_bg);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.red_F96E6E));
        } else if (item.audits_status == 3) {
            tvStatus.setText("已撤销");
            tvStatus.setBackgroundResource(R.drawable.btn_border_light_gray_corner_4);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
        }
    }
}
