/*
 * Drives batch label printing on a Bluetooth printer for a chosen store and delivery date. On
 * start it loads the store list and default arguments over Retrofit; the defaults fill in the
 * store, the date and the label counts, and picking another store or date fetches the counts
 * again. Pressing print checks Bluetooth and the printer connection, fetches either all labels or
 * only the remaining ones, and sends the first label. Each later label is sent only when an
 * EventBus MessageEvent reports the printer normal, so currentIndex, entityList and the counters
 * are state shared between the fetch and those events. When the list is used up, or the printer
 * reports an abnormal state, the ids of labels printed so far are posted back to the server.
 */
package com.quaveno.supplier.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.entity.DefaultArgs;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.PrintEntity;
import com.quaveno.supplier.entity.Store;
import com.quaveno.supplier.entity.request.PrintCallbackRequest;
import com.quaveno.supplier.entity.request.PrintLabelsRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.BluetoothUtils;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.MathUtils;
import com.quaveno.supplier.utils.PrintUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.BluetoothSheetDialog;
import com.quaveno.supplier.view.CompanyPopView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintActivity extends BaseActivity {
    @BindView(R.id.rb_more)
    RadioButton rbMore;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_customer)
    RadioButton rbCustomer;
    @BindView(R.id.rb_product)
    RadioButton rbProduct;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_printed)
    TextView tvPrinted;
    @BindView(R.id.tv_unprinted)
    TextView tvUnprinted;
    @BindView(R.id.btn_print)
    Button btnPrint;
    @BindView(R.id.iv_connect_state)
    ImageView ivConnectState;
    @BindView(R.id.rl_top)
    View rlTop;
    ProgressDialog progressDialog;
    /**
     * Delivery date in epoch milliseconds, sent as deliveryDate. It is 0 until the default
     * arguments arrive or a date is picked, and it is also where the date picker opens.
     */
    long mills = 0;
    /**
     * Store and shop ids sent with every label request. Only selectCompany's tag handler changes
     * shopId, so shopId stays 0 until a company is picked there.
     */
    long storeId, shopId;
    /**
     * names[i] is the display name of storeList.get(i). getStoreInfo rebuilds both together, so a
     * tag position from the company popup indexes both.
     */
    String[] names;
    /**
     * Labels returned by the latest successful print request, in sending order. Each successful
     * fetch replaces the list.
     */
    List<PrintEntity> entityList;
    DefaultArgs defaultArgs;
    List<Store> storeList;
    /**
     * 0 when rbProduct is checked and 1 when rbCustomer is checked; sent as printType with the
     * print request only.
     */
    int printType;
    /**
     * Label counts shown on screen. getLabelInfo loads them from the server, and each
     * printer-normal event moves one count from unprinted to printed.
     */
    int totalNum, printedNum, unprintedNum;
    /**
     * The store chooser popup. getStoreInfo prebuilds one, and selectCompany replaces it with a
     * freshly shown one.
     */
    CompanyPopView companyPopView;
    /**
     * Index in entityList of the label waiting for printer confirmation. Each fetch resets it to
     * 0, and each printer-normal event advances it.
     */
    int currentIndex = 0;

    @Override
    public int setLayout() {
        return R.layout.activity_print;
    }

    @Override
    public void init() {

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .init();

        // Registered here and unregistered in onDestroy, so onReceiveMsg gets printer events for
        // as long as the activity exists.
        EventBus.getDefault().register(this);

        // Both requests run asynchronously and independently of each other. The defaults response
        // is what first sets storeId, the date and the counts.
        getStoreInfo();
        getDefaultArgs();

        // rbMore selects the remaining-labels request and rbProduct the product print type. Both
        // are checked before the listeners below are attached, so no listener fires for these
        // initial checks.
        rbMore.setChecked(true);
        rbProduct.setChecked(true);

        rbCustomer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    printType = 1;
                }
            }
        });

        rbProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    printType = 0;
                }
            }
        });

        // Set explicitly because the initial rbProduct check happened before its listener existed.
        printType = 0;

        //注册蓝牙监听
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(connReceiver, filter);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Runs three checks in order: Bluetooth hardware present, adapter on, printer connected.
     * Labels are fetched only when all three pass. Turning Bluetooth on from the dialog does not
     * start printing, so the user must press print again; a printer connected from the sheet
     * dialog is reported later through MSG_PRINTER_CONNECTED.
     */
    @OnClick(R.id.btn_print)
    void print() {
        //检查当前蓝牙连接状态

        if (!BluetoothUtils.isSupportBluetooth()) {
            ToastUtils.displayToast(this, "该设备不支持蓝牙或没有蓝牙模块");
            return;
        }
        if (!BluetoothUtils.isBluetoothEnabled()) {
            // With the adapter off the printer link cannot be live, so the icon is reset and port
            // slot 0 is closed before the user is asked.
            ivConnectState.setImageResource(R.mipmap.disconnected);
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
            }
            new AlertDialog.Builder(this).setTitle("蓝牙功能尚未打开，是否打开蓝牙")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (BluetoothUtils.turnOnBluetooth()) {
                                ToastUtils.displayToast(PrintActivity.this, "打开蓝牙成功");
                            } else {
                                ToastUtils.displayToast(PrintActivity.this, "打开蓝牙失败");
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else {
            if (!BluetoothUtils.isConnectedPrinter()) {
                ToastUtils.displayToast(PrintActivity.this, "未连接到打印机，请先连接打印机");
                // The sheet dialog is shown first and then told to start searching for printers.
                BluetoothSheetDialog dialog = new BluetoothSheetDialog(this);
                dialog.show();
                dialog.searchPrinter();
            } else {
                getPrintLabels();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(connReceiver);
    }

    /**
     * Printer status events drive the print loop. Each MSG_PRINTER_NORMAL counts as confirmation
     * that the label at currentIndex printed: one count moves from unprinted to printed and the
     * next label is sent. Example with three labels: the first two events move currentIndex to 1
     * and then 2, sending labels 1 and 2. The third event makes it 3, equal to the size, so the
     * ids of all three labels are posted to printCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        if (event.msgID == MessageEvent.MSG_PRINTER_CONNECTED) {
            ivConnectState.setImageResource(R.mipmap.printer_connected);
        } else if (event.msgID == MessageEvent.MSG_PRINTER_DISCONNECTED) {
            ivConnectState.setImageResource(R.mipmap.disconnected);
        } else if (event.msgID == MessageEvent.MSG_PRINTER_NORMAL) {
            //打印回调
            currentIndex++;
            printedNum++;
            unprintedNum--;
            // The counts come from getLabelInfo and can disagree with the fetched list, for
            // example when every label is printed again, so they are clamped to the range 0 to
            // totalNum. With totalNum 5 and printedNum 5, one more print gives 6, which is held at
            // 5.
            if (unprintedNum <= 0) {
                unprintedNum = 0;
            }
            if (printedNum >= totalNum) {
                printedNum = totalNum;
            }
            tvPrinted.setText(printedNum + "");
            tvUnprinted.setText(unprintedNum + "");
            // While currentIndex still points inside the list, the next entity is sent with the
            // same fields and flag as the first label in getPrintLabels.
            if (currentIndex <= entityList.size() - 1) {
                PrintEntity entity = entityList.get(currentIndex);
                PrintUtils.sendLabel(entity.deliverNo, entity.storeName, entity.storeNo, entity.spuName, MathUtils.doubleTrans(entity.ssuPurchaseQty), MathUtils.doubleTrans(entity.netWeight), entity.ssuUnit, entity.skuUnit, entity.skuSpec, entity.orderTypeName, entity.note, entity.customer_rate_str, entity.short_url, true);
                // Querying status after each send is what produces the next status event, and that
                // event continues the loop.
                PrintUtils.queryStatus();
            } else {
                // Only the event that reaches exactly the list size reports, so a later normal
                // event does not post the same ids again.
                if (currentIndex == entityList.size()) {
                    List<Long> list = new ArrayList<>();
                    for (int i = 0; i < currentIndex; i++) {
                        list.add(entityList.get(i).id);
                    }
                    PrintCallbackRequest request = new PrintCallbackRequest();
                    request.ids = list;
                    ServiceApi serviceApi = AppClient.retrofit().create(ServiceApi.class);
                    // A successful callback changes nothing on screen; only an error message is
                    // shown.
                    serviceApi.printCallback(request).enqueue(new DataLoaderCallback() {
                        @Override
                        protected void onLoadFinished(String result) {

                        }

                        @Override
                        protected void onError(Throwable error, String errorMessage) {
                            ToastUtils.displayToast(PrintActivity.this, errorMessage);
                        }
                    });
                }
            }
        } else if (event.msgID == MessageEvent.MSG_PRINTER_UNNORMAL) {
            // On an abnormal status no further label is sent. Only entries before currentIndex,
            // which earlier normal events confirmed, are reported. With currentIndex 2, the ids of
            // entries 0 and 1 are posted.
            List<Long> list = new ArrayList<>();
            for (int i = 0; i < currentIndex; i++) {
                list.add(entityList.get(i).id);
            }
            PrintCallbackRequest request = new PrintCallbackRequest();
            request.ids = list;
            ServiceApi serviceApi = AppClient.retrofit().create(ServiceApi.class);
            serviceApi.printCallback(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String result) {

                }

                @Override
                protected void onError(Throwable error, String errorMessage) {
                    ToastUtils.displayToast(PrintActivity.this, errorMessage);
                }
            });
        }
    }

    @OnClick(R.id.tv_company)
    void selectCompany() {
        if (companyPopView != null && companyPopView.isShow()) {
            companyPopView.dismiss();
            return;
        }
        companyPopView = (CompanyPopView) new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .atView(rlTop)
                .asCustom(new CompanyPopView(this, names))
                .show();
        // Picking a tag sets storeId and shopId from the same index of storeList, reloads the
        // print template for that store and refreshes the label counts.
        companyPopView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tvCompany.setText(names[position]);
                companyPopView.dismiss();
                storeId = storeList.get(position).id;
                shopId = storeList.get(position).shop_id;
                PrintUtils.getTemplate(storeId);
                getLabelInfo();
                return true;
            }
        });
    }

    @OnClick(R.id.tv_date)
    void selectDate() {
        Calendar calendar = Calendar.getInstance();
        // If the defaults have not arrived yet, mills is 0 and the picker opens on the epoch date
        // in the device time zone.
        calendar.setTimeInMillis(mills);
        new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                Calendar calendar1 = Calendar.getInstance();
                // The picked date is formatted and then parsed back with the same year/month/day
                // pattern. As a result, the current time of day taken from Calendar.getInstance
                // does not reach mills.
                calendar1.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String date = sdf.format(calendar1.getTime());
                tvDate.setText(date);
                mills = DateUtil.stringToLong(date, "yyyy/MM/dd");
                // A new date changes the counts, so they are fetched again for the current store
                // and shop.
                getLabelInfo();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    /**
     * Loads the default store and delivery date, shows them, then refreshes the counts and the
     * print template for that store. The default date string is parsed with dashes, while picked
     * dates use slashes, so tvDate shows the dash form until a date is picked. Errors are ignored
     * and leave the fields unchanged.
     */
    void getDefaultArgs() {
        AppClient.retrofit().create(ServiceApi.class).getDefaultArgs().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                defaultArgs = JSON.parseObject(result, DefaultArgs.class);
                // storeId comes from the defaults' id; shopId is not set here.
                storeId = defaultArgs.id;
                mills = DateUtil.stringToLong(defaultArgs.defalutOrderTime, "yyyy-MM-dd");
                tvCompany.setText(defaultArgs.storeName);
                tvDate.setText(defaultArgs.defalutOrderTime);
                getLabelInfo();
                PrintUtils.getTemplate(storeId);
            }

            @Override
            protected void onError(Throwable error, String errorMessage) {

            }
        });
    }

    /**
     * Fetches the raw store list, reads its data array into storeList and names at matching
     * indexes, and prebuilds a company popup without showing it. The tag handler of this prebuilt
     * popup sets only storeId and the template; shopId and the counts stay unchanged. Parse
     * failures are only logged, and network failures are ignored.
     */
    void getStoreInfo() {
        AppClient.retrofit().create(ServiceApi.class).getStoreList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    JSONArray jsonArray = object.getJSONArray("data");
                    storeList = new ArrayList<>();
                    names = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Store store = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Store.class);
                        storeList.add(store);
                        names[i] = store.store_name;
                    }
                    companyPopView = (CompanyPopView) new XPopup.Builder(PrintActivity.this)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .atView(rlTop)
                            .asCustom(new CompanyPopView(PrintActivity.this, names));
                    companyPopView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            tvCompany.setText(names[position]);
                            companyPopView.dismiss();
                            storeId = storeList.get(position).id;
                            PrintUtils.getTemplate(storeId);
                            return true;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Disables the print button and shows a progress dialog, then posts the current date, store,
     * shop and print type. rbAll requests every label and rbMore only the remaining ones. Each
     * response path enables the button again and dismisses the dialog, so a second fetch cannot
     * start while one is running. On code 0, the data array replaces entityList and only the first
     * label is sent; onReceiveMsg sends the rest.
     */
    void getPrintLabels() {
        btnPrint.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        PrintLabelsRequest request = new PrintLabelsRequest();
        request.deliveryDate = mills;
        request.storeId = storeId;
        request.shop_id = shopId;
        request.printType = printType;
        if (rbAll.isChecked()) {
            api.printAllLabels(request).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // An empty body is routed to onFailure with the HTTP status in the message,
                    // and onFailure restores the button and the dialog.
                    if (response.body() == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    try {
                        // Reset before parsing, so events for the new list count from its first
                        // entry.
                        currentIndex = 0;
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        int code = object.optInt("code");
                        String message = object.optString("msg");
                        btnPrint.setEnabled(true);
                        progressDialog.dismiss();
                        if (code == 0) {
                            JSONArray array = object.optJSONArray("data");
                            entityList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                PrintEntity entity = JSON.parseObject(array.getJSONObject(i).toString(), PrintEntity.class);
                                entityList.add(entity);
                            }
                            if (entityList.size() > 0) {
                                PrintEntity entity = entityList.get(0);
                                PrintUtils.sendLabel(entity.deliverNo, entity.storeName, entity.storeNo, entity.spuName, MathUtils.doubleTrans(entity.ssuPurchaseQty), MathUtils.doubleTrans(entity.netWeight), entity.ssuUnit, entity.skuUnit, entity.skuSpec, entity.orderTypeName, entity.note, entity.customer_rate_str, entity.short_url, true);
                                PrintUtils.queryStatus();
                            } else {
                                // Only this branch reports an empty list; the remaining-labels
                                // branch below stays silent.
                                ToastUtils.displayToast(PrintActivity.this, "没有标签可打印");
                            }
                        } else if (code == 10000) {
                            Intent intent = new Intent(SupplierApp.getApplication(), LoginActivity.class);
                            intent.putExtra("token_invalid", true);
                            SupplierApp.getApplication().startActivity(intent);
                        } else {
                            ToastUtils.displayToast(SupplierApp.getApplication(), message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        btnPrint.setEnabled(true);
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        btnPrint.setEnabled(true);
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    btnPrint.setEnabled(true);
                    progressDialog.dismiss();
                }
            });
        } else if (rbMore.isChecked()) {
            api.printLeftLabels(request).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    try {
                        // Here the button and dialog are restored before the body is read, whereas
                        // the all-labels branch restores them after parsing.
                        btnPrint.setEnabled(true);
                        progressDialog.dismiss();
                        currentIndex = 0;
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        int code = object.optInt("code");
                        String message = object.optString("msg");
                        if (code == 0) {
                            JSONArray array = object.optJSONArray("data");
                            entityList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                PrintEntity entity = JSON.parseObject(array.getJSONObject(i).toString(), PrintEntity.class);
                                entityList.add(entity);
                            }
                            if (entityList.size() > 0) {
                                PrintEntity entity = entityList.get(0);
                                PrintUtils.sendLabel(entity.deliverNo, entity.storeName, entity.storeNo, entity.spuName, MathUtils.doubleTrans(entity.ssuPurchaseQty), MathUtils.doubleTrans(entity.netWeight), entity.ssuUnit, entity.skuUnit, entity.skuSpec, entity.orderTypeName, entity.note, entity.customer_rate_str, entity.short_url, true);
                                PrintUtils.queryStatus();
                            }
                        } else if (code == 10000) {
                            Intent intent = new Intent(SupplierApp.getApplication(), LoginActivity.class);
                            intent.putExtra("token_invalid", true);
                            SupplierApp.getApplication().startActivity(intent);
                        } else {
                            ToastUtils.displayToast(SupplierApp.getApplication(), message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        btnPrint.setEnabled(true);
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        btnPrint.setEnabled(true);
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    btnPrint.setEnabled(true);
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Fetches the label counts for the current date, store and shop; print type is not sent. Each
     * count is shown as the raw string and also kept as an int. optInt gives 0 for a missing or
     * non-numeric value while optString gives an empty string, so the screen and the counters can
     * differ. Errors are ignored.
     */
    void getLabelInfo() {
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        PrintLabelsRequest request = new PrintLabelsRequest();
        request.deliveryDate = mills;
        request.storeId = storeId;
        request.shop_id = shopId;
        api.queryLabelInfo(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    tvTotal.setText(object.optString("collect_lable_sum"));
                    tvPrinted.setText(object.optString("collected_lable_sum"));
                    tvUnprinted.setText(object.optString("last_collect_lable_sum"));
                    printedNum = object.optInt("collected_lable_sum");
                    unprintedNum = object.optInt("last_collect_lable_sum");
                    totalNum = object.optInt("collect_lable_sum");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(Throwable error, String errorMessage) {

            }
        });
    }

    private BroadcastReceiver connReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bluetooth being turned off resets the icon and closes port slot 0. Its other state
            // changes are ignored.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) != BluetoothAdapter.STATE_OFF) {
                    return;
                }
                ToastUtils.displayToast(PrintActivity.this, "蓝牙已关闭");
                ivConnectState.setImageResource(R.mipmap.disconnected);
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
                }
            } else {
                // ACL disconnects arrive for every remote device. Only a device whose address
                // matches the printer address held in PrintUtils.sAddress resets the icon and the
                // port.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String address = device.getAddress();
                if (PrintUtils.sAddress != null && PrintUtils.sAddress.equals(address)) {
                    // the connected printer was disconnected
                    ToastUtils.displayToast(PrintActivity.this, "打印机已断开");
                    ivConnectState.setImageResource(R.mipmap.disconnected);
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (BluetoothUtils.isConnectedPrinter()) {
            ivConnectState.setImageResource(R.mipmap.printer_connected);
        } else {
            ivConnectState.setImageResource(R.mipmap.disconnected);
        }
        if (!BluetoothUtils.isBluetoothEnabled()) {
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
            }
            ivConnectState.setImageResource(R.mipmap.disconnected);
        }
    }
}
