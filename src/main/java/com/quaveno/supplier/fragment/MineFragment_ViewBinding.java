/*
 * Connects the mine fragment to its layout. The constructor casts the four text views into the
 * fragment's fields and gives eight clickable rows and buttons listeners that call the matching
 * fragment method. unbind clears those fields, detaches every listener and forgets the target, so
 * it must follow the constructor and can succeed only once.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind call throw.
   */
  private MineFragment target;

  /**
   * Each clickable view is held only so unbind can remove its listener; none of them is exposed to
   * the fragment as a field.
   */
  private View fileView;
  private View msgView;
  private View serviceView;
  private View oneKeyView;
  private View logoutView;
  private View printView;
  private View connectPrinterView;
  private View scanView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The four labels are typed lookups, and a missing id or wrong view type makes construction
    // fail with the quoted field name in the message.
    target.tvVendor = Utils.findRequiredViewAsType(source, R.id.tv_vendor_name, "field 'tvVendor'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // Rows bound only for clicks are looked up as plain Views, since no field needs the cast; the
    // quoted text names the method in any lookup error.
    view = Utils.findRequiredView(source, R.id.rl_file, "method 'file'");
    fileView = view;
    // The debouncing listener collapses rapid repeated taps, so one tap on the file row opens a
    // single FileActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.file();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "method 'msg'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msg();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'service'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.service();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_one_key, "method 'oneKey'");
    oneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oneKey();
      }
    });
    // The logout button forwards to logout, which only shows the confirm dialog; the server call
    // waits for the dialog's positive button.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_print, "method 'printTag'");
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printTag();
      }
    });
    // This row opens the Bluetooth printer sheet through connectPrinter.
    view = Utils.findRequiredView(source, R.id.rl_connect_printer, "method 'connectPrinter'");
    connectPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectPrinter();
      }
    });
    // The scan row goes through qrScan, which checks permissions before any scan starts.
    view = Utils.findRequiredView(source, R.id.rl_scan, "method 'qrScan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrScan();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fragment's fields can
    // still be cleared below.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four label fields are cleared on the fragment, because the clickable rows were
    // never stored in its fields.
    target.tvVendor = null;
    target.tvStatus = null;
    target.tvConnect = null;
    target.tv_version = null;

    // Each listener is detached before its view reference is dropped, so later taps no longer
    // reach the fragment.
    fileView.setOnClickListener(null);
    fileView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    oneKeyView.setOnClickListener(null);
    oneKeyView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    printView.setOnClickListener(null);
    printView = null;
    connectPrinterView.setOnClickListener(null);
    connectPrinterView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
