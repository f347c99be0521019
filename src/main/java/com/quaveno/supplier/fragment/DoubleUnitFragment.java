/*
 * Shows the rows of one SKU from an order, either its double-unit or its single-unit list. The
 * user can check rows, submit their shipped weights in one batch and print a label for each
 * checked row. getDiffDetails fills mList, which the adapter, allCheck, batchSubmit and printAll
 * all read, while OrderDetailDiffActivity gets button text back through setBtnText. Printing is a
 * chain: printAll sends the first label, then each printer MessageEvent received by onReceiveMsg
 * advances currentIndex and sends the next label. After the last label, or on a printer fault, the
 * ids printed so far are reported to the server.
 */
package com.quaveno.supplier.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.activity.OrderDetailDiffActivity;
import com.quaveno.supplier.adapter.OrderDiffDetailAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.entity.DiffUnitGood;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.OrderGood;
import com.quaveno.supplier.entity.request.BatchOrderSubmitRequest;
import com.quaveno.supplier.entity.request.DoubleUnitDetailRequest;
import com.quaveno.supplier.entity.request.PrintCallbackRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.PrintUtils;
import com.quaveno.supplier.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoubleUnitFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    OrderDiffDetailAdapter adapter;
    
    /**
     * Order date in milliseconds from the "date" argument, sent as the list date and as the batch
     * delivery date.
     */
    long mills;
    long shopId;
    long storeId;
    int sorting;
    private int source;
    OrderGood good;
    /**
     * Checked rows captured when printAll starts, in list order. It is null before any print and
     * after a printer fault, which makes onReceiveMsg ignore events.
     */
    ArrayList<DiffUnitGood> printList;
    List<DiffUnitGood> mList = new ArrayList<>();

    /**
     * Index in printList of the label whose printer reply is awaited. It equals printList.size()
     * once the batch has finished.
     */
    int currentIndex;
    /**
     * Set from the response's all_convert only on a double-unit load. It stays 0 for the
     * single-unit list and is read through getAllConvert.
     */
    int allConvert;

    boolean isDoubleUnit;
    /**
     * Order status string from the arguments. The value "1" sets the waiting flag passed to every
     * printed label.
     */
    String status;

    /**
     * Written in this class only by allCheck.
     */
    public boolean isAllChecked;

    @Override
    public int setLayout() {
        return R.layout.fragment_double_unit_detail;
    }

    @Override
    public void init() {
        // All list parameters come from the arguments bundle, which must be present. shopId is the
        // exception and comes from the application object.
        Bundle bundle = getArguments();
        mills = bundle.getLong("date");
        sorting = bundle.getInt("sorting");
        shopId = SupplierApp.getApplication().getShopId();
        source = bundle.getInt("source");
        storeId = bundle.getLong("store");
        good = (OrderGood)bundle.getSerializable("good");
        status = bundle.getString("status");
        isDoubleUnit = bundle.getBoolean("double");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is off because getDiffDetails asks for everything in one page; pull-to-refresh
        // simply repeats that request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDiffDetails();
            }
        });
        
        // Registration is what lets onReceiveMsg receive the print progress events. Paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        getDiffDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches a single page of up to 1000 rows; this fragment does no paging.
     */
    public void getDiffDetails() {
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        DoubleUnitDetailRequest request = new DoubleUnitDetailRequest();
        request.date = mills;
        request.order_status = status;
        request.shop_id = shopId;
        request.sku_id = good.skuId;
        request.sorting = sorting;
        request.store_id = storeId;
        request.source = source;
        request.page = 1;
        request.size = 1000;
        api.doubleUnitGoodList(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Which sub-object is read depends on isDoubleUnit, and only the double-unit
                    // response is read for all_convert.
                    if (isDoubleUnit) {
                        allConvert = json.getInt("all_convert");
                        JSONArray array = json.getJSONObject("double_unit_sku_page").getJSONArray("rows");
                        if (array != null) {
                            // Replaces mList with freshly parsed objects, so the earlier objects
                            // are discarded along with any check marks or typed weights held on
                            // them.
                            mList = JSON.parseArray(array.toString(), DiffUnitGood.class);
                        }
                    } else {
                        JSONArray array = json.getJSONObject("single_unit_sku_page").getJSONArray("rows");
                        if (array != null) {
                            mList = JSON.parseArray(array.toString(), DiffUnitGood.class);
                        }
                    }
                    // A new adapter is built on each load rather than notified, because mList
                    // itself has been replaced.
                    adapter = new OrderDiffDetailAdapter(getActivity(), mList, status, sorting);
                    recyclerView.setAdapter(adapter);
                    smartRefreshLayout.finishRefresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            protected void onError(Throwable t, String errorMsg) {
                // A network error only stops the refresh animation, and the list keeps its
                // previous contents.
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Only the first checked row's label is sent here, and currentIndex restarts at 0. Each later
     * label is sent from onReceiveMsg. Before the first load mList is empty.
     */
    public void printAll() {
        // Checked rows are collected in mList order, and that order is the print order.
        printList = new ArrayList<>();
        for (DiffUnitGood good : mList) {
            if (good.isChecked) {
                printList.add(good);
            }
        }
        if (printList.size() > 0) {
            currentIndex = 0;
            DiffUnitGood good = printList.get(0);
            boolean isWaiting = status.equals("1");
            PrintUtils.sendLabel(good.deliver_no,
                    good.store_name,
                    good.store_no,
                    good.spu_name,
                    good.ssu_purchase_qty,
                    good.netWeight,
                    good.ssu_unit,
                    good.sku_unit,
                    good.sku_spec,
                    good.order_type_name,
                    good.note,
                    good.customer_rate_str,
                    good.short_url,
                    isWaiting);
            // After each label a status query is issued. onReceiveMsg advances the batch on
            // MSG_PRINTER_NORMAL and ends it on MSG_PRINTER_UNNORMAL.
            PrintUtils.queryStatus();
            ((OrderDetailDiffActivity)getActivity()).setBtnText("打印中...");
        } else {
            // With nothing checked, printList is left empty, so the guard in onReceiveMsg ignores
            // any printer event.
            ToastUtils.displayToast(getActivity(), "请选择要打印的条目");
        }
    }

    /**
     * Runs on the main thread, so the adapter and the activity button can be updated directly.
     * Both tabs subscribe: only the one with a batch from printAll in flight takes the replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent msgEvent) {
        // Events are ignored when no batch has started, after a fault cleared printList, or once
        // every label is done and currentIndex equals the size.
        if (printList == null || currentIndex >= printList.size()) return;
        if (msgEvent.msgID == MessageEvent.MSG_PRINTER_NORMAL) {
            // Marks the label just confirmed as printed, so the adapter can show its status.
            printList.get(currentIndex).printStatus = 1;
            adapter.notifyDataSetChanged();
            currentIndex++;
            // Example with three checked rows: printAll sends row 0. The first normal event marks
            // row 0 and sends row 1, and the second marks row 1 and sends row 2. The third marks
            // row 2, makes currentIndex 3 and takes the report branch.
            if (currentIndex <= printList.size() - 1) {
                DiffUnitGood good = printList.get(currentIndex);
                boolean isWaiting = status.equals("1");
                PrintUtils.sendLabel(good.deliver_no,
                        good.store_name,
                        good.store_no,
                        good.spu_name,
                        good.ssu_purchase_qty,
                        good.netWeight,
                        good.ssu_unit,
                        good.sku_unit,
                        good.sku_spec,
                        good.order_type_name,
                        good.note,
                        good.customer_rate_str,
                        good.short_url,
                        isWaiting);
                PrintUtils.queryStatus();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else if (currentIndex == printList.size()) {
                // Reports the ids of every printed label. The server reply is ignored whether it
                // succeeds or fails.
                List<Long> ids = new ArrayList<>();
                for (int i = 0; i < currentIndex; i++) {
                    ids.add(printList.get(i).id);
                }
                PrintCallbackRequest request = new PrintCallbackRequest();
                request.ids = ids;

                AppClient.retrofit().create(ServiceApi.class).printCallback(request).enqueue(new DataLoaderCallback() {
                    @Override
                    protected void onLoadFinished(String result) {

                    }

                    @Override
                    protected void onError(Throwable t, String errorMsg) {

                    }
                });

                ((OrderDetailDiffActivity)getActivity()).setBtnText("打印");
            }
        } else if (msgEvent.msgID == MessageEvent.MSG_PRINTER_UNNORMAL) {
            // On a printer fault only rows 0 to currentIndex-1 were confirmed, so only their ids
            // are reported and the row in progress is left out.
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < currentIndex; i++) {
                ids.add(printList.get(i).id);
            }
            PrintCallbackRequest request = new PrintCallbackRequest();
            request.ids = ids;

            AppClient.retrofit().create(ServiceApi.class).printCallback(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String result) {

                }

                @Override
                protected void onError(Throwable t, String errorMsg) {

                }
            });
            // Dropping the batch makes the guard at the top ignore further printer events until
            // printAll runs again.
            printList = null;

            ((OrderDetailDiffActivity)getActivity()).setBtnText("打印");
        }
    }

    /**
     * Passes through to the adapter and does nothing before the first load.
     */
    public void submitEditing(boolean focus) {
        if (adapter != null) {
            adapter.submitEditing(focus);
        }
    }

    public void batchSubmit(final boolean print) {
        if (print) {
            // When printing is requested, nothing is submitted unless the host reports the printer
            // ready.
            if (!((OrderDetailDiffActivity) getActivity()).isPrinterReady()) {
                return;
            }
        }
        final List<BatchOrderSubmitRequest.OrderTask> taskList = new ArrayList<>();
        final List<Long> ids = new ArrayList<>();
        for (final DiffUnitGood diffUnitGood : mList) {
            if (diffUnitGood.isChecked) {
                BatchOrderSubmitRequest.OrderTask task = new BatchOrderSubmitRequest.OrderTask();
                task.id = diffUnitGood.id;
                // Any checked row with no weight, or a weight of exactly 0, aborts the whole
                // submit with a toast, so no task is sent for the other rows either.
                if (diffUnitGood.tmpNetWeight == null || Double.compare(diffUnitGood.tmpNetWeight.doubleValue(), 0.0) == 0) {
                    ToastUtils.displayToast(getActivity(), "有未填写出货数的商品，请检查后重新提交");
                    return;
                } else {
                    task.net_weight = diffUnitGood.tmpNetWeight;
                }
                taskList.add(task);
                ids.add(diffUnitGood.id);
            }
        }
        if (taskList.size() == 0) {
            ToastUtils.displayToast(getActivity(), "请选择要上单的条目");
            return;
        }

        // taskList and ids are fixed before the dialog opens. Changes made while it is showing are
        // not picked up on confirm.
        new AlertDialog.Builder(getActivity())
                .setMessage("确定对所选商品批量上单吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BatchOrderSubmitRequest request = new BatchOrderSubmitRequest();
                        request.delivery_date = mills;
                        request.tasks = taskList;
                        request.store_id = storeId;
                        request.shop_id = shopId;
                        AppClient.retrofit().create(ServiceApi.class).batchOrderSubmit(request).enqueue(new DataLoaderCallback() {
                            @Override
                            protected void onLoadFinished(String result) {
                                // printAll must run before the submitted rows are removed, because
                                // it selects rows by isChecked from mList and removed rows could
                                // no longer be found.
                                if (print) {
                                    printAll();
                                }
                                // i-- keeps the index on the element that shifted into the removed
                                // slot. For mList [a, b, c] with ids {a, b}: i=0 removes a, i
                                // returns to 0 and removes b, then c at index 0 is kept.
                                for (int i = 0; i < mList.size(); i++) {
                                    DiffUnitGood diffUnitGood = mList.get(i);
                                    if (ids.contains(diffUnitGood.id)) {
                                        mList.remove(diffUnitGood);
                                        i--;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                ToastUtils.displayToast(getActivity(), "提交成功");
                            }

                            // A failed submit shows nothing and leaves the list unchanged.
                            @Override
                            protected void onError(Throwable t, String errorMsg) {

                            }
                        });
                    }
                }).setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Zero until a double-unit load succeeds.
     */
    public int getAllConvert() {
        return allConvert;
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the adapter into its finished state and clears its focus; this is a no-op before the
     * first load.
     */
    public void preBack() {
        if (adapter != null) {
            adapter.setFinished(true);
            adapter.clearFocus();
        }
    }

    /**
     * mList is empty until the first load completes.
     */
    public void allCheck(boolean check) {
        isAllChecked = check;
        // Checks or unchecks every row currently in mList, then redraws the list if an adapter
        // exists.
        for (DiffUnitGood diffUnitGood : mList) {
            diffUnitGood.isChecked = check;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean getIsAllChecked() {
        return isAllChecked;
    }
}
