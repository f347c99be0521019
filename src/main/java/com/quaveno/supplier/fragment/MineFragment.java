/*
 * Runs the "mine" tab. When set up it fetches the vendor's name and audit message from the server,
 * registers Bluetooth discovery and printer connection broadcast receivers, and joins the
 * EventBus. Its connection label is kept current from three sources: the "action_connect_state"
 * broadcast, printer MessageEvents, and a check on every resume. Taps open other screens, log out
 * after a confirm dialog, open the printer search sheet, or start a QR scan once camera and
 * storage permissions are held. init must run before onDestroy, because onDestroy unregisters
 * exactly what init registered.
 */
package com.quaveno.supplier.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.CustomerServiceActivity;
import com.quaveno.supplier.activity.FileActivity;
import com.quaveno.supplier.activity.LoginActivity;
import com.quaveno.supplier.activity.MainActivity;
import com.quaveno.supplier.activity.MsgActivity;
import com.quaveno.supplier.activity.OneKeyActivity;
import com.quaveno.supplier.activity.PrintActivity;
import com.quaveno.supplier.adapter.DeviceAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.bluetooth.ThreadPool;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.AppUtils;
import com.quaveno.supplier.utils.BluetoothUtils;
import com.quaveno.supplier.utils.PrintUtils;
import com.quaveno.supplier.utils.ScreenUtils;
import com.quaveno.supplier.utils.SharedPrefUtils;
import com.quaveno.supplier.view.BluetoothSheetDialog;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_vendor_name)
    TextView tvVendor;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_connect)
    TextView tvConnect;

    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Public request code for enabling Bluetooth, with value 2; nothing shown in this class uses
     * it.
     */
    public static final int REQUEST_ENABLE_BT = 0x002;
    private BluetoothAdapter mBluetoothAdapter;
    private Set<BluetoothDevice> bondedDevices;

    private ThreadPool threadPool;
    private DeviceAdapter deviceAdapter;
    private ServiceApi serviceApi;
    /**
     * Request code used for the permission prompt; onRequestPermissionsResult starts a scan only
     * when the answer carries this code.
     */
    private final int CAMERA_REQ_CODE = 100;

    @Override
    public void init() {
        // serviceApi must exist before getVendorAudit runs, because that call and logout both go
        // through it.
        serviceApi = AppClient.retrofit().create(ServiceApi.class);

        getVendorAudit();

        // The same receiver is registered under two filters, one for found devices and one for
        // discovery end; its onReceive tells them apart by action.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        getActivity().registerReceiver(mFindBlueToothReceiver, filter);

        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(mFindBlueToothReceiver, filter2);

        // Connection changes arrive as a plain broadcast with this custom action and are handled
        // by connReceiver.
        IntentFilter filterConn = new IntentFilter("action_connect_state");
        getActivity().registerReceiver(connReceiver, filterConn);

        EventBus.getDefault().register(this);

        // Shows the app version name with a "v " prefix.
        tv_version.setText("v " + AppUtils.getVersionName(getMContext()));
    }

    @OnClick(R.id.rl_file)
    void file() {
        startActivity(new Intent(getActivity(), FileActivity.class));
    }

    @OnClick(R.id.rl_msg)
    void msg() {
        startActivity(new Intent(getActivity(), MsgActivity.class));
    }

    @OnClick(R.id.rl_service)
    void service() {
        startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
    }

    @OnClick(R.id.rl_one_key)
    void oneKey() {
        startActivity(new Intent(getActivity(), OneKeyActivity.class));
    }

    /**
     * Fills the vendor-name and audit-message labels from the server response; errors are ignored
     * and the labels keep their current text.
     */
    void getVendorAudit() {
        serviceApi.queryVendorAudit().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // getString throws when a key is missing, so if either "vendor_name" or
                    // "check_msg" is absent or the body is not JSON, neither label is set and the
                    // exception is only printed.
                    String vendorName = json.getString("vendor_name");
                    String checkMsg = json.getString("check_msg");
                    tvStatus.setText(checkMsg);
                    tvVendor.setText(vendorName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(Throwable t, String message) {

            }
        });
    }

    @OnClick(R.id.btn_logout)
    void logout() {
        AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .setMessage("是否退出登录")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Logout is asked of the server first. The token is cleared and the login
                        // screen opened only when the call succeeds; on error nothing happens and
                        // the user stays signed in.
                        serviceApi.logout().enqueue(new DataLoaderCallback() {
                            @Override
                            protected void onLoadFinished(String body) {
                                SharedPrefUtils.setUserToken(null);
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                // Finishing the hosting activity removes it from the back stack,
                                // so Back from the login screen does not return here.
                                getActivity().finish();
                            }

                            @Override
                            protected void onError(Throwable t, String message) {
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        dlg.show();

        // The dialog width is set to three quarters of the screen, so a 1080-pixel-wide screen
        // gives 1080 * 3 / 4 = 810 pixels, with integer division dropping any fraction.
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(getContext()) * 3 / 4;
        dlg.getWindow().setAttributes(params);
    }

    @OnClick(R.id.rl_print)
    void printTag() {
        Intent intent = new Intent(getActivity(), PrintActivity.class);
        startActivity(intent);
    }

    RecyclerView deviceRecyclerView;

    View loadingView;

    @OnClick(R.id.rl_connect_printer)
    void connectPrinter() {
        // The sheet is shown before searchPrinter is called, so the search starts once the sheet
        // is on screen.
        BluetoothSheetDialog dialog = new BluetoothSheetDialog(getActivity());
        dialog.show();
        dialog.searchPrinter();
    }

    /**
     * Any scan already in progress is cancelled first, so each call starts a fresh discovery.
     */
    void discoveryBTDevice() {
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * 查找蓝牙设备广播接收器
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only devices that are not yet bonded are added to the list; devices already paired
            // are skipped.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    com.quaveno.supplier.entity.BluetoothDevice bluetoothDevice = new com.quaveno.supplier.entity.BluetoothDevice();
                    bluetoothDevice.deviceName = device.getName();
                    bluetoothDevice.mac = device.getAddress();
                    // Found devices are dropped while no adapter is attached.
                    if (deviceAdapter != null)
                        deviceAdapter.addItem(bluetoothDevice);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery end only hides the loading indicator; the device list keeps what was
                // found.
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
            }

        }
    };

    /**
     * id stays 0 in this class, so a disconnect broadcast updates the label only when its "id"
     * extra is 0.
     */
    private com.quaveno.supplier.entity.BluetoothDevice selectedDevice;
    private int id = 0;
    private BroadcastReceiver connReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to -1, and a state of -1 matches neither case, so it only
            // triggers the adapter refresh below.
            int state = intent.getIntExtra("state", -1);
            int deviceId = intent.getIntExtra("id", -1);
            if (selectedDevice != null)
                selectedDevice.state = state;
            // 1152: connected, 144: disconnected
            switch (state) {
                case DeviceConnFactoryManager.CONN_STATE_CONNECTED:
                    tvConnect.setText("已连接");
                    break;
                case DeviceConnFactoryManager.CONN_STATE_DISCONNECT:
                    // A disconnect for another device, for example "id" 1 against id 0, leaves the
                    // label unchanged; a connect for any device sets it to connected.
                    if (id == deviceId)
                        tvConnect.setText("未连接");
                    break;
            }
            // The list is redrawn after every broadcast so rows reflect the device state just
            // written to selectedDevice.
            if (deviceAdapter != null)
                deviceAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // These calls undo the registrations made in init; Android's unregisterReceiver throws for
        // a receiver that was never registered, so this depends on init having run.
        EventBus.getDefault().unregister(this);
        // One unregister call removes mFindBlueToothReceiver under both filters it was registered
        // with in init.
        getActivity().unregisterReceiver(mFindBlueToothReceiver);
        getActivity().unregisterReceiver(connReceiver);
    }

    /**
     * Delivered on the main thread, so the handler can change the label directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        if (event.msgID == MessageEvent.MSG_PRINTER_CONNECTED) {
            tvConnect.setText("已连接");
        } else if (event.msgID == MessageEvent.MSG_PRINTER_DISCONNECTED) {
            tvConnect.setText("未连接");

            // On disconnect the remembered printer name and address are cleared as well, so later
            // code no longer finds a printer to reuse.
            PrintUtils.sName = null;
            PrintUtils.sAddress = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the label to not connected if the printer link or Bluetooth itself is
        // down; it never sets the label to connected.
        if (!BluetoothUtils.isConnectedPrinter() || !BluetoothUtils.isBluetoothEnabled()) {
            tvConnect.setText("未连接");
        }
    }

    @OnClick(R.id.rl_scan)
    void qrScan() {
        requestPermission(CAMERA_REQ_CODE);
    }

    /**
     * Scans at once when both permissions are held. Otherwise the fragment asks, so the answer
     * reaches its onRequestPermissionsResult, which starts the scan once both are granted.
     */
    private void requestPermission(int request_code) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, request_code);
            return;
        }
        // The scan screen is started on the hosting activity, so the scan result is delivered to
        // that activity under MainActivity.REQUEST_CODE_SCAN_ONE and not to this fragment.
        ScanUtil.startScan(getActivity(), MainActivity.REQUEST_CODE_SCAN_ONE,
                new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both results must be present and granted, checked by position in the order they were
        // requested: camera first, storage second.
        if (permissions == null || grantResults == null) {
            return;
        }
        // A cancelled prompt gives empty arrays, which fail the length check, so no scan starts
        // and the user must tap scan again.
        if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == CAMERA_REQ_CODE) {
            ScanUtil.startScan(getActivity(), MainActivity.REQUEST_CODE_SCAN_ONE,
                    new HmsScanAnalyzerOptions.Creator()
                            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
        }
    }

    @Override
    public int setLayout() {
        // Layout that the base fragment inflates for this screen.
        return R.layout.fragment_mine;
    }

}
