/*
 * Binds each Notification to a notify_msg_item row, filling title, date and content and toggling
 * the unread tip icon from msg_read.
 */
package com.quaveno.supplier.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.Notification;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {

    /**
     * The list is handed to BaseQuickAdapter, which uses it as the adapter's data.
     */
    public MsgAdapter(List<Notification> list) {
        super(R.layout.notify_msg_item, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Notification msg) {
        helper.setText(R.id.tv_title, msg.title);
        helper.setText(R.id.tv_date, msg.date);
        helper.setText(R.id.tv_content, msg.content);
        // The tip icon marks unread messages (msg_read 0).
        helper.setVisible(R.id.iv_msg_tip, msg.msg_read == 0);
    }
}
