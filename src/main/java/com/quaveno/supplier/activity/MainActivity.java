/*
 * Hosts five tab fragments under a bottom tab bar and routes push messages, scan results and
 * printer broadcasts to them. init builds the tab entries, restores or adds the fragments, wires
 * tab selection, asks for missing location and Bluetooth permissions, registers the printer-state
 * receiver, starts an update check and reads any push payload in the launch intent. Later pushes
 * come through onNewIntent and scans through onActivityResult. Each ends in another activity, a
 * dialog, or an EventBus message posted after the order tab is brought forward. The receiver
 * registered in init is unregistered in onDestroy.
 */
package com.quaveno.supplier.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.huawei.hms.ml.scan.HmsScan;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.NotifyExtra;
import com.quaveno.supplier.entity.Store;
import com.quaveno.supplier.entity.TabEntity;
import com.quaveno.supplier.entity.request.CheckVersionRequest;
import com.quaveno.supplier.entity.request.ScanCheckRequest;
import com.quaveno.supplier.entity.response.CheckUpdateResponse;
import com.quaveno.supplier.fragment.BillFragment;
import com.quaveno.supplier.fragment.MineFragment;
import com.quaveno.supplier.fragment.OrderFragment;
import com.quaveno.supplier.fragment.PriceFragment;
import com.quaveno.supplier.fragment.ReconciliationFragment;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.AppUtils;
import com.quaveno.supplier.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tab_main)
    CommonTabLayout commonTabLayout;
    /**
     * Titles for the five tabs. Index i pairs with iconSelectIds[i] and iconUnselectedIds[i] in
     * init, so both icon arrays need at least as many entries as there are titles. The order here
     * also fixes which fragment each tab position shows in onTabSelect.
     */
    private String[] titles = {"订单", "对账", "票证", "报价", "我的"};
    private int[] iconSelectIds = {R.mipmap.order_selected, R.mipmap.statistic_selected,
            R.mipmap.paper_selected,
            R.mipmap.bid_selected, R.mipmap.mine_selected};
    private int[] iconUnselectedIds = {R.mipmap.order_unselected,
            R.mipmap.statistic_unselected,
            R.mipmap.paper_unselected,
            R.mipmap.bid_unselected,
            R.mipmap.mine_unselected};
    /**
     * Filled once in init from the three arrays above and handed to the tab bar.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Every tab-switch and push transaction hides or shows all five fragments, so init has to
     * leave each of these fields set before any of them runs.
     */
    OrderFragment orderFragment;
    private ReconciliationFragment reconciliationFragment;

    MineFragment mineFragment;
    BillFragment billFragment;
    PriceFragment priceFragment;

    /**
     * Public request code; onActivityResult parses a result as a scan only when it carries this
     * value.
     */
    public static final int REQUEST_CODE_SCAN_ONE = 1000;

    @Override
    public void init() {
        // Dark status-bar text for the first tab, which is the one left visible below.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], iconSelectIds[i], iconUnselectedIds[i]));
        }
        commonTabLayout.setTabData(mTabEntities);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A recreated activity (rotation, process death) gets its five fragments back from the
        // fragment manager, shown or hidden as they were; they are taken up again by tag.
        orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag("order");
        // All five fragments are added in one committed transaction, so once the order fragment is
        // found the other four tags are expected to be found as well.
        if (orderFragment != null) {
            reconciliationFragment = (ReconciliationFragment) getSupportFragmentManager().findFragmentByTag("reconciliation");
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mine");
            billFragment = (BillFragment) getSupportFragmentManager().findFragmentByTag("bill");
            priceFragment = (PriceFragment) getSupportFragmentManager().findFragmentByTag("price");
        } else {
            orderFragment = new OrderFragment();
            reconciliationFragment = new ReconciliationFragment();
            mineFragment = new MineFragment();
            billFragment = new BillFragment();
            priceFragment = new PriceFragment();
            // The tags must stay equal to the strings passed to findFragmentByTag above; otherwise
            // a recreated activity would not find them and would add a second set into the same
            // container.
            transaction.add(R.id.frame, orderFragment, "order");
            transaction.add(R.id.frame, reconciliationFragment, "reconciliation");
            transaction.add(R.id.frame, mineFragment, "mine");
            transaction.add(R.id.frame, billFragment, "bill");
            transaction.add(R.id.frame, priceFragment, "price");
            // Only the order fragment stays visible, matching the tab bar's first position, so the
            // screen opens on tab 0.
            transaction.hide(reconciliationFragment);
            transaction.hide(mineFragment);
            transaction.hide(billFragment);
            transaction.hide(priceFragment);
            // commit() schedules the transaction on the main thread rather than running it at
            // once, so the fragments are attached after init returns.
            transaction.commit();
        }

        // Each position runs one transaction that shows exactly one fragment and hides the other
        // four: 0 order, 1 reconciliation, 2 bill, 3 price, 4 mine. This order differs from the
        // add order in init. A new tab needs its fragment added there and a show/hide line in
        // every branch here and in the push handlers.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(orderFragment);
                    transaction.hide(reconciliationFragment);
                    transaction.hide(mineFragment);
                    transaction.hide(billFragment);
                    transaction.hide(priceFragment);
                    transaction.commit();
                    mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                } else if (position == 1) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(orderFragment);
                    transaction.hide(priceFragment);
                    transaction.show(reconciliationFragment);
                    transaction.hide(mineFragment);
                    transaction.hide(billFragment);
                    transaction.commit();
                    mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                } else if (position == 2) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(priceFragment);
                    transaction.hide(orderFragment);
                    transaction.hide(reconciliationFragment);
                    transaction.hide(mineFragment);
                    transaction.show(billFragment);
                    transaction.commit();
                    mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                } else if (position == 3) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(orderFragment);
                    transaction.hide(reconciliationFragment);
                    transaction.hide(mineFragment);
                    transaction.hide(billFragment);
                    transaction.show(priceFragment);
                    transaction.commit();
                    // The price tab is the one tab that switches the status bar to light text;
                    // every other position sets dark text, so leaving it restores dark.
                    mImmersionBar.statusBarDarkFont(false, 0.2f).init();
                } else if (position == 4) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(priceFragment);
                    transaction.hide(orderFragment);
                    transaction.hide(reconciliationFragment);
                    transaction.hide(billFragment);
                    transaction.show(mineFragment);
                    transaction.commit();
                    mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // checkPermission must run first: it fills per with the permissions not yet granted, and
        // requestPermission then asks for just those in one request.
        checkPermission();
        requestPermission();

        // Printer connection broadcasts arrive here; the matching unregisterReceiver is in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("action_connect_state");
        registerReceiver(receiver, intentFilter);

        checkUpdate();
        // Handles a push payload carried by the launch intent; onNewIntent covers intents the
        // platform delivers to this instance later.
        parsePushIntent(getIntent());
    }

    private static final int REQUEST_CODE = 4;
    /**
     * Permissions that checkPermission found not granted; requestPermission turns this list into
     * the array it asks for.
     */
    ArrayList<String> per = new ArrayList<>();
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH
    };

    private void checkPermission() {
        for (String permission : permissions) {
            // Each permission is checked on its own, so only the missing ones are added; e.g. if
            // coarse location is already granted, per ends with fine location and Bluetooth.
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                per.add(permission);
            }
        }
    }

    private void requestPermission() {
        // When everything is already granted the list is empty and no request is made.
        if (per.size() > 0) {
            // toArray fills this array because it has exactly the list's size, and that filled
            // array is what gets requested.
            String[] array = new String[per.size()];
            ActivityCompat.requestPermissions(this, per.toArray(array), REQUEST_CODE);
        }
    }

    /**
     * Posts the package id and installed version name to the update service, using the separate
     * update Retrofit client. It shows an update dialog when the reply names a newer version. The
     * call runs asynchronously; a network failure reaches onFailure, which does nothing, so the
     * check ends without any message.
     */
    void checkUpdate() {
        ServiceApi serviceApi = AppClient.Updateretrofit().create(ServiceApi.class);

        CheckVersionRequest checkVersionRequest = new CheckVersionRequest();
        checkVersionRequest.app = "com.quaveno.supplier";
        checkVersionRequest.version = AppUtils.getVersionName(this);

        serviceApi.checkVersion(checkVersionRequest).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The reply is expected as JSON with code, msg and data. An empty body, a
                    // non-JSON body or a missing data object throws and lands in one of the catch
                    // blocks below, so no dialog is shown.
                    String jsonString = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("msg");
                    String dataString = jsonObject.optJSONObject("data").toString();

                    // Only code 0 is acted on; any other code ends the check without a message.
                    if (code == 0) {
                        CheckUpdateResponse checkUpdateResponse = JSON.parseObject(dataString, CheckUpdateResponse.class);
                        String version = checkUpdateResponse.version;
                        // The dialog appears only when compareVersion reports the server's version
                        // as greater than the installed one; an equal or older version shows
                        // nothing.
                        if (AppUtils.compareVersion(version, AppUtils.getVersionName(MainActivity.this)) > 0) {
                            // setCancelable(false) blocks back-press and outside-touch dismissal,
                            // so the dialog can only be left through one of its two buttons.
                            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                                    .setMessage(checkUpdateResponse.description)
                                    .setPositiveButton("下载更新", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            openBrowser(MainActivity.this, checkUpdateResponse.url);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // When the update is forced (force_update equal to 1),
                                            // declining ends the whole process; otherwise the
                                            // button only closes the dialog.
                                            if (checkUpdateResponse.force_update == 1) {
                                                System.exit(0);
                                            }
                                        }
                                    })
                                    .setCancelable(false)
                                    .setTitle("更新提示(v" + version + ")")
                                    .create();

                            alertDialog.show();
                        }
                    }
                } catch (JSONException e) {
                    // Parse and read failures are only printed; the app carries on without an
                    // update prompt.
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

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    public void setStoreInfo(Store storeInfo) {
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connect-state action is registered for, so this switch has one case.
            switch (intent.getAction()) {
                case "action_connect_state":
                    // A broadcast without a state extra reads as -1.
                    int state = intent.getIntExtra("state", -1);
                    switch (state) {
                        // these connection states close the open printer port
                        case DeviceConnFactoryManager.CONN_STATE_DISCONNECT:
                        case DeviceConnFactoryManager.CONN_STATE_FAILED:
                            // Only printer slot 0 is consulted. Its port is closed and
                            // MSG_PRINTER_DISCONNECTED posted only if that slot exists and still
                            // reports a connection, so a disconnect broadcast with no live
                            // connection posts nothing.
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null &&
                                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
                                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort
                                        (0);
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.msgID = MessageEvent.MSG_PRINTER_DISCONNECTED;
                                EventBus.getDefault().post(messageEvent);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // These flat extras are read only on the "msg" route below; other intents go to
        // parsePushIntent as a raw payload.
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String action = intent.getStringExtra("action");
        String extras = intent.getStringExtra("extra");
        String groundAction = intent.getStringExtra("groundAction");
        String fromType = intent.getStringExtra("fromType");

        // Three routes. fromType "detail" brings the order tab forward; a non-empty groundAction
        // opens PushGoodsDetailActivity. Anything else shows a dialog whose confirm button does
        // the order-tab switch plus the event posting.
        if (intent.getBooleanExtra("msg", false)) {
            if ("detail".equals(fromType)) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(orderFragment);
                transaction.hide(reconciliationFragment);
                transaction.hide(mineFragment);
                transaction.hide(billFragment);
                transaction.hide(priceFragment);
                transaction.commit();
                // The transaction swaps the fragments and setCurrentTab moves the tab bar's
                // selection to match, keeping both on position 0.
                commonTabLayout.setCurrentTab(0);
            } else if (!TextUtils.isEmpty(groundAction)) {
                // Here pushId is a long extra, defaulting to 0 when absent.
                long pushId = intent.getLongExtra("pushId", 0);

                Intent toIntent = new Intent(MainActivity.this, PushGoodsDetailActivity.class);
                toIntent.putExtra("groundAction", groundAction);
                toIntent.putExtra("pushId", pushId);
                startActivity(toIntent);

            } else {
                new AlertDialog.Builder(this).setTitle(title)
                        .setMessage(content)
                        .setPositiveButton("跳转", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.show(orderFragment);
                                transaction.hide(reconciliationFragment);
                                transaction.hide(mineFragment);
                                transaction.hide(billFragment);
                                transaction.hide(priceFragment);
                                transaction.commit();
                                commonTabLayout.setCurrentTab(0);

                                try {
                                    // The "extra" string is JSON whose "extrasparam" field is
                                    // itself JSON text; that inner text becomes a NotifyExtra. A
                                    // missing field or bad JSON throws JSONException, which is
                                    // caught below after the tab switch has already happened.
                                    JSONObject object = new JSONObject(extras);
                                    String extrasparam = object.getString("extrasparam");
                                    NotifyExtra notifyExtra = JSON.parseObject(extrasparam, NotifyExtra.class);
                                    // The shop id is stored before the event is posted, so
                                    // subscribers handling it see the pushed shop.
                                    SupplierApp.getApplication().setShopId(notifyExtra.shopId);

                                    // An intent action of "wait" posts MSG_NOTIFY_WAIT. Otherwise
                                    // the NotifyExtra's own action decides: only "order" posts
                                    // MSG_NOFITY_ORDER, and any other value posts nothing.
                                    if (action.equals("wait")) {
                                        MessageEvent messageEvent = new MessageEvent();
                                        messageEvent.data = notifyExtra;
                                        messageEvent.msgID = MessageEvent.MSG_NOTIFY_WAIT;
                                        EventBus.getDefault().post(messageEvent);
                                    } else {
                                        if (notifyExtra.action.equals("order")) {
                                            MessageEvent messageEvent = new MessageEvent();
                                            messageEvent.data = notifyExtra;
                                            messageEvent.msgID = MessageEvent.MSG_NOFITY_ORDER;
                                            EventBus.getDefault().post(messageEvent);
                                        }
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create()
                        .show();
            }
        } else {
            // Intents without the "msg" flag are treated like the launch intent.
            parsePushIntent(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init.
        unregisterReceiver(receiver);
    }

    /**
     * Opens url through an app chooser for ACTION_VIEW when some installed app can handle it, and
     * shows a toast otherwise. Uri.parse does not check the url, so resolveActivity is what
     * decides between the two paths.
     */
    public void openBrowser(final Context context, final String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            // 从扫码结果intent中取得HmsScan
            String value = ((HmsScan) data.getParcelableExtra("SCAN_RESULT")).originalValue;
            // The scanned text is split at its first underscore into an id and a store id:
            // "123_45" gives "123" and "45", and "123_45_6" gives "123" and "45_6". A leading
            // underscore yields an empty id.
            int start = value.indexOf("_");
            // codes without the id separator are ignored
            if (start < 0) {
                return;
            }

            String id = value.substring(0, start);
            String store_id = value.substring(start + 1, value.length());
            getReceiptInfo(id, store_id);
        }
    }

    /**
     * Sends the scanned id and store id to the server. On success it opens ScanReceiveActivity
     * with the delivery date, store id and store name from the reply. A reply missing any of those
     * three fields throws JSONException, so nothing opens; onError is empty, so request failures
     * also leave the screen as it is.
     */
    void getReceiptInfo(String id, String store_id) {

        ServiceApi serviceApi = AppClient.retrofit().create(ServiceApi.class);

        ScanCheckRequest request = new ScanCheckRequest();
        request.id = id;
        request.store_id = store_id;

        serviceApi.scanToCheck(request).enqueue(new DataLoaderCallback() {

            @Override
            protected void onLoadFinished(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String time = jsonObject.getString("delivery_date");
                    String storeId = jsonObject.getString("store_id");
                    String store_name = jsonObject.getString("store_name");

                    Intent intent = new Intent(MainActivity.this, ScanReceiveActivity.class);
                    intent.putExtra("date", time);
                    intent.putExtra("store_id", storeId);
                    intent.putExtra("store_name", store_name);
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(Throwable e, String msg) {
            }
        });
    }

    /**
     * Reads a push payload from the "JMessageExtra" extra. If that is empty, it falls back to the
     * data string of the intent passed in.
     */
    void parsePushIntent(Intent intent) {
        // A null intent is ignored.
        if (intent == null) return;

        String extra = intent.getStringExtra("JMessageExtra");
        if (TextUtils.isEmpty(extra)) extra = intent.getDataString();
        if (TextUtils.isEmpty(extra)) return;

        try {
            LogUtil.d("tuisong", extra);
            // Expected shape: n_title and n_content strings plus an n_extras object whose
            // "extrasparam" string holds more JSON with a required action and an optional
            // groundAction and pushId. Any required key missing throws JSONException and the push
            // is dropped.
            JSONObject jsonObject = new JSONObject(extra);
            String n_title = jsonObject.getString("n_title");
            String n_content = jsonObject.getString("n_content");
            String n_extras = jsonObject.getJSONObject("n_extras").getString("extrasparam");

            JSONObject extrasparam = new JSONObject(n_extras);
            String action = extrasparam.getString("action");
            // optString yields an empty string when groundAction is absent, which sends the
            // payload to the dialog route.
            String groundAction = extrasparam.optString("groundAction");

            if (!TextUtils.isEmpty(groundAction)) {
                // pushId comes from the payload's extrasparam.
                long pushId = extrasparam.optLong("pushId");

                Intent toIntent = new Intent(MainActivity.this, PushGoodsDetailActivity.class);
                toIntent.putExtra("groundAction", groundAction);
                toIntent.putExtra("pushId", pushId);
                startActivity(toIntent);

            } else {
                new AlertDialog.Builder(this).setTitle(n_title)
                        .setMessage(n_content)
                        .setPositiveButton("跳转", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.show(orderFragment);
                                transaction.hide(reconciliationFragment);
                                transaction.hide(mineFragment);
                                transaction.hide(billFragment);
                                transaction.hide(priceFragment);
                                transaction.commit();
                                commonTabLayout.setCurrentTab(0);

                                // The same extrasparam text read above with org.json is parsed
                                // again with fastjson into the NotifyExtra attached to the event.
                                NotifyExtra notifyExtra = JSON.parseObject(n_extras, NotifyExtra.class);
                                SupplierApp.getApplication().setShopId(notifyExtra.shopId);

                                // Same routing as in onNewIntent: "wait" posts MSG_NOTIFY_WAIT,
                                // otherwise only a NotifyExtra action of "order" posts
                                // MSG_NOFITY_ORDER.
                                if (action.equals("wait")) {
                                    MessageEvent messageEvent = new MessageEvent();
                                    messageEvent.data = notifyExtra;
                                    messageEvent.msgID = MessageEvent.MSG_NOTIFY_WAIT;
                                    EventBus.getDefault().post(messageEvent);
                                } else {
                                    if (notifyExtra.action.equals("order")) {
                                        MessageEvent messageEvent = new MessageEvent();
                                        messageEvent.data = notifyExtra;
                                        messageEvent.msgID = MessageEvent.MSG_NOFITY_ORDER;
                                        EventBus.getDefault().post(messageEvent);
                                    }
                                }


                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create()
                        .show();
            }
        } catch (JSONException e) {
            // Malformed payloads are only printed; no tab change or dialog happens.
            e.printStackTrace();
        }
    }
}
