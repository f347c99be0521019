/*
 * Binds each DiffUnitGood row to a list item with a print-state badge, a selection checkbox, a
 * label-print button and an editable outgoing quantity, then submits one edited quantity to the
 * server. convert() attaches per-row listeners, and the text watcher and focus listener record the
 * last touched row in leftOne and its pending value in tmpNetWeight. submitEditing() later reads
 * both, so a row must be focused or edited before a submit can succeed. The status string chooses
 * the defaults shown and which of two server calls is used. The context is cast to
 * OrderDetailDiffActivity for header checkbox state, printer readiness and printing, so it must be
 * that activity.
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
import com.quaveno.supplier.activity.OrderDetailDiffActivity;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.bluetooth.PrinterCommand;
import com.quaveno.supplier.bluetooth.ThreadPool;
import com.quaveno.supplier.entity.DiffUnitGood;
import com.quaveno.supplier.entity.MessageEvent;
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

public class OrderDiffDetailAdapter extends BaseQuickAdapter<DiffUnitGood, BaseViewHolder> {

    private Context mContext;
    private List<DiffUnitGood> mList;
    private EditText focusedEt;
    /**
     * "0" selects the ordered-quantity defaults and orderManualOut; any other value selects
     * netWeight defaults and unWmsManualOut, and "1" also marks printed labels as deliveries.
     */
    private String status;
    private ThreadPool threadPool;
    /**
     * Row that submitEditing sends: set when a row's field gains focus or its text changes, and
     * reset to null after a successful submit.
     */
    private DiffUnitGood leftOne;
    /**
     * When true, submitEditing skips the over-quantity confirmation dialog.
     */
    boolean finished;
    /**
     * Zero hides the outgoing-quantity row and its label in every item.
     */
    int sorting;
    /**
     * Built once here and reused by every submit; the print callback creates its own service
     * instance instead.
     */
    private ServiceApi serviceApi;

    public OrderDiffDetailAdapter(Context context, List<DiffUnitGood> list, String status, int sorting) {
        super(R.layout.item_order_detail, list);
        this.mContext = context;
        this.mList = list;
        this.status = status;
        this.sorting = sorting;
        this.serviceApi = AppClient.retrofit().create(ServiceApi.class);
    }

    /**
     * Set before calling submitEditing to bypass the confirmation shown for quantities at least
     * twice the ordered amount.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Rebinds a recycled item view, so every view state that varies by row is set on both branches
     * and the previous row's text watcher is detached before any text is set.
     */
    @Override
    protected void convert(BaseViewHolder helper, DiffUnitGood item) {
        helper.setText(R.id.tv_customer_code, item.deliver_no);
        helper.setText(R.id.tv_note, item.note);
        helper.setText(R.id.tv_sku_unit, item.sku_unit);
        helper.setText(R.id.tv_order_num, item.ssu_purchase_qty);
        helper.setText(R.id.tv_ssu_unit, item.ssu_unit);
        TextView tvPrint = helper.getView(R.id.tv_print_state);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // printStatus 1 gets the grey "printed" style; any other value gets the orange "not
        // printed" style.
        if(item.printStatus == 1) {
            helper.setText(R.id.tv_print_state, "已打印");
            tvPrint.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            tvPrint.setBackgroundResource(R.drawable.edit_stroke_frame);
        } else {
            helper.setText(R.id.tv_print_state, "未打印");
            tvPrint.setBackgroundResource(R.drawable.btn_orange_frame);
            tvPrint.setTextColor(mContext.getResources().getColor(R.color.orange_FF8F33));
        }
        if(sorting == 0) {
            helper.setGone(R.id.ll_out, false);
            helper.setGone(R.id.tv_out_qty, false);
        }
        checkBox.setChecked(item.isChecked);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the row, then sets the header checkbox to the new state only if every
                // row now matches it. With three rows all checked after the click it becomes
                // checked; if any row differs it is cleared.
                item.isChecked = !item.isChecked;
                boolean right = true;
                for(DiffUnitGood one : mList) {
                    if(one.isChecked != item.isChecked) {
                        right = false;
                        break;
                    }
                }
                if(right) {
                    ((OrderDetailDiffActivity)mContext).setCheckBoxState(item.isChecked);
                } else {
                    ((OrderDetailDiffActivity)mContext).setCheckBoxState(false);
                }
            }
        });
        // The print button walks through Bluetooth support, Bluetooth enabled and printer
        // connected, and only when all three hold sends the label.
        helper.setOnClickListener(R.id.tv_print, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BluetoothUtils.isSupportBluetooth()) {
                    ToastUtils.displayToast(mContext, "该手机不支持蓝牙");
                    return;
                }
                if (!BluetoothUtils.isBluetoothEnabled()) {
                    // The disconnect event is posted before the dialog, so listeners hear about it
                    // even if the user declines to turn Bluetooth on.
                    MessageEvent event = new MessageEvent();
                    event.msgID = MessageEvent.MSG_PRINTER_DISCONNECTED;
                    EventBus.getDefault().post(event);
                    new AlertDialog.Builder(mContext)
                            .setTitle("蓝牙功能尚未打开，是否打开蓝牙")//提示消息
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener()//确定按钮的响应事件
                            {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    //打开蓝牙
                                    if (BluetoothUtils.turnOnBluetooth()) {
                                        ToastUtils.displayToast(mContext, "打开蓝牙成功");
                                    } else {
                                        ToastUtils.displayToast(mContext, "打开蓝牙失败");
                                    }

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//响应事件
                        // 什么也不做，直接对话框消失
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else if (!BluetoothUtils.isConnectedPrinter()) {
                    ToastUtils.displayToast(mContext, "未连接到打印机，请先连接打印机");
                    // 选择蓝牙设备
                    BluetoothSheetDialog dialog = new BluetoothSheetDialog(mContext);
                    dialog.show();
                    dialog.searchPrinter();
                } else {
                    // Printing runs on the pool thread so the Bluetooth write stays off the UI
                    // thread.
                    threadPool = ThreadPool.getInstantiation();
                    threadPool.addTask(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first device slot is used, and a label is sent only when
                            // that printer is connected and speaks TSC; otherwise the task ends
                            // without output.
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
                                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                                    // status "1" prints the label with its shipped quantity.
                                    boolean isDeliver = status.equals("1");
                                    PrintUtils.sendLabel(
                                            item.deliver_no,
                                            item.store_name,
                                            item.store_no,
                                            item.spu_name,
                                            item.ssu_purchase_qty,
                                            item.netWeight,
                                            item.ssu_unit,
                                            item.sku_unit,
                                            item.sku_spec,
                                            item.order_type_name,
                                            item.note,
                                            item.customer_rate_str,
                                            item.short_url,
                                            isDeliver);
                                    PrintUtils.queryStatus();
                                    // Reports the printed row's id to the server; the response and
                                    // any error are ignored, and the local printStatus is not
                                    // updated here.
                                    PrintCallbackRequest request = new PrintCallbackRequest();
                                    List<Long> callbackList = new ArrayList<>();
                                    callbackList.add(Long.valueOf(item.id));
                                    request.ids = callbackList;
                                    AppClient.retrofit().create(ServiceApi.class).printCallback(request).enqueue(new DataLoaderCallback() {
                                        @Override
                                        protected void onLoadFinished(String jsonResp) {

                                        }

                                        @Override
                                        protected void onError(Throwable t, String message) {

                                        }
                                    });
                                }
                            }
                        }
                    });
                }

            }
        });
        helper.setText(R.id.tv_order_qty, mContext.getString(R.string.order_qty));
        helper.setText(R.id.tv_out_qty, mContext.getString(R.string.out_qty));
        EditText etNum = helper.getView(R.id.tv_out_num);
        // standard_flag 2 accepts whole numbers only; other rows accept a decimal point, with
        // DecimalDigitsInputFilter(2) and a 10-character limit.
        if(item.standard_flag == 2) {
            etNum.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        } else {
            etNum.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            etNum.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(10)});
        }

        // The watcher from the view's previous binding is kept in its tag. Without removing it,
        // the setText calls below would fire it and write this row's text into the earlier row's
        // item.
        if(etNum.getTag() != null && etNum.getTag() instanceof TextWatcher) {
            etNum.removeTextChangedListener((TextWatcher)etNum.getTag());
            LogUtil.d("sina", "remove textwatcher");
        }
        // sort_status 2 rows are read-only and show the stored netWeight; no watcher or focus
        // listener is attached, so they can never become leftOne.
        if(item.sort_status == 2) {
            etNum.setEnabled(false);
            etNum.setBackground(null);
            etNum.setTextColor(mContext.getResources().getColor(R.color.green_48A169));
            etNum.setTextSize(18);
            etNum.setText(item.netWeight);
        } else {
            etNum.setEnabled(true);
            etNum.setBackgroundResource(R.drawable.edit_stroke_frame);
            etNum.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            etNum.setTextSize(15);
            if(status.equals("0")) {// 可出货
                // On the first bind, rows with display 0 or 1 start from purchase_qty, falling
                // back to ssu_purchase_qty, and the parsed value is cached in tmpNetWeight. Both
                // strings must parse as doubles. Other display values start empty with
                // tmpNetWeight left null.
                if(item.tmpNetWeight == null) {// 第一次进来，设置默认值
                    if (item.display == 1 || item.display == 0) {
                        if(item.purchase_qty != null) {
                            etNum.setText(item.purchase_qty);
                            item.tmpNetWeight = Double.parseDouble(item.purchase_qty);
                        } else if(item.ssu_purchase_qty != null){
                            etNum.setText(item.ssu_purchase_qty);
                            item.tmpNetWeight = Double.parseDouble(item.ssu_purchase_qty);
                        }
                    } else {
                        etNum.setText("");
                    }
                } else {
                    // Later binds show the cached edit: whole-number rows truncate, so 3.7 shows
                    // as "3", and others are formatted to two decimal places.
                    if(item.standard_flag == 2) {
                        etNum.setText("" + (int)item.tmpNetWeight.doubleValue());
                    } else {
                        etNum.setText(MathUtils.normalDoubleplaces(item.tmpNetWeight, 2));
                    }
                }
            } else { //不可出货
                if(item.tmpNetWeight == null) {// 第一次进来，设置默认值
                    // The text is set before the watcher is attached, so tmpNetWeight stays null
                    // until the user edits; submitting a row that was only focused is then
                    // rejected.
                    etNum.setText(item.netWeight);
                } else {
                    if(item.standard_flag == 2) {
                        etNum.setText("" + (int)item.tmpNetWeight.doubleValue());
                    } else {
                        etNum.setText(MathUtils.normalDoubleplaces(item.tmpNetWeight, 2));
                    }
                }
            }
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // isEditing is true only between a change and afterTextChanged.
                    item.isEditing = true;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.isEditing = false;
                    // Empty text leaves tmpNetWeight at its previous value, so clearing the field
                    // and submitting sends the last non-empty number.
                    if (!TextUtils.isEmpty(s.toString())) {
                        LogUtil.d("sina", "Editable:" + s.toString());
                        item.tmpNetWeight = Double.parseDouble(s.toString());
                        LogUtil.d("sina", "tmp after edit:" + item.tmpNetWeight);
                    }
                    // Editing also selects this row for submitEditing, even if focus never moved
                    // to it.
                    leftOne = item;
                    focusedEt = etNum;
                }
            };

            etNum.addTextChangedListener(textWatcher);
            // Stored so the next convert() on this view can detach it.
            etNum.setTag(textWatcher);
            etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus alone selects the row for submit, before any text change.
                    if(hasFocus) {
                        leftOne = item;
                    }
                }
            });

        }
    }

    /**
     * Submits leftOne's tmpNetWeight. With isPrint, nothing happens unless the activity reports
     * the printer ready. No row chosen yet and a null quantity are always rejected, and zero is
     * rejected only when status is "0".
     */
    public void submitEditing(boolean isPrint) {
        if(isPrint && !((OrderDetailDiffActivity)mContext).isPrinterReady()) return;
        DiffUnitGood item = leftOne;
        if(item == null) {
            ToastUtils.displayToast(mContext, "请输入数量");
            return;
        }
        // The request is built before validation; the null and zero checks below stop it from
        // being sent.
        OrderManualRequest.OrderManualItem request = new OrderManualRequest.OrderManualItem();
        request.id = item.id;
        request.skuId = item.sku_id;
        request.sortStatus = item.sort_status;
        request.netWeight = item.tmpNetWeight;
        if(item.tmpNetWeight == null) {
            ToastUtils.displayToast(mContext, "请输入数量");
            return;
        } else if(item.tmpNetWeight != null && Double.compare(item.tmpNetWeight, 0.0) == 0 && status.equals("0")) {
            ToastUtils.displayToast(mContext, "请输入数量");
            return;
        }

        // Same-unit rows not marked finished need confirmation at twice the ordered quantity or
        // more. For example, with ssu_purchase_qty_num 5 the threshold is 10.0, so 10 or 12.5
        // opens the dialog and 9.99 submits directly.
        if(Double.compare(request.netWeight, item.ssu_purchase_qty_num * 2.0F) >= 0 && item.ssu_unit.equals(item.sku_unit) && !finished) {
            new AlertDialog.Builder(mContext)
                    .setPositiveButton("确认提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming repeats the same status-based choice of call as the
                            // direct path below, without its success toast.
                            if(status.equals("0")) {
                                serviceApi.orderManualOut(request).enqueue(new DataLoaderCallback() {
                                    @Override
                                    protected void onLoadFinished(String jsonResp) {
                                        // The submitted number is stored back as text, so 12.5
                                        // becomes "12.5", before printOne receives the row.
                                        item.netWeight = "" + request.netWeight;
                                        if(isPrint) {
                                            ((OrderDetailDiffActivity)mContext).printOne(item);
                                        }
                                        // For status "0" the shipped row leaves the list and the
                                        // adapter redraws; leftOne is cleared so a repeated submit
                                        // is rejected.
                                        mList.remove(item);
                                        replaceData(mList);
                                        leftOne = null;
                                    }

                                    @Override
                                    protected void onError(Throwable t, String message) {

                                    }
                                });
                            } else {
                                serviceApi.unWmsManualOut(request).enqueue(new DataLoaderCallback() {
                                    @Override
                                    protected void onLoadFinished(String jsonResp) {
                                        // Other statuses keep the row and only refresh it to show
                                        // the new netWeight.
                                        item.netWeight = "" + request.netWeight;
                                        leftOne = null;
                                        if(isPrint) {
                                            ((OrderDetailDiffActivity)mContext).printOne(item);
                                        }
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onError(Throwable t, String message) {

                                    }
                                });
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setMessage("出货数严重超过订货数，请确认是否提交").create().show();
        } else if(status.equals("0")) {
            // With no confirmation needed, status "0" ships directly. On error nothing changes and
            // leftOne stays set, so a retry sends the same row.
            serviceApi.orderManualOut(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String jsonResp) {
                    item.netWeight = "" + request.netWeight;
                    if(isPrint) {
                        ((OrderDetailDiffActivity)mContext).printOne(item);
                    }
                    mList.remove(item);
                    replaceData(mList);
                    ToastUtils.displayToast(mContext, "出货成功");
                    leftOne = null;
                }

                @Override
                protected void onError(Throwable t, String message) {

                }
            });
        } else {
            // Other statuses update the quantity through unWmsManualOut and keep the row; on
            // success leftOne is cleared so the next submit needs a new selection.
            serviceApi.unWmsManualOut(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String jsonResp) {
                    item.netWeight = "" + request.netWeight;
                    if(isPrint) {
                        ((OrderDetailDiffActivity)mContext).printOne(item);
                    }
                    ToastUtils.displayToast(mContext, "修改成功");
                    leftOne = null;
                }

                @Override
                protected void onError(Throwable t, String message) {

                }
            });
        }
    }

    public void clearFocus() {
    }
}
