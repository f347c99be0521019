/*
 * Renders the OrderDetail rows of one good as cards with a print state, a selection check box and
 * an editable shipped-quantity field. It also submits one row's quantity to the server. Typing in
 * a field stores the value in the row's tmpNetWeight, and typing or focusing makes that row
 * leftOne, the row submitEditing acts on. A row must be edited or focused before a submit does
 * anything. The print button checks Bluetooth, then prints a TSC label on a pool thread and
 * reports the row id back. mContext is cast to OrderDetailActivity for the check box and printing,
 * so the adapter must be created with that activity.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.OrderDetailActivity;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.bluetooth.PrinterCommand;
import com.quaveno.supplier.bluetooth.ThreadPool;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.OrderDetail;
import com.quaveno.supplier.entity.request.OrderManualRequest;
import com.quaveno.supplier.entity.request.PrintCallbackRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.BluetoothUtils;
import com.quaveno.supplier.utils.LogUtil;
import com.quaveno.supplier.utils.MathUtils;
import com.quaveno.supplier.utils.PrintUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.BluetoothSheetDialog;
import com.quaveno.supplier.view.DecimalDigitsInputFilter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetail,BaseViewHolder> {

    private Context mContext;
    private List<OrderDetail> mList;
    /**
     * Fixed per adapter: "0" selects the ship flow (prefill from ordered quantities,
     * orderManualOut, row removal). Any other value selects the edit flow on netWeight with
     * unWmsManualOut.
     */
    private String status;
    /**
     * Row last typed into or focused. Reset to null once a successful ship removes that row.
     */
    private OrderDetail leftOne;
    private EditText focusedEt;

    private ThreadPool threadPool;

    /**
     * Sorting 0 hides the outbound section of every row bound while it holds.
     */
    int sorting;
    /**
     * When true, submitEditing skips the over-quantity confirmation.
     */
    boolean finished;

    /**
     * Built once here for submitEditing; the print callback creates its own instance.
     */
    private ServiceApi serviceApi;

    public OrderDetailAdapter(Context context, List<OrderDetail> list, String status, int sorting) {
        super(R.layout.item_order_detail, list);
        this.mContext = context;
        this.mList = list;
        this.status = status;
        this.sorting = sorting;
        serviceApi = AppClient.retrofit().create(ServiceApi.class);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Runs on every bind and rebind, so listeners and the text watcher are attached again for
     * whichever item the recycled view now shows.
     */
    @Override
    protected void convert(BaseViewHolder helper, final OrderDetail item) {

        helper.setText(R.id.tv_customer_code, item.deliverNo);
        helper.setText(R.id.tv_note, item.note);
        helper.setText(R.id.tv_sku_unit, item.skuUnit);
        helper.setText(R.id.tv_order_num, item.ssuPurchaseQty);
        helper.setText(R.id.tv_ssu_unit, item.ssuUnit);
        TextView tvPrintState = helper.getView(R.id.tv_print_state);
        CheckBox checkBox = helper.getView(R.id.checkbox);

        // Only printStatus 1 counts as printed; any other value, including 0, shows the
        // not-printed style.
        if (item.printStatus == 1) {
            helper.setText(R.id.tv_print_state, "已打印");
            tvPrintState.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            tvPrintState.setBackgroundResource(R.drawable.edit_stroke_frame);
        } else {
            helper.setText(R.id.tv_print_state, "未打印");
            tvPrintState.setBackgroundResource(R.drawable.btn_orange_frame);
            tvPrintState.setTextColor(mContext.getResources().getColor(R.color.orange_FF8F33));
        }

        if (sorting == 0) {
            helper.setGone(R.id.ll_out, false);
            helper.setGone(R.id.tv_out_qty, false);
        }

        checkBox.setChecked(item.isChecked);
        // An OnClickListener rather than a checked-change listener, so the setChecked call during
        // binding never flips item.isChecked.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.isChecked = !item.isChecked;
                // Tracks whether every row now shares the new state. For example, with three rows
                // and two already checked, checking the third checks the header box. Unchecking
                // any row afterwards clears the header box.
                boolean allChecked = true;
                for (OrderDetail orderDetail : mList) {
                    if (orderDetail.isChecked != item.isChecked) {
                        allChecked = false;
                        break;
                    }
                }
                if (allChecked) {
                    ((OrderDetailActivity) mContext).setCheckBoxState(item.isChecked);
                } else {
                    ((OrderDetailActivity) mContext).setCheckBoxState(false);
                }

            }
        });

        helper.setOnClickListener(R.id.tv_print, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: no Bluetooth hardware shows a toast; Bluetooth off offers
                // to enable it; no printer connected opens a device search; only when all pass is
                // a label printed.
                if (!BluetoothUtils.isSupportBluetooth()) {
                    ToastUtils.displayToast(mContext, "该手机不支持蓝牙");
                    return;
                }
                if (!BluetoothUtils.isBluetoothEnabled()) {
                    // The disconnected event goes out before the dialog, so any subscribers update
                    // their printer state even if the user cancels.
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.msgID = MessageEvent.MSG_PRINTER_DISCONNECTED;
                    EventBus.getDefault().post(messageEvent);
                    new AlertDialog.Builder(mContext).setTitle("蓝牙功能尚未打开，是否打开蓝牙")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Enabling Bluetooth does not print; the user has to tap print
                                    // again.
                                    boolean success = BluetoothUtils.turnOnBluetooth();
                                    if (success) {
                                        ToastUtils.displayToast(mContext, "打开蓝牙成功");
                                    } else {
                                        ToastUtils.displayToast(mContext, "打开蓝牙失败");
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                } else {
                    if (!BluetoothUtils.isConnectedPrinter()) {
                        ToastUtils.displayToast(mContext, "未连接到打印机，请先连接打印机");
                        BluetoothSheetDialog bluetoothSheetDialog = new BluetoothSheetDialog(mContext);
                        bluetoothSheetDialog.show();
                        bluetoothSheetDialog.searchPrinter();
                    } else {
                        // Runs on the pool thread and checks slot 0 of the connection managers
                        // again, because the connection can drop between the tap and the task.
                        // Printers on a command set other than TSC get nothing.
                        threadPool = ThreadPool.getInstantiation();
                        threadPool.addTask(new Runnable() {
                            @Override
                            public void run() {
                                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
                                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                                        // Status "1" prints the label with its shipped quantity.
                                        boolean isDeliver =status.equals("1");
                                        PrintUtils.sendLabel(item.deliverNo, item.storeName, item.storeNo, item.spuName, item.ssuPurchaseQty, item.netWeight, item.ssuUnit, item.skuUnit, item.skuSpec, item.orderTypeName, item.note,item.customer_rate_str,item.short_url,isDeliver);
                                        // The print callback is sent right after the label and
                                        // status query, whatever the printer reports. Both
                                        // callbacks are empty, and printStatus is not changed
                                        // here.
                                        PrintUtils.queryStatus();
                                        PrintCallbackRequest request = new PrintCallbackRequest();
                                        List<Long> ids = new ArrayList<>();
                                        ids.add(item.id);
                                        request.ids = ids;
                                        AppClient.retrofit().create(ServiceApi.class)
                                                .printCallback(request)
                                                .enqueue(new DataLoaderCallback() {
                                                    @Override
                                                    protected void onLoadFinished(String response) {

                                                    }

                                                    @Override
                                                    protected void onError(Throwable t, String errorMessage) {

                                                    }
                                                });
                                    }

                                }

                            }
                        });

                    }
                }

            }
        });

        helper.setText(R.id.tv_order_qty, mContext.getString(R.string.order_qty));
        helper.setText(R.id.tv_out_qty, mContext.getString(R.string.out_qty));

        final EditText editText = helper.getView(R.id.tv_out_num);
        // standardFlag 2 accepts whole numbers only. Other rows accept digits and a dot, limited
        // by DecimalDigitsInputFilter(2) and 10 characters.
        if(item.standardFlag==2){
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }else {
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(10)});
        }
        // Recycled views still carry the watcher of the previous item
        if(editText.getTag()!=null&&editText.getTag() instanceof TextWatcher){
            // The old watcher must go before setText below. Otherwise the text of this item would
            // be written into the previous item's tmpNetWeight and make it leftOne.
            editText.removeTextChangedListener((TextWatcher)editText.getTag());
            LogUtil.d("sina","remove textwatcher");
        }
        // sortStatus 2 shows the server netWeight read-only, in larger green text. No watcher is
        // attached, so such a row cannot become leftOne by typing.
        if (item.sortStatus == 2) {
            editText.setEnabled(false);
            editText.setBackground(null);
            editText.setTextColor(mContext.getResources().getColor(R.color.green_48A169));
            editText.setTextSize(18);
            editText.setText(item.netWeight);
        } else {
            editText.setEnabled(true);
            editText.setBackgroundResource(R.drawable.edit_stroke_frame);
            editText.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            editText.setTextSize(15);

            // For status "0" a stored edit wins. Without one, display 0 or 1 prefills purchaseQty,
            // or ssuPurchaseQty if that is null, and seeds tmpNetWeight from it. A submit without
            // typing then sends the ordered amount, for example "5.5" becomes 5.5. Any other
            // display value leaves the field empty and tmpNetWeight null, so a submit is refused.
            if (status.equals("0")) {
                if (item.tmpNetWeight == null) {
                    if(item.display ==1||item.display==0){
                        if(item.purchaseQty!=null){
                            editText.setText(item.purchaseQty);
                            item.tmpNetWeight = Double.parseDouble(item.purchaseQty);
                        }else if(item.ssuPurchaseQty!=null){
                            editText.setText(item.ssuPurchaseQty);
                            item.tmpNetWeight = Double.parseDouble(item.ssuPurchaseQty);
                        }
                    }else {
                        editText.setText("");
                    }
                } else {
                    // Whole-unit rows show only the integer part, so 3.7 shows as "3". Other rows
                    // are formatted by MathUtils.normalDoubleplaces with 2 places.
                    if(item.standardFlag==2){
                        editText.setText("" + item.tmpNetWeight.intValue());
                    }else {
                        editText.setText(MathUtils.normalDoubleplaces(item.tmpNetWeight, 2));
                    }
                }

            } else {
                // For other statuses the server netWeight is shown until the user types.
                if (item.tmpNetWeight == null) {
                    editText.setText(item.netWeight);
                } else {
                    if(item.standardFlag==2){
                        editText.setText("" + item.tmpNetWeight.intValue());
                    }else {
                        editText.setText(MathUtils.normalDoubleplaces(item.tmpNetWeight, 2));
                    }

                }
            }

            // Created after the text is set, so prefilled or restored text is never taken as an
            // edit.
            final TextWatcher tw = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.isEditing = true;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    item.isEditing = false;
                    // Clearing the field keeps the previous tmpNetWeight, yet the row still
                    // becomes leftOne.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        LogUtil.d("sina", "Editable:" + editable.toString());
                        Double.parseDouble(editable.toString());
                        item.tmpNetWeight = Double.parseDouble(editable.toString());
                        LogUtil.d("sina", "tmp after edit:" + item.tmpNetWeight);

                    }

                    leftOne = item;
                    focusedEt = editText;
                }
            };
            editText.addTextChangedListener(tw);
            // The tag holds this watcher so the next bind of this view can remove it.
            editText.setTag(tw);
            // Focusing a field selects its row even without typing, so submit then sends that
            // row's current tmpNetWeight.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        leftOne = item;
                    }
                }
            });
        }

    }

    /**
     * Row the next submitEditing will send, or null before any edit or focus and after a
     * successful ship removes it.
     */
    public OrderDetail getLeftOne() {
        return leftOne;
    }

    public void clearFocus() {
    }

    /**
     * Submits leftOne's tmpNetWeight. No row chosen yet and a null value are always rejected; zero
     * is rejected only when status is "0". Status "0" ships through orderManualOut and drops the
     * row on success; any other status updates the row in place through unWmsManualOut. The
     * replies act on the row that was sent, whichever row is chosen by then. Printing happens only
     * after a successful response, and errors are silently ignored.
     */
    public void submitEditing( boolean isPrint) {

        // Local copy for the callbacks; reading leftOne later could give a different row or null.
        final OrderDetail item = leftOne;
        if(item == null){
            ToastUtils.displayToast(mContext, "请输入数量");
            return;
        }
        final OrderManualRequest.OrderManualItem request = new OrderManualRequest.OrderManualItem();
        request.id = leftOne.id;
        request.skuId = leftOne.skuId;
        request.sortStatus = leftOne.sortStatus;
        request.netWeight = leftOne.tmpNetWeight;
        if(leftOne.tmpNetWeight==null){
            ToastUtils.displayToast(mContext, "请输入数量");
            return;
        }
        // Zero is checked with Double.compare, so 0.0 is refused only in the ship flow. The edit
        // flow sends 0.0.
        if((leftOne.tmpNetWeight != null && Double.compare(leftOne.tmpNetWeight,0.0)==0 )&& status.equals("0")){
            ToastUtils.displayToast(mContext, "请输入数量");
            return;
        }
        // Ask for confirmation when the shipped quantity is at least twice the ordered one
        if (Double.compare(request.netWeight, leftOne.ssu_purchase_qty_num *2)>=0&&leftOne.ssuUnit.equals(leftOne.skuUnit)&&!finished) {

            // Example with ssu_purchase_qty_num 3: entering 6 compares equal to 6.0 and opens this
            // dialog, while 5.9 submits directly. The dialog also needs equal units and finished
            // false. Cancel sends nothing and leaves the row selected with its edit.
            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setPositiveButton("确认提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (status.equals("0")) {
                                serviceApi.orderManualOut(request)
                                        .enqueue(new DataLoaderCallback() {
                                            @Override
                                            protected void onLoadFinished(String response) {
                                                // Stores the sent value as text, so 6.0 becomes
                                                // "6.0".
                                                item.netWeight = request.netWeight + "";
                                                // The row leaves mList and the shown data together,
                                                // and stops being the row to submit. printOne still
                                                // receives the removed row.
                                                mList.remove(item);
                                                replaceData(mList);
                                                if(leftOne == item){
                                                    leftOne = null;
                                                }
                                                ToastUtils.displayToast(mContext, "出货成功");

                                                if(isPrint){
                                                    ((OrderDetailActivity)mContext).printOne(item);
                                                }

                                            }

                                            @Override
                                            protected void onError(Throwable t, String errorMessage) {

                                            }
                                        });
                            } else {
                                // The row stays in the list. Its tmpNetWeight still holds the sent
                                // value, so a rebind shows what was submitted.
                                serviceApi.unWmsManualOut(request)
                                        .enqueue(new DataLoaderCallback() {
                                            @Override
                                            protected void onLoadFinished(String response) {
                                                item.netWeight = request.netWeight + "";

                                                if(isPrint){
                                                    ((OrderDetailActivity)mContext).printOne(item);
                                                }
                                                ToastUtils.displayToast(mContext, "修改成功");
                                            }

                                            @Override
                                            protected void onError(Throwable t, String errorMessage) {

                                            }
                                        });
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setMessage("出货数严重超过订货数，请确认是否提交").create();

            alertDialog.show();

        } else {
            // Same two flows as the confirmed path, taken when the quantity is below the
            // threshold, the units differ, or finished is set.
            if (status.equals("0")) {
                serviceApi.orderManualOut(request)
                        .enqueue(new DataLoaderCallback() {
                            @Override
                            protected void onLoadFinished(String response) {
                                item.netWeight = request.netWeight + "";
                                // Removal goes through mList and replaceData, so the row
                                // disappears from both the list and the displayed data.
                                mList.remove(item);
                                replaceData(mList);
                                if(leftOne == item){
                                    leftOne = null;
                                }
                                ToastUtils.displayToast(mContext, "出货成功");

                                if(isPrint){
                                    ((OrderDetailActivity)mContext).printOne(item);
                                }

                            }

                            @Override
                            protected void onError(Throwable t, String errorMessage) {

                            }
                        });
            } else {
                serviceApi.unWmsManualOut(request)
                        .enqueue(new DataLoaderCallback() {
                            @Override
                            protected void onLoadFinished(String response) {
                                item.netWeight = request.netWeight + "";

                                // Here printing starts before the toast; in the ship flow the
                                // toast comes first.
                                if(isPrint){
                                    ((OrderDetailActivity)mContext).printOne(item);
                                }

                                ToastUtils.displayToast(mContext, "修改成功");
                            }

                            @Override
                            protected void onError(Throwable t, String errorMessage) {

                            }
                        });
            }

        }

    }


}
