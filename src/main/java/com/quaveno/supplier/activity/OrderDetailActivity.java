/*
 * Shows the order rows for one product passed in the intent and lets the user batch-submit shipped
 * weights, print Bluetooth labels, or both. init reads the intent extras, sets up the views and
 * listeners, and calls loadData, which fills or extends mList and the OrderDetailAdapter from the
 * queryOrderDetail response. Printing several labels is a chain: printAll sends the first label in
 * printList and asks for the printer status. Each MSG_PRINTER_NORMAL event that EventBus delivers
 * to onReceiveMsg marks one row and sends the next, with currentIndex and isPrinting as the shared
 * state. When the chain ends or the printer reports a failure, the ids already printed go to
 * printCallback, and onDestroy undoes the registrations made in init.
 */
package com.quaveno.supplier.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.adapter.OrderDetailAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.OrderDetail;
import com.quaveno.supplier.entity.OrderGood;
import com.quaveno.supplier.entity.request.BatchOrderSubmitRequest;
import com.quaveno.supplier.entity.request.OrderDetailRequest;
import com.quaveno.supplier.entity.request.PrintCallbackRequest;
import com.quaveno.supplier.entity.response.OrderDetailResponse;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.BluetoothUtils;
import com.quaveno.supplier.utils.PrintUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.BluetoothSheetDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity {

	@BindView(R.id.recycler)
	RecyclerView recyclerView;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_good_no)
	TextView tvGoodNo;
	@BindView(R.id.tv_sorting)
	TextView tvSorting;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout smartRefreshLayout;
	@BindView(R.id.checkbox)
	CheckBox checkBox;
	@BindView(R.id.btn_submit)
	Button btnSubmit;
	@BindView(R.id.btn_batch)
	Button btnBatch;
	@BindView(R.id.btn_batch_print)
	Button btnSubmitAndPrint;
	@BindView(R.id.btn_print)
	Button btnPrint;
	@BindView(R.id.iv_connect_state)
	ImageView ivConnectState;
	@BindView(R.id.btn_edit_submit)
	Button btnEditSubmit;
	@BindView(R.id.btn_add_print)
	Button btnEditSubmitPrint;

	@BindView(R.id.ll_title)
	LinearLayout ll_title;
	@BindView(R.id.rl_input_bar)
	RelativeLayout rlInputTool;

	@BindView(R.id.ll_root)
	View rootView;

	/**
	 * Created with the activity, so its posts run on the main thread; only preBack uses it, for
	 * its 500 ms delayed post.
	 */
	Handler mHandler = new Handler();

	/**
	 * Keeps the keyboard listener registration from init so onDestroy can remove it; onDestroy
	 * calls unregister with no null check, so init must have run first.
	 */
	Unregistrar unregistrar;

	/**
	 * Read from the "good" extra; init uses its spuName, skuSpec and skuNo for the header and
	 * loadData sends its skuId, so the extra must be present.
	 */
	OrderGood good;

	// Reacts when the connected printer drops its Bluetooth link
	private BroadcastReceiver connReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Only a disconnect of the device whose address equals PrintUtils.sAddress counts; any
			// other device, or a null sAddress, leaves the icon and the port untouched.
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String address = device.getAddress();
			if (PrintUtils.sAddress != null && PrintUtils.sAddress.equals(address)) {
				ToastUtils.displayToast(OrderDetailActivity.this, "打印机已断开");
				ivConnectState.setImageResource(R.mipmap.disconnected);
				// Slot 0 of the manager array is the only slot this screen touches; its port is
				// closed here, as in every other disconnect path below.
				if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
					DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
				}
			}
		}
	};

	/**
	 * Sent as orderStatus; the value "1" hides the batch buttons in init when sorting is non-zero
	 * and makes every label a sales label through isSales.
	 */
	String status;
	long storeId;
	/**
	 * 0 hides the batch and submit-and-print buttons; the value also goes to the adapter and to
	 * every query.
	 */
	int sorting;
	long shopId;

	/**
	 * Replaced on each refresh, so the listeners and handlers read this field at call time rather
	 * than holding an older list.
	 */
	ArrayList<OrderDetail> mList = new ArrayList<>();

	/**
	 * Position in printList of the label whose status reply is awaited; it runs from 0 up to
	 * printList.size(), and reaching the size means every label has printed.
	 */
	int currentIndex =0;

	/**
	 * Next page to request; with PAGE_SIZE 1000, a page of 1000 rows moves it from 1 to 2 and
	 * keeps load-more on, while a page of 999 rows turns load-more off.
	 */
	int page = 1;
	final int PAGE_SIZE = 1000;

	OrderDetailAdapter adapter;

	/**
	 * Delivery date from the "date" extra, 0 when absent; sent as date in queries and as
	 * delivery_date in batch submits.
	 */
	long mills;

	private int source;

	@Override
	public void init() {
		good = (OrderGood) getIntent().getSerializableExtra("good");
		status = getIntent().getStringExtra("status");
		storeId = getIntent().getLongExtra("store", 0);
		source = getIntent().getIntExtra("source", 0);
		shopId = SupplierApp.getApplication().getShopId();
		mills = getIntent().getLongExtra("date", 0);
		sorting = getIntent().getIntExtra("sorting",0);

		LinearLayoutManager manager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(manager);

		// Needs good to be non-null; init has no fallback when the extra is missing.
		tvName.setText(good.spuName + "  " + good.skuSpec);
		tvGoodNo.setText("商品编码：" + good.skuNo);

		// INVISIBLE keeps the submit-and-print button's space in the layout while GONE removes the
		// batch button entirely.
		if (sorting == 0) {
			tvSorting.setTextColor(getResources().getColor(R.color.red_B94648));
			tvSorting.setText("非分拣");
			tvSorting.setBackgroundResource(R.drawable.btn_sorting_red_bg);

			btnBatch.setVisibility(View.GONE);

			btnSubmitAndPrint.setVisibility(View.INVISIBLE);
		} else {
			tvSorting.setTextColor(getResources().getColor(R.color.green_118377));
			tvSorting.setText("分拣");
			tvSorting.setBackgroundResource(R.drawable.btn_sorting_green_bg);

			// On this branch status must be non-null; the value "1" also relabels the edit submit
			// button.
			if(status.equals("1")){
				btnBatch.setVisibility(View.GONE);
				btnSubmitAndPrint.setVisibility(View.INVISIBLE);
				btnEditSubmitPrint.setVisibility(View.INVISIBLE);
				btnEditSubmit.setText("确认");
			}

		}

		// Load-more starts off and is only turned on by loadData(true), so paging is never offered
		// before the first request is made.
		smartRefreshLayout.setEnableAutoLoadMore(false);
		smartRefreshLayout.setEnableLoadMore(false);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				loadData(true);
			}
		});
		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				loadData(false);
			}
		});

		// ACL disconnect broadcasts for every device reach connReceiver until onDestroy
		// unregisters it.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(connReceiver, filter);

		// Must be registered before any print starts, because the label chain only moves forward
		// on events received in onReceiveMsg.
		EventBus.getDefault().register(this);

		loadData(true);

		// Repeats the sorting-0 hiding from above; both run before any response arrives, since
		// loadData only enqueues the request.
		if (sorting == 0) {
			btnBatch.setVisibility(View.GONE);
			btnSubmitAndPrint.setVisibility(View.INVISIBLE);
		}

		PrintUtils.getTemplate(storeId);


		// Sets isChecked on every loaded row to the box's new state and redraws; setCheckBoxState
		// swaps this listener out so a programmatic change does not do the same.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

				if(mList != null) {
					Iterator<OrderDetail> iterator = mList.iterator();
					while (iterator.hasNext()) {
						iterator.next().isChecked = isChecked;
					}

					if(adapter != null)
					adapter.notifyDataSetChanged();
				}
			}
		});

		// The input bar is shown only while the soft keyboard is open and hidden as soon as it
		// closes.
		unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
			@Override
			public void onVisibilityChanged(boolean isOpen) {

				if (!isOpen) {
					rlInputTool.setVisibility(View.GONE);
				} else {
					rlInputTool.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	public int setLayout() {
		return R.layout.activity_order_detail;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Sets the icon from the current connection each time the screen comes to the foreground,
		// independent of the connection events handled in onReceiveMsg.
		if(BluetoothUtils.isConnectedPrinter()){
			ivConnectState.setImageResource(R.mipmap.printer_connected);
		}else {
			ivConnectState.setImageResource(R.mipmap.disconnected);
		}
	}

	@OnClick(R.id.tv_back)
	void back(){

		// Runs before finish so the adapter is told first; the system back key goes through
		// onBackPressed, which does not call preBack.
		preBack();

		finish();
	}


	void preBack(){

		// Does nothing until a response has built the adapter. Otherwise it marks the adapter
		// finished and clears focus, then posts MSG_EXPORT_SUBMIT on the default EventBus 500 ms
		// later through mHandler, after back has already called finish.
		if(adapter != null){
			adapter.setFinished(true);
			adapter.clearFocus();

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MessageEvent event = new MessageEvent();
					event.msgID = MessageEvent.MSG_EXPORT_SUBMIT;
					EventBus.getDefault().post(event);
				}
			}, 500);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveMsg(MessageEvent event) {

		// Runs on the main thread, so views can be changed here; the NORMAL and UNNORMAL branches
		// act only while isPrinting, so status events outside a printAll chain are ignored.
		if(event.msgID == MessageEvent.MSG_PRINTER_CONNECTED){

			ivConnectState.setImageResource(R.mipmap.printer_connected);

		} else if(event.msgID == MessageEvent.MSG_PRINTER_DISCONNECTED){

			ivConnectState.setImageResource(R.mipmap.disconnected);

			if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
				DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
			}
		} else if(event.msgID == MessageEvent.MSG_PRINTER_NORMAL && isPrinting){

			// A label finished printing: mark it and send the next one
			printList.get(currentIndex).printStatus = 1;
			if(adapter != null)
				adapter.notifyDataSetChanged();


			// Example with three labels: the first NORMAL marks index 0 and moves currentIndex to
			// 1, which is within 2, so the second label goes out; the third NORMAL marks index 2
			// and moves currentIndex to 3, which falls to the else branch.
			if(++currentIndex <= printList.size()-1){

				boolean isSales = status.equals("1");
				OrderDetail item = printList.get(currentIndex);
				PrintUtils.sendLabel(item.deliverNo, item.storeName, item.storeNo, item.spuName, item.ssuPurchaseQty
						, item.netWeight, item.ssuUnit, item.skuUnit, item.skuSpec,item.orderTypeName, item.note, item.customer_rate_str, item.short_url, isSales);
				PrintUtils.queryStatus();
			} else {

				// After the increment currentIndex equals the list size when the last label has
				// printed, so the loop below reports the ids at indices 0 to size-1.
				if(currentIndex == printList.size()){
					List<Long> list = new ArrayList<>();
					for (int i = 0; i < currentIndex; i++) {
						list.add(printList.get(i).id);
					}

					PrintCallbackRequest request = new PrintCallbackRequest();
					request.ids = list;
					AppClient.retrofit().create(ServiceApi.class)
							.printCallback(request).enqueue(new DataLoaderCallback() {
						@Override
						protected void onLoadFinished(String message) {
						}

						@Override
						protected void onError(Throwable error, String message) {
							ToastUtils.displayToast(OrderDetailActivity.this, message);
						}

					});

					// isPrinting is cleared without waiting for printCallback; a failed callback
					// only shows its message in a toast.
					isPrinting = false;
					btnPrint.setText("打印");

				}

			}

		}else if(event.msgID == MessageEvent.MSG_PRINTER_UNNORMAL && isPrinting){

			// Printing failed: report the labels printed so far
			List<Long> list = new ArrayList<>();
			// Only the labels before currentIndex are reported; if the second of three fails
			// (currentIndex 1), only the first id is sent and the failed row keeps its old
			// printStatus.
			for (int i = 0; i< currentIndex; i++) {
				list.add(printList.get(i).id);
			}

			PrintCallbackRequest request = new PrintCallbackRequest();
			request.ids = list;
			AppClient.retrofit().create(ServiceApi.class)
					.printCallback(request).enqueue(new DataLoaderCallback() {
				@Override
				protected void onLoadFinished(String message) {
				}

				@Override
				protected void onError(Throwable error, String message) {
					ToastUtils.displayToast(OrderDetailActivity.this, message);
				}

			});
			isPrinting = false;

			btnPrint.setText("打印");
		}
	}

	/**
	 * Builds the query from the intent fields and the current page; a refresh resets page to 1 and
	 * turns load-more back on before sending.
	 */
	void loadData(final boolean refresh) {

		if (refresh) {
			page = 1;
			smartRefreshLayout.setEnableLoadMore(true);
		}

		ServiceApi api = AppClient.retrofit().create(ServiceApi.class);

		OrderDetailRequest request = new OrderDetailRequest();
		request.skuId = good.skuId;
		request.date = mills;
		request.orderStatus = status;
		request.storeId = storeId;
		request.shop_id = shopId;
		request.page = page;
		request.size = PAGE_SIZE;
		request.sorting = sorting;
		request.source = source;

		api.queryOrderDetail(request).enqueue(new DataLoaderCallback() {

			@Override
			protected void onLoadFinished(String message) {

				OrderDetailResponse response = JSON.parseObject(message, OrderDetailResponse.class);
				// A refresh, or a load-more before any list was shown, replaces the list and builds a
				// new adapter, so row state such as isChecked and tmpNetWeight is lost on every
				// pull-to-refresh.
				if (refresh || adapter == null) {
					mList = new ArrayList<>();

					if (response.rows != null)
						mList.addAll(response.rows);

					adapter = new OrderDetailAdapter(OrderDetailActivity.this, mList, status, sorting);
					recyclerView.setAdapter(adapter);

					smartRefreshLayout.finishRefresh();
					smartRefreshLayout.finishLoadMore();
				} else {

					if (response.rows != null) {
						mList.addAll(response.rows);
						adapter.notifyDataSetChanged();
						smartRefreshLayout.finishLoadMore();
					} else {
						smartRefreshLayout.finishLoadMore();
						smartRefreshLayout.setEnableLoadMore(false);
					}
				}

				// When rows is null this condition is false, so page still advances; on a refresh,
				// load-more also stays enabled.
				if (response.rows != null && response.rows.size() < PAGE_SIZE) {
					smartRefreshLayout.setEnableLoadMore(false);
				} else {
					page++;
				}

				// The submit button shows when any loaded row has a sortStatus other than 2; an
				// empty list hides it.
				boolean showSubmit = false;
				for (OrderDetail item : mList) {

					if (!(item.sortStatus == 2)) {
						showSubmit = true;
					}
				}
				if (showSubmit) {
					btnSubmit.setVisibility(View.VISIBLE);
				} else {
					btnSubmit.setVisibility(View.GONE);
				}

			}

			@Override
			protected void onError(Throwable error, String message) {

				// A failed request only stops the spinners; mList, the adapter and page stay as
				// they were.
				smartRefreshLayout.finishLoadMore();
				smartRefreshLayout.finishRefresh();

			}

		});


	}

	@OnClick(R.id.btn_batch)
	void batchSubmit(){

		// One OrderTask is built per checked row with its tmpNetWeight; a single checked row with
		// a null or zero weight stops the whole batch before any request, so with three checked
		// rows and an empty second one nothing is sent.
		final List<BatchOrderSubmitRequest.OrderTask> taskList = new ArrayList<>();
		final List<Long> ids = new ArrayList<>();
		for(OrderDetail item : mList){
			if(item.isChecked){

				BatchOrderSubmitRequest.OrderTask task = new BatchOrderSubmitRequest.OrderTask();

				task.id = item.id;

				if(item.tmpNetWeight == null || Double.compare(item.tmpNetWeight.doubleValue(), 0d) == 0){
					ToastUtils.displayToast(this, "有未填写出货数的商品，请检查后重新提交");
					return;
				}

				task.net_weight = item.tmpNetWeight;

				taskList.add(task);
				ids.add(item.id);
			}
		}

		if (taskList.size() == 0) {
			ToastUtils.displayToast(this, "请选择要上单的条目");
			return;
		}

		// The request is sent only after the dialog is confirmed; taskList and ids are final so
		// the dialog listener can read them.
		new AlertDialog.Builder(this).setMessage("确定对所选商品批量上单吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						BatchOrderSubmitRequest request = new BatchOrderSubmitRequest();
						request.delivery_date = mills;
						request.tasks = taskList;
						request.store_id = storeId;
						request.shop_id = shopId;
						AppClient.retrofit().create(ServiceApi.class)
								.batchOrderSubmit(request).enqueue(new DataLoaderCallback() {
							@Override
							protected void onLoadFinished(String message) {

								// Stepping j back after a removal revisits the index the next row
								// shifted into: with [A, B, C] and ids {A, B}, A is removed at 0,
								// j returns to 0, B is removed there, and C remains.
								for(int j= 0; j< mList.size(); j++){
									OrderDetail item = mList.get(j);
									if(ids.contains(item.id)){
										mList.remove(item);
										j = j -1;
									}
								}

								// adapter is non-null here, since checked rows can only exist in
								// mList after loadData has built it.
								adapter.notifyDataSetChanged();
								ToastUtils.displayToast(OrderDetailActivity.this, "提交成功");
							}

							@Override
							protected void onError(Throwable error, String message) {

							}
						});

					}
				}).setNegativeButton("取消", null).create().show();

	}


	/**
	 * Runs three checks in order and returns true only if all pass: Bluetooth present, Bluetooth
	 * enabled, printer connected. A failed check opens the enable dialog or the printer search
	 * sheet but still returns false, so the user must repeat the action afterwards.
	 */
	public boolean isPrinterReady(){
		if (!BluetoothUtils.isSupportBluetooth()) {

			ToastUtils.displayToast(this, "该设备不支持蓝牙或没有蓝牙模块");
			return false;
		}

		if (!BluetoothUtils.isBluetoothEnabled()) {
			ivConnectState.setImageResource(R.mipmap.disconnected);
			// With Bluetooth off, slot 0's port is closed and the icon reset before the dialog
			// asks to enable it.
			if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
				DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
			}

			new AlertDialog.Builder(this).setTitle("蓝牙功能尚未打开，是否打开蓝牙").setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(BluetoothUtils.turnOnBluetooth()){
								ToastUtils.displayToast(OrderDetailActivity.this, "打开蓝牙成功");
							}else {
								ToastUtils.displayToast(OrderDetailActivity.this, "打开蓝牙失败");
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

				}
			}).show();

			return false;
		}

		if (!BluetoothUtils.isConnectedPrinter()) {

			ToastUtils.displayToast(this, "未连接到打印机，请先连接打印机");

			BluetoothSheetDialog dialog = new BluetoothSheetDialog(this);
			dialog.show();
			dialog.searchPrinter();

			return false;
		}

		return true;
	}



	/**
	 * True from the first label sent by printAll until the chain finishes or fails; printAll,
	 * printOne and submitAndPrint return at once meanwhile, while submitOneAndPrint does not check
	 * it.
	 */
	boolean isPrinting = false;

	@OnClick(R.id.btn_print)
	void printAll(){

		// The three printer checks below match isPrinterReady, written out inline.
		if(isPrinting) return;


		if (!BluetoothUtils.isSupportBluetooth()) {

			ToastUtils.displayToast(this, "该设备不支持蓝牙或没有蓝牙模块");
			return;
		}

		if (!BluetoothUtils.isBluetoothEnabled()) {
			ivConnectState.setImageResource(R.mipmap.disconnected);
			if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
				DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
			}

			new AlertDialog.Builder(this).setTitle("蓝牙功能尚未打开，是否打开蓝牙").setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							if(BluetoothUtils.turnOnBluetooth()){
								ToastUtils.displayToast(OrderDetailActivity.this, "打开蓝牙成功");
							}else {
								ToastUtils.displayToast(OrderDetailActivity.this, "打开蓝牙失败");
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

				}
			}).show();

			return;
		}

		if (!BluetoothUtils.isConnectedPrinter()) {

			ToastUtils.displayToast(this, "未连接到打印机，请先连接打印机");

			BluetoothSheetDialog dialog = new BluetoothSheetDialog(this);
			dialog.show();
			dialog.searchPrinter();

			return;
		}

		// printList holds references to the checked rows, so removing rows from mList later leaves
		// the chain's list unchanged.
		printList = new ArrayList<>();
		for(OrderDetail item : mList){
			if(item.isChecked){
				printList.add(item);
			}
		}

		if(printList.size() > 0){

			// Print the first label; the rest follow as each one finishes
			currentIndex = 0;
			OrderDetail item = printList.get(0);
			boolean isSales = status.equals("1");
			PrintUtils.sendLabel(item.deliverNo, item.storeName, item.storeNo, item.spuName, item.ssuPurchaseQty
					, item.netWeight, item.ssuUnit, item.skuUnit, item.skuSpec,item.orderTypeName, item.note, item.customer_rate_str, item.short_url, isSales);
			PrintUtils.queryStatus();

			isPrinting = true;
			btnPrint.setText("打印中...");
		}else {

			ToastUtils.displayToast(this, "请选择要打印的条目");
		}
	}

	/**
	 * Rows of the current printAll chain in print order; onReceiveMsg reads it only while
	 * isPrinting, which is set only after this list is filled.
	 */
	ArrayList<OrderDetail> printList;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// Undoes the EventBus, keyboard and broadcast registrations made in init.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		unregistrar.unregister();
		unregisterReceiver(connReceiver);
	}

	@OnClick(R.id.btn_batch_print)
	void submitAndPrint(){

		// Refused while a multi-label sequence is running, as printAll would not print these rows.
		if(isPrinting) return;

		// The printer is checked before validation and the dialog, but printAll checks it again
		// after the submit succeeds and may still refuse to print.
		if(!isPrinterReady()) return;

		// Validation is the same as in batchSubmit: every checked row needs a non-zero
		// tmpNetWeight and at least one row must be checked.
		final List<BatchOrderSubmitRequest.OrderTask> taskList = new ArrayList<>();
		final List<Long> ids = new ArrayList<>();
		for(OrderDetail item : mList){
			if(item.isChecked){

				BatchOrderSubmitRequest.OrderTask task = new BatchOrderSubmitRequest.OrderTask();

				task.id = item.id;

				if(item.tmpNetWeight == null || Double.compare(item.tmpNetWeight.doubleValue(), 0d) == 0){
					ToastUtils.displayToast(this, "有未填写出货数的商品，请检查后重新提交");
					return;
				}

				task.net_weight = item.tmpNetWeight;

				taskList.add(task);
				ids.add(item.id);
			}
		}

		if (taskList.size() == 0) {
			ToastUtils.displayToast(this, "请选择要上单的条目");
			return;
		}

		new AlertDialog.Builder(this).setMessage("确定对所选商品批量上单吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						BatchOrderSubmitRequest request = new BatchOrderSubmitRequest();
						request.delivery_date = mills;
						request.tasks = taskList;
						request.store_id = storeId;
						request.shop_id = shopId;
						AppClient.retrofit().create(ServiceApi.class)
								.batchOrderSubmit(request).enqueue(new DataLoaderCallback() {
							@Override
							protected void onLoadFinished(String message) {

								// Must run before the removal loop: printAll collects checked rows
								// from mList, which at this point are exactly the submitted rows,
								// and after removal they would be gone.
								printAll();

								for(int j= 0; j< mList.size(); j++){
									OrderDetail item = mList.get(j);
									if(ids.contains(item.id)){
										mList.remove(item);
										j = j -1;
									}
								}

								adapter.notifyDataSetChanged();
								ToastUtils.displayToast(OrderDetailActivity.this, "提交成功");
							}

							@Override
							protected void onError(Throwable error, String message) {

							}
						});

					}
				}).setNegativeButton("取消", null).create().show();
	}


	@OnClick(R.id.btn_add_print)
	void submitOneAndPrint(){

		// Checks the printer before the adapter takes the edit; unlike printAll it does not check
		// isPrinting.
		if(!isPrinterReady()) return;

		if(adapter != null)
			adapter.submitEditing(true);
	}


	@OnClick(R.id.btn_edit_submit)
	void submitEditing(){
		// Passes false where the print button passes true, then hides the soft keyboard through
		// the decor view's window token.
		if(adapter != null)
			adapter.submitEditing(false);

		InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(manager != null){
			manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	public void printOne(final OrderDetail item){

		// Sends one label without the status query or the chain; the row is marked printed and its
		// id reported right after sending, without waiting for a printer reply.
		if(isPrinting) return;


		if (!BluetoothUtils.isSupportBluetooth()) {

			ToastUtils.displayToast(this, "该设备不支持蓝牙或没有蓝牙模块");
			return;
		}

		if (!BluetoothUtils.isBluetoothEnabled()) {
			ivConnectState.setImageResource(R.mipmap.disconnected);
			if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
				DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
			}

			new AlertDialog.Builder(this).setTitle("蓝牙功能尚未打开，是否打开蓝牙").setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(BluetoothUtils.turnOnBluetooth()){
								ToastUtils.displayToast(OrderDetailActivity.this, "打开蓝牙成功");
							}else {
								ToastUtils.displayToast(OrderDetailActivity.this, "打开蓝牙失败");
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

				}
			}).show();

			return;
		}

		if (!BluetoothUtils.isConnectedPrinter()) {

			ToastUtils.displayToast(this, "未连接到打印机，请先连接打印机");

			BluetoothSheetDialog dialog = new BluetoothSheetDialog(this);
			dialog.show();
			dialog.searchPrinter();

			return;
		}

		boolean isSales = status.equals("1");
		PrintUtils.sendLabel(item.deliverNo, item.storeName, item.storeNo, item.spuName, item.ssuPurchaseQty
				, item.netWeight, item.ssuUnit, item.skuUnit, item.skuSpec,item.orderTypeName, item.note, item.customer_rate_str, item.short_url, isSales);

		item.printStatus = 1;
		// Uses adapter without a null check, so it must run after loadData has built it.
		adapter.notifyDataSetChanged();

		List<Long> list = new ArrayList<>();
		list.add(item.id);
		PrintCallbackRequest request = new PrintCallbackRequest();
		request.ids = list;
		AppClient.retrofit().create(ServiceApi.class)
				.printCallback(request).enqueue(new DataLoaderCallback() {
			@Override
			protected void onLoadFinished(String message) {
			}

			@Override
			protected void onError(Throwable error, String message) {
				ToastUtils.displayToast(OrderDetailActivity.this, message);
			}

		});
	}


	public void setCheckBoxState(boolean checked){


		// The listener is removed first so setChecked does not trigger select-all over every row,
		// then a listener with the same behaviour as the one in init is attached again.
		checkBox.setOnCheckedChangeListener(null);

		checkBox.setChecked(checked);

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

				if(mList != null) {
					Iterator<OrderDetail> iterator = mList.iterator();
					while (iterator.hasNext()) {
						iterator.next().isChecked = isChecked;
					}

					if(adapter != null)
						adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
