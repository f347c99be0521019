/*
 * Shows a bottom sheet that finds Bluetooth printers and connects one of them for printing. The
 * constructor inflates the sheet and registers receivers for discovery results and
 * connection-state broadcasts. searchPrinter then builds the list adapter, puts any printer saved
 * in PrintUtils at the top as connected and starts discovery, and show displays the sheet. Found
 * devices are listed once per MAC address. A tap connects or disconnects through
 * DeviceConnFactoryManager, and connReceiver writes each reported state onto the last selected
 * item and posts an EventBus event on connection.
 */
package com.quaveno.supplier.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.DeviceAdapter;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.bluetooth.ThreadPool;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.utils.BluetoothUtils;
import com.quaveno.supplier.utils.PrintUtils;
import com.quaveno.supplier.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BluetoothSheetDialog {
    BottomSheetDialog mDialog;
    RecyclerView deviceRecyclerView;
    private Context mContext;
    View loadingView;
    private BluetoothAdapter mBluetoothAdapter;
    private DeviceAdapter deviceAdapter;
    private ImageView ivClose;
    /**
     * The item last tapped for connection; connReceiver writes reported states onto it.
     */
    private com.quaveno.supplier.entity.BluetoothDevice selectedDevice;

    /**
     * The manager slot used for connecting; it stays 0 here, the same slot that the closePort(0)
     * calls below close.
     */
    private int id = 0;
    private ThreadPool threadPool;
    /**
     * Receivers are registered here, until the sheet is dismissed, but list results are ignored
     * until searchPrinter has created the adapter.
     */
    public BluetoothSheetDialog(Context context) {
        mDialog = new BottomSheetDialog(context);
        mContext = context;
        init();
    }

    void init() {
        // Views are looked up through the dialog after setContentView, because the sheet's content
        // exists only once it has been set.
        View bluetoothView = LayoutInflater.from(mContext).inflate(R.layout.activity_bluetooth_list, null);
        mDialog.setContentView(bluetoothView);
        deviceRecyclerView = mDialog.findViewById(R.id.bluetooth_list);
        ivClose = mDialog.findViewById(R.id.iv_close);
        loadingView = mDialog.findViewById(R.id.rl_loadinng);
        IntentFilter intent = new  IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果
        mContext.registerReceiver(mFindBlueToothReceiver, intent);
        // The same receiver is registered a second time with its own filter; one
        // unregisterReceiver call on dismiss drops both registrations.
        intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mFindBlueToothReceiver, intent);
        // Custom connection-state broadcasts carry "state" and "id" extras, which connReceiver
        // reads.
        intent = new IntentFilter("action_connect_state");
        mContext.registerReceiver(connReceiver, intent);
        // Each sheet is shown once, so its receivers go when it is dismissed.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mContext.unregisterReceiver(mFindBlueToothReceiver);
                mContext.unregisterReceiver(connReceiver);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the listener above, so closing with this button also
                // unregisters the receivers.
                mDialog.dismiss();
            }
        });
    }

    public void searchPrinter() {
        // This is null on a device without Bluetooth, which is checked below after the list is set
        // up.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Each call starts a fresh empty list, so calling searchPrinter again drops earlier
        // results, and the found-device receiver then fills the new adapter.
        deviceAdapter = new DeviceAdapter(mContext, new ArrayList<>());
        deviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onDeviceSelected(com.quaveno.supplier.entity.BluetoothDevice data) {
                // A tap on an item that is not connected starts a connection; a tap on the
                // connected item asks whether to disconnect it.
                if (data.state != DeviceConnFactoryManager.CONN_STATE_CONNECTED) {
                    List<com.quaveno.supplier.entity.BluetoothDevice> datas = deviceAdapter.getDevices();
                    if (datas != null && datas.size() > 0) {
                        // 先断开其他已连接的打印机
                        for (com.quaveno.supplier.entity.BluetoothDevice device : datas) {
                            if (device.state == DeviceConnFactoryManager.CONN_STATE_CONNECTED) {
                                if (device != data) {
                                    device.state = DeviceConnFactoryManager.CONN_STATE_DISCONNECT;
                                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
                                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
                                    }

                                    deviceAdapter.notifyDataSetChanged();
                                    PrintUtils.sAddress = null;
                                    PrintUtils.sName = null;
                                }
                                break;
                            }
                        }
                    }
                    // The manager for slot id is built with the chosen MAC before the open task is
                    // queued; that task fetches the manager at the same id from
                    // getDeviceConnFactoryManagers.
                    new DeviceConnFactoryManager
                            .Build()
                            .setId(id)
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                            .setMacAddress(data.mac)
                            .build();
                    threadPool = ThreadPool.getInstantiation();
                    // The item and the PrintUtils address and name are set before the port opens,
                    // so they name the chosen printer while the connection is still pending, and
                    // connReceiver updates this item's state.
                    selectedDevice = data;
                    PrintUtils.sAddress = data.mac;
                    PrintUtils.sName = data.deviceName;
                    // openPort runs on a pool thread and its result is not awaited here; state
                    // changes reach this sheet only through connReceiver.
                    threadPool.addTask(new Runnable() {
                        @Override
                        public void run() {
                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                        }
                    });
                } else if (data.state == DeviceConnFactoryManager.CONN_STATE_CONNECTED){
                    new AlertDialog.Builder(mContext)
                            .setTitle("提醒")
                            .setMessage("是否要断开当前打印机")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Port 0 is closed, the item shows disconnected and the
                                    // saved printer is forgotten.
                                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
                                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
                                    }
                                    data.state = DeviceConnFactoryManager.CONN_STATE_DISCONNECT;
                                    PrintUtils.sAddress = null;
                                    PrintUtils.sName = null;
                                    deviceAdapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                }
            }
        });
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        deviceRecyclerView.setAdapter(deviceAdapter);
        // A printer saved in PrintUtils is shown first as connected; the found-device receiver
        // later skips its MAC, so it is not listed twice.
        if (PrintUtils.sAddress != null) {
            com.quaveno.supplier.entity.BluetoothDevice device = new com.quaveno.supplier.entity.BluetoothDevice();
            device.mac = PrintUtils.sAddress;
            device.deviceName = PrintUtils.sName;
            device.state = DeviceConnFactoryManager.CONN_STATE_CONNECTED;
            deviceAdapter.addItem(device);
            deviceAdapter.notifyDataSetChanged();
        }

        if (mBluetoothAdapter == null) {
            ToastUtils.displayToast(mContext, "该手机不支持蓝牙");
        } else {
            // Turning Bluetooth on from this prompt does not start discovery; only the enabled
            // branch calls discoveryBTDevice, so the list fills only on a later searchPrinter
            // call.
            if (!mBluetoothAdapter.isEnabled()) {
                new AlertDialog.Builder(mContext).setTitle("蓝牙功能尚未打开，是否打开蓝牙")
                        .setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (BluetoothUtils.turnOnBluetooth()) {
                                    ToastUtils.displayToast(mContext, "打开蓝牙成功");
                                } else {
                                    ToastUtils.displayToast(mContext, "打开蓝牙失败");
                                }

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else {
                discoveryBTDevice(); // 开始搜索设备
            }
        }

    }

    private void discoveryBTDevice() {
        // 判断是否取消搜索
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery(); // 开始搜索设备
    }

    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 发现设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //  判断是否配对
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

                    com.quaveno.supplier.entity.BluetoothDevice device1 = new com.quaveno.supplier.entity.BluetoothDevice();
                    device1.deviceName = device.getName();
                    device1.mac = device.getAddress();
                    // Devices without a name, and any found before searchPrinter creates the
                    // adapter, are dropped.
                    if (deviceAdapter != null && device1.deviceName != null) {
                        // For example, when sAddress is saved and searchPrinter has already seeded
                        // it, the loop finds the same MAC and returns; if it was not seeded, a
                        // connected copy is added instead.
                        if (PrintUtils.sAddress != null && PrintUtils.sAddress.equals(device1.mac)) {
                            // The saved printer is listed once, as connected.
                            for (com.quaveno.supplier.entity.BluetoothDevice dev : deviceAdapter.getDevices()) {
                                if (dev.mac.equals(device1.mac))
                                    return;
                            }
                            com.quaveno.supplier.entity.BluetoothDevice device2 = new com.quaveno.supplier.entity.BluetoothDevice();
                            device2.deviceName = device1.deviceName;
                            device2.mac = device1.mac;
                            device2.state = DeviceConnFactoryManager.CONN_STATE_CONNECTED;
                            deviceAdapter.addItem(device2);
                        } else {

                            // Any other device is added only if no listed item has the same MAC,
                            // so repeated ACTION_FOUND reports for one device give one row.
                            List<com.quaveno.supplier.entity.BluetoothDevice> devices = deviceAdapter.getDevices();
                            boolean isAddress = false;
                            for (com.quaveno.supplier.entity.BluetoothDevice dev : devices) {
                                if (dev.mac.equals(device1.mac)) {
                                    isAddress = true;
                                    break;
                                }
                            }

                            if (isAddress)
                                return;

                            deviceAdapter.addItem(device1);
                        }
                    }
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The loading indicator is hidden once discovery ends.
                if (loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
    /**
     * 连接状态
     **/
    private BroadcastReceiver connReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a state extra yields -1, and that value still overwrites the
            // selected item's state.
            int state = intent.getIntExtra("state", -1);
            intent.getIntExtra("id", -1);
            // The state goes to the last selected item whatever the broadcast's id extra holds.
            if (selectedDevice != null) {
                selectedDevice.state = state;
            }

            switch (state) {
                // Only the connected state notifies other screens, through an EventBus
                // MessageEvent with MSG_PRINTER_CONNECTED; other states just refresh the list.
                case DeviceConnFactoryManager.CONN_STATE_CONNECTED:
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.msgID = MessageEvent.MSG_PRINTER_CONNECTED;
                    EventBus.getDefault().post(messageEvent);
                    break;
                default:
                    break;
            }
            // The adapter is null until searchPrinter runs, so broadcasts before that change only
            // selectedDevice.
            if (deviceAdapter != null)
                deviceAdapter.notifyDataSetChanged();

        }

    };

    public void show() {
        // Showing the sheet does not start a search; searchPrinter does that, whether it is called
        // before or after this.
        mDialog.show();
    }
}
