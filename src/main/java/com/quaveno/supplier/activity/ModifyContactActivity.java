/*
 * Edits a contact name and saves it through one of two server calls. init fills the field from the
 * "name" extra and starts with save disabled. A text watcher then enables or disables save and
 * swaps its background as the field turns non-empty or empty. save adds the name when none was
 * passed in and updates it otherwise, toasting and closing on success.
 */
package com.quaveno.supplier.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.supplier.R;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.request.UserNameRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.ToastUtils;

public class ModifyContactActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * The name passed in, kept unchanged while the user types; save uses it only to choose between
     * add and update.
     */
    String userName;

    @Override
    public void init() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .init();

        userName = getIntent().getStringExtra("name");
        etName.setText(userName);

        // setText above runs before the watcher is attached, so even a prefilled name leaves save
        // disabled until the user edits the field.
        btnSave.setEnabled(false);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field disables save and shows the other background; any text, even
                // spaces, enables it.
                if (TextUtils.isEmpty(s)) {
                    btnSave.setBackgroundResource(R.drawable.btn_save_corner_bg);
                    btnSave.setEnabled(false);
                } else {
                    btnSave.setBackgroundResource(R.drawable.btn_login_corner_bg);
                    btnSave.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_modify_contact;
    }

    @OnClick(R.id.btn_save)
    void save() {
        ServiceApi serviceApi = AppClient.retrofit().create(ServiceApi.class);

        // The field is checked again at click time; an empty one shows a prompt toast and sends
        // nothing.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.displayToast(this, "请输入名字");
            return;
        }

        UserNameRequest request = new UserNameRequest();
        request.contact = etName.getText().toString();

        // An empty or missing original name means there is none yet, so the add call is used;
        // otherwise update.
        if (TextUtils.isEmpty(userName)) {
            serviceApi.addUserName(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String response) {

                    ToastUtils.displayToast(ModifyContactActivity.this, "保存成功");
                    finish();
                }

                // A failed request does nothing here, so the screen stays open with the typed
                // text.
                @Override
                protected void onError(Throwable e, String msg) {
                }
            });
        } else {
            serviceApi.updateUserName(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String response) {
                    ToastUtils.displayToast(ModifyContactActivity.this, "保存成功");
                    finish();
                }

                @Override
                protected void onError(Throwable e, String msg) {
                }
            });
        }
    }
}
