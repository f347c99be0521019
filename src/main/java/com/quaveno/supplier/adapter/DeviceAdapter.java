/*
 * Lists Bluetooth devices in a RecyclerView, showing each one's name, MAC address and connection
 * state, and reports taps through OnItemClickListener. The device list is the one passed in and is
 * shared: addItem appends to it and refreshes all rows, and getDevices hands back the same list.
 * The listener is optional and may be set at any time, since each click looks it up when it
 * happens.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveno.supplier.R;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.entity.BluetoothDevice;
import com.quaveno.supplier.viewholder.BluetoothHolder;

import java.util.List;

/**
 * Bluetooth device adapter.
 */
public class DeviceAdapter extends RecyclerView.Adapter<BluetoothHolder> {

    private List<BluetoothDevice> mList;
    private Context mContext;
    OnItemClickListener onItemClickListener;

    public DeviceAdapter(Context context, List<BluetoothDevice> list) {
        mList = list;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public BluetoothHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bluetooth_device_item, parent, false);
        return new BluetoothHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BluetoothHolder holder, int position) {

        // getItemCount equals the list size, so binding only happens for an existing position. The
        // size check guards the empty case.
        if (mList.size() > 0) {
            // 设置名字和mac地址
            final BluetoothDevice device = mList.get(position);
            // A device with a null or empty name shows the fixed unknown-name label.
            if (TextUtils.isEmpty(device.deviceName)) {
                holder.tvBluetoothName.setText("设备名称未知");
            } else {
                holder.tvBluetoothName.setText(device.deviceName);
            }
            holder.tvMac.setText(device.mac);

            // 监听点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so taps before setOnItemClickListener
                    // is called are ignored.
                    if (null != onItemClickListener) {
                        onItemClickListener.onDeviceSelected(device);
                    }
                }
            });

            // 设置连接状态
            if (device.state == DeviceConnFactoryManager.CONN_STATE_DISCONNECT) {
                holder.tvConnState.setText("未连接");
            } else if (device.state == DeviceConnFactoryManager.CONN_STATE_CONNECTED) {
                holder.tvConnState.setText("已连接");
            } else if (device.state == DeviceConnFactoryManager.CONN_STATE_CONNECTING) {
                holder.tvConnState.setText("连接中");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addItem(BluetoothDevice device) {
        // There is no duplicate check, so adding the same device twice lists it twice.
        mList.add(device);
        notifyDataSetChanged();
    }

    public List<BluetoothDevice> getDevices() {
        return mList;
    }

    public interface OnItemClickListener {
        void onDeviceSelected(BluetoothDevice device);
    }
}
