/*
 * Shows one order item in two tabbed DoubleUnitFragment panes. The panes share one frame and are
 * switched by hiding one and showing the other. The activity passes each button press (batch
 * submit, submit the edited row, print) to whichever fragment the current tab shows. The intent
 * extras read in init are copied into both fragments' argument bundles, which differ only in the
 * "double" flag. The printer icon is kept current from three sources: a Bluetooth disconnect
 * broadcast, EventBus printer messages and a recheck in onResume. Each print path first checks
 * that Bluetooth is supported, then that it is enabled, then that a printer is connected.
 */
package com.quaveno.supplier.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.entity.DiffUnitGood;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.OrderGood;
import com.quaveno.supplier.entity.request.PrintCallbackRequest;
import com.quaveno.supplier.fragment.DoubleUnitFragment;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.BluetoothUtils;
import com.quaveno.supplier.utils.PrintUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.BluetoothSheetDialog;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailDiffActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_good_no)
    TextView tvGoodNo;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_print)
    Button btnPrint;
    @BindView(R.id.tv_sorting)
    TextView tvSorting;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.iv_connect_state)
    ImageView ivConnectState;
    @BindView(R.id.btn_batch)
    Button btnBatch;
    @BindView(R.id.rl_input_bar)
    View inputBar;
    @BindView(R.id.btn_edit_submit)
    Button btnEditSubmit;
    @BindView(R.id.btn_add_print)
    Button btnEditSubmitPrint;
    @BindView(R.id.btn_batch_print)
    Button btnBatchPrint;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    /**
     * Tab labels in position order. Position 0 is the fragment built with "double" false and
     * position 1 the one with "double" true, and every getCurrentTab() == 0 check below relies on
     * that order.
     */
    private String[] titles = {"相同单位", "不同单位"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Read from the intent with a default of 0 and only forwarded to the fragments.
     */
    private int source;

    OrderGood good;
    /**
     * The value "1" switches the screen into a mode where the batch buttons are hidden, the
     * edit-submit button is relabelled, and printOne passes isDeliver as true.
     */
    String status;
    long storeId;
    long shopId;
    /**
     * The "date" extra, defaulting to 0 and forwarded to both fragments as "date".
     */
    long mills;
    /**
     * 0 marks a non-sorting item; this alone hides the batch controls, just as status "1" does.
     */
    int sorting;

    DoubleUnitFragment sameUnitFragment;
    DoubleUnitFragment diffUnitFragment;

    /**
     * Handle for the keyboard listener registered in init, released in onDestroy.
     */
    Unregistrar unregistrar;
    /**
     * Created while the activity is constructed on the main thread, so preBack's delayed runnable
     * also runs there.
     */
    Handler mHandler = new Handler();

    /**
     * Receives every ACL disconnect on the device but only acts when the lost device's address
     * equals PrintUtils.sAddress. In that case it flips the icon and closes port 0 on the first
     * connection manager, if one exists.
     */
    private BroadcastReceiver connReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context comtext, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String disConnectAddress = device.getAddress();
            if (PrintUtils.sAddress != null && PrintUtils.sAddress.equals(disConnectAddress)) {
                ToastUtils.displayToast(OrderDetailDiffActivity.this, "打印机已断开");
                ivConnectState.setImageResource(R.mipmap.disconnected);
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null)
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
            }
        }
    };

    @Override
    public void init() {
        // good and status are dereferenced directly below, so the starting intent has to carry
        // both extras; the numeric extras fall back to 0.
        good = (OrderGood) getIntent().getSerializableExtra("good");
        status = getIntent().getStringExtra("status");
        source = getIntent().getIntExtra("source", 0);
        storeId = getIntent().getLongExtra("store", 0);
        shopId = SupplierApp.getApplication().getShopId();
        mills = getIntent().getLongExtra("date", 0);
        sorting = getIntent().getIntExtra("sorting", 0);
        tvName.setText(good.spuName + "  " + good.skuSpec);
        tvGoodNo.setText("商品编码：" + good.skuNo);

        // INVISIBLE rather than GONE keeps the space of the print-related buttons in the layout,
        // while GONE lets the plain batch button collapse.
        if (status.equals("1")) {
            btnBatch.setVisibility(View.GONE);
            btnBatchPrint.setVisibility(View.INVISIBLE);
            btnEditSubmit.setText("确认");
            btnEditSubmitPrint.setVisibility(View.INVISIBLE);
        }
        // Checked after the status block, so for sorting 0 the batch controls end up hidden
        // whatever the status is.
        if (sorting == 0) {
            //非分拣
            tvSorting.setTextColor(getResources().getColor(R.color.red_B94648));
            tvSorting.setText("非分拣");
            tvSorting.setBackgroundResource(R.drawable.btn_sorting_red_bg);
            btnBatch.setVisibility(View.GONE);
            btnBatchPrint.setVisibility(View.INVISIBLE);
        } else {
            tvSorting.setTextColor(getResources().getColor(R.color.green_118377));
            tvSorting.setText("分拣");
            tvSorting.setBackgroundResource(R.drawable.btn_sorting_green_bg);
        }

        tabLayout.setTabData(titles);
        // Both fragments go into the same container and the second is hidden before commit, so
        // only the pane for tab 0 is visible at first.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        sameUnitFragment = new DoubleUnitFragment();
        diffUnitFragment = new DoubleUnitFragment();
        // The two bundles carry identical data except the "double" flag, which the fragment uses
        // to choose its mode.
        Bundle bundle0 = new Bundle();
        bundle0.putSerializable("good", good);
        bundle0.putString("status", status);
        bundle0.putLong("date", mills);
        bundle0.putLong("store", storeId);
        bundle0.putInt("source", source);
        bundle0.putInt("sorting", sorting);
        bundle0.putBoolean("double", false);
        sameUnitFragment.setArguments(bundle0);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("good", good);
        bundle1.putString("status", status);
        bundle1.putLong("date", mills);
        bundle1.putLong("store", storeId);
        bundle1.putInt("source", source);
        bundle1.putInt("sorting", sorting);
        bundle1.putBoolean("double", true);
        diffUnitFragment.setArguments(bundle1);
        transaction.add(R.id.frame, sameUnitFragment);
        transaction.add(R.id.frame, diffUnitFragment);
        transaction.hide(diffUnitFragment);
        transaction.commit();

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each switch shows one fragment and hides the other in a single transaction, so
                // both stay alive and keep their state across tab changes.
                if (position == 0) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(sameUnitFragment);
                    transaction.hide(diffUnitFragment);
                    transaction.commit();
                    // The batch button is shown only when status is not "1" and sorting is
                    // nonzero, the same rule init applies. It is recomputed here on every switch.
                    if (status.equals("1")) {
                        btnBatch.setVisibility(View.GONE);
                    } else {
                        if (sorting == 0) {
                            btnBatch.setVisibility(View.GONE);
                        } else {
                            btnBatch.setVisibility(View.VISIBLE);
                        }
                    }
                    // The select-all box is shared between the tabs, so it is resynced to the
                    // fragment now shown, without calling allCheck on that fragment's rows.
                    boolean all = sameUnitFragment.getIsAllChecked();
                    setCheckBoxState(all);
                } else if (position == 1) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(diffUnitFragment);
                    transaction.hide(sameUnitFragment);
                    transaction.commit();
                    // Called on every switch to tab 1, right after the show transaction is
                    // committed; tab 0 has no matching call.
                    diffUnitFragment.getAllConvert();
                    if (status.equals("1")) {
                        btnBatch.setVisibility(View.GONE);
                    } else {
                        if (sorting == 0) {
                            btnBatch.setVisibility(View.GONE);
                        } else {
                            btnBatch.setVisibility(View.VISIBLE);
                        }
                    }
                    boolean all = diffUnitFragment.getIsAllChecked();
                    setCheckBoxState(all);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Paired with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(connReceiver, filter);
        EventBus.getDefault().register(this);
        // The print template is requested once per screen, keyed by the store id from the intent.
        PrintUtils.getTemplate(storeId);
        // The input bar is visible only while the soft keyboard is open. Its submit buttons
        // therefore appear only during editing.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen) {
                    inputBar.setVisibility(View.GONE);
                } else {
                    inputBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Forwards the select-all box to whichever fragment the current tab shows.
        // setCheckBoxState later reinstalls a listener with the same logic.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tabLayout.getCurrentTab() == 0) {
                    sameUnitFragment.allCheck(isChecked);
                } else {
                    diffUnitFragment.allCheck(isChecked);
                }
            }
        });
    }

    /**
     * Posts MSG_EXPORT_SUBMIT before finishing, so subscribers get the event even though this
     * activity is going away.
     */
    @OnClick(R.id.back)
    void back() {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.msgID = MessageEvent.MSG_EXPORT_SUBMIT;
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    /**
     * Lets both fragments run preBack, then posts MSG_EXPORT_SUBMIT 500 ms later through mHandler.
     * Unlike back, it does not finish the activity.
     */
    void preBack(){
        sameUnitFragment.preBack();
        diffUnitFragment.preBack();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.msgID = MessageEvent.MSG_EXPORT_SUBMIT;
                EventBus.getDefault().post(messageEvent);
            }
        },500);
    }

    @OnClick(R.id.btn_print)
    void printAll() {
        if (!BluetoothUtils.isSupportBluetooth()) {
            ToastUtils.displayToast(OrderDetailDiffActivity.this, "该设备不支持蓝牙或没有蓝牙模块");
            return;
        }
        if (!BluetoothUtils.isBluetoothEnabled()) {
            ivConnectState.setImageResource(R.mipmap.disconnected);
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null)
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("蓝牙功能尚未打开，是否打开蓝牙")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (BluetoothUtils.turnOnBluetooth()) {
                                ToastUtils.displayToast(OrderDetailDiffActivity.this, "打开蓝牙成功");
                            } else {
                                ToastUtils.displayToast(OrderDetailDiffActivity.this, "打开蓝牙失败");
                            }

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else if (!BluetoothUtils.isConnectedPrinter()) {
            // Opens the device picker and immediately starts a scan, so the user can connect and
            // then retry.
            ToastUtils.displayToast(OrderDetailDiffActivity.this, "未连接到打印机，请先连接打印机");
            BluetoothSheetDialog dialog = new BluetoothSheetDialog(this);
            dialog.show();
            dialog.searchPrinter();
        } else {
            if (tabLayout.getCurrentTab() == 0) {
                sameUnitFragment.printAll();
            } else {
                diffUnitFragment.printAll();
            }
        }
    }

    /**
     * Public so code outside this activity can relabel the print button.
     */
    public void setBtnText(String text) {
        btnPrint.setText(text);
    }

    /**
     * Runs on the main thread, so it can update ivConnectState directly. A disconnect message also
     * closes port 0, just as the broadcast receiver does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent msgEvent) {
        if (msgEvent.msgID == MessageEvent.MSG_PRINTER_CONNECTED) {
            ivConnectState.setImageResource(R.mipmap.printer_connected);
        } else if (msgEvent.msgID == MessageEvent.MSG_PRINTER_DISCONNECTED) {
            ivConnectState.setImageResource(R.mipmap.disconnected);
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null)
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the three registrations made in init. unregistrar is assigned there, so init
        // must have run before destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregistrar.unregister();
        unregisterReceiver(connReceiver);
    }

    /**
     * The argument false submits without printing; batchSubmitAndPrint below passes true for the
     * same fragment call.
     */
    @OnClick(R.id.btn_batch)
    void batchSumbit() {
        if (tabLayout.getCurrentTab() == 0) {
            if (sameUnitFragment != null)
                sameUnitFragment.batchSubmit(false);
        } else {
            diffUnitFragment.batchSubmit(false);
        }
    }

    @OnClick(R.id.btn_batch_print)
    void batchSubmitAndPrint() {
        if (tabLayout.getCurrentTab() == 0) {
            if (sameUnitFragment != null)
                sameUnitFragment.batchSubmit(true);
        } else {
            diffUnitFragment.batchSubmit(true);
        }
    }

    /**
     * submitEditing(true) submits the row being edited and prints it; submitOne passes false to
     * submit only.
     */
    @OnClick(R.id.btn_add_print)
    void submitOneAndPrint() {
        if (tabLayout.getCurrentTab() == 0) {
            if (sameUnitFragment != null)
                sameUnitFragment.submitEditing(true);
        } else {
            diffUnitFragment.submitEditing(true);
        }
    }

    @OnClick(R.id.btn_edit_submit)
    void submitOne() {
        if (tabLayout.getCurrentTab() == 0) {
            if (sameUnitFragment != null)
                sameUnitFragment.submitEditing(false);
        } else {
            diffUnitFragment.submitEditing(false);
        }
    }

    @Override
    public void onResume() {
        // Rechecks the printer connection on every resume, so the icon is right even when no
        // broadcast or event arrived while paused.
        super.onResume();
        if (BluetoothUtils.isConnectedPrinter()) {
            ivConnectState.setImageResource(R.mipmap.printer_connected);
        } else {
            ivConnectState.setImageResource(R.mipmap.disconnected);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_order_diff_detail;
    }

    /**
     * Prints one label after the same three Bluetooth checks as printAll. isDeliver is true
     * exactly when status is "1". For example, status "0" prints with isDeliver false.
     */
    public void printOne(DiffUnitGood good) {
        if (!BluetoothUtils.isSupportBluetooth()) {
            ToastUtils.displayToast(OrderDetailDiffActivity.this, "该设备不支持蓝牙或没有蓝牙模块");
            return;
        }
        if (!BluetoothUtils.isBluetoothEnabled()) {
            ivConnectState.setImageResource(R.mipmap.disconnected);
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null)
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("蓝牙功能尚未打开，是否打开蓝牙")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (BluetoothUtils.turnOnBluetooth()) {
                                ToastUtils.displayToast(OrderDetailDiffActivity.this, "打开蓝牙成功");
                            } else {
                                ToastUtils.displayToast(OrderDetailDiffActivity.this, "打开蓝牙失败");
                            }

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else if (!BluetoothUtils.isConnectedPrinter()) {
            ToastUtils.displayToast(OrderDetailDiffActivity.this, "未连接到打印机，请先连接打印机");
            BluetoothSheetDialog dialog = new BluetoothSheetDialog(this);
            dialog.show();
            dialog.searchPrinter();
        } else {
            // The remaining fields of the DiffUnitGood are passed to sendLabel in a fixed order
            // that sendLabel's parameter list dictates.
            boolean isDeliver = status.equals("1") ? true : false;
            PrintUtils.sendLabel(good.deliver_no, good.store_name, good.store_no, good.spu_name, good.ssu_purchase_qty,
                    good.netWeight, good.ssu_unit, good.sku_unit, good.sku_spec, good.order_type_name, good.note, good.customer_rate_str, good.short_url, isDeliver);
            // The item is marked printed locally before the server callback returns. A failed
            // report is shown to the user; the local mark stays.
            good.printStatus = 1;
            // The callback request carries only this item's id, as a one-element list.
            List<Long> ids = new ArrayList<>();
            ids.add(Long.valueOf(good.id));
            PrintCallbackRequest request = new PrintCallbackRequest();
            request.ids = ids;
            // The request is asynchronous. The list refresh below runs at once without waiting for
            // it, so the row shows the local printStatus of 1 whatever the server replies.
            AppClient.retrofit().create(ServiceApi.class).printCallback(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onError(Throwable error, String desc) {
                    ToastUtils.displayToast(OrderDetailDiffActivity.this, desc);
                }

                @Override
                protected void onLoadFinished(String msg) {

                }
            });
            // Refreshes the fragment of the tab shown at the moment of printing.
            if (tabLayout.getCurrentTab() == 0) {
                sameUnitFragment.refreshList();
            } else {
                diffUnitFragment.refreshList();
            }
        }
    }

    /**
     * Removes the listener before setChecked, so a programmatic change, such as resyncing after a
     * tab switch, does not call allCheck and overwrite every row's selection. It then reattaches
     * the same forwarding logic that init installs.
     */
    public void setCheckBoxState(boolean checked){
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tabLayout.getCurrentTab() == 0) {
                    sameUnitFragment.allCheck(isChecked);
                } else {
                    diffUnitFragment.allCheck(isChecked);
                }
            }
        });
    }

    /**
     * Runs the same checks as printAll but returns a boolean and prints nothing. It returns true
     * only when Bluetooth is supported, enabled and connected to a printer. Each false result has
     * already shown a toast, dialog or device picker, so callers can simply stop.
     */
    public boolean isPrinterReady() {
        if (!BluetoothUtils.isSupportBluetooth()) {
            ToastUtils.displayToast(OrderDetailDiffActivity.this, "该设备不支持蓝牙或没有蓝牙模块");
            return false;
        }
        if (!BluetoothUtils.isBluetoothEnabled()) {
            ivConnectState.setImageResource(R.mipmap.disconnected);
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null)
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("蓝牙功能尚未打开，是否打开蓝牙")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (BluetoothUtils.turnOnBluetooth()) {
                                ToastUtils.displayToast(OrderDetailDiffActivity.this, "打开蓝牙成功");
                            } else {
                                ToastUtils.displayToast(OrderDetailDiffActivity.this, "打开蓝牙失败");
                            }

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
            return false;
        } else if (!BluetoothUtils.isConnectedPrinter()) {
            ToastUtils.displayToast(OrderDetailDiffActivity.this, "未连接到打印机，请先连接打印机");
            BluetoothSheetDialog dialog = new BluetoothSheetDialog(this);
            dialog.show();
            dialog.searchPrinter();
            return false;
        }
        return true;
    }
}
