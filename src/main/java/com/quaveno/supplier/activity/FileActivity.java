package com.quaveno.supplier.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.AreaAdapter;
import com.quaveno.supplier.adapter.BusinessAdapter;
import com.quaveno.supplier.adapter.CategoryAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.Address;
import com.quaveno.supplier.entity.Area;
import com.quaveno.supplier.entity.BusinessType;
import com.quaveno.supplier.entity.Category;
import com.quaveno.supplier.entity.VendorFile;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The vendor's file: what queryVendorData returns (contact, mobile, business type, address,
 * business and food licences, chosen categories), reloaded in onResume so each editor's save
 * shows on return. Contact, licences and other licences open their screens; the address (one
 * AreaAdapter row) and the business type (BusinessAdapter) are edited here in a dialog; the
 * first-level categories are listed here and each opens SecondCategoryActivity.
 */
public class FileActivity extends BaseActivity {

    static final int REQUEST_CATEGORY = 100;

    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rv_area)
    RecyclerView rvArea;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;

    VendorFile vendorFile;
    /** A single row: the vendor's address. */
    List<Area> areas = new ArrayList<>();
    AreaAdapter areaAdapter;
    List<Category> categories = new ArrayList<>();
    CategoryAdapter categoryAdapter;

    @Override
    public int setLayout() {
        return R.layout.activity_file;
    }

    @Override
    public void init() {
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).init();

        areas.add(new Area());
        areaAdapter = new AreaAdapter(this, areas);
        areaAdapter.setOnItemClickListener(position -> editAddress());
        rvArea.setLayoutManager(new LinearLayoutManager(this));
        rvArea.setAdapter(areaAdapter);

        categoryAdapter = new CategoryAdapter(this, categories, true);
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            Category category = categories.get(position);
            Intent intent = new Intent(this, SecondCategoryActivity.class);
            intent.putExtra("id", category.id);
            intent.putExtra("name", category.name);
            startActivityForResult(intent, REQUEST_CATEGORY);
        });
        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        rvCategory.setAdapter(categoryAdapter);

        loadCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    void loadData() {
        AppClient.retrofit().create(ServiceApi.class).queryVendorData().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                VendorFile file = JSON.parseObject(data, VendorFile.class);
                if (file != null) {
                    vendorFile = file;
                    show();
                }
            }

            @Override
            protected void onError(Throwable t, String msg) {

            }
        });
    }

    void show() {
        tvContact.setText(TextUtils.isEmpty(vendorFile.contact) ? "未填写" : vendorFile.contact);
        tvMobile.setText(vendorFile.mobile);
        boolean hasType = vendorFile.typePO != null && !TextUtils.isEmpty(vendorFile.typePO.businessType);
        tvBusinessType.setText(hasType ? vendorFile.typePO.businessType : "未选择");
        showState(tvLicense, vendorFile.busDto != null && vendorFile.busDto.id != 0);
        showState(tvFood, vendorFile.proDto != null && vendorFile.proDto.id != 0);

        StringBuilder names = new StringBuilder();
        if (vendorFile.dtoList != null) {
            for (Category category : vendorFile.dtoList) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(category.name);
            }
        }
        tvCategory.setText(names.length() == 0 ? "未选择" : names);

        areas.get(0).area = addressText();
        areaAdapter.notifyDataSetChanged();
    }

    void showState(TextView view, boolean added) {
        view.setText(added ? "已上传" : "未上传");
        view.setTextColor(getResources().getColor(added ? R.color.gray_666666 : R.color.orange_FF8F33));
    }

    /** Province, city and district, then the street address; "" when none is saved. */
    String addressText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{vendorFile.province, vendorFile.city, vendorFile.district}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(part);
            }
        }
        if (!TextUtils.isEmpty(vendorFile.address)) {
            text.append(text.length() > 0 ? " " : "").append(vendorFile.address);
        }
        return text.toString();
    }

    void loadCategories() {
        AppClient.retrofit().create(ServiceApi.class).firstLevelProduct().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                List<Category> list = TextUtils.isEmpty(data) ? null : JSON.parseArray(data, Category.class);
                categories.clear();
                if (list != null) {
                    categories.addAll(list);
                }
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(Throwable t, String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onResume reloads the chosen categories right after this.
        if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK) {
            ToastUtils.displayToast(this, "保存成功");
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.rl_contact)
    void contact() {
        Intent intent = new Intent(this, ModifyContactActivity.class);
        intent.putExtra("name", vendorFile == null ? null : vendorFile.contact);
        startActivity(intent);
    }

    @OnClick(R.id.rl_license)
    void license() {
        Intent intent = new Intent(this, CertificationActivity.class);
        intent.putExtra("title", CertificationActivity.TITLE_BUSINESS);
        startActivity(intent);
    }

    @OnClick(R.id.rl_food)
    void food() {
        startActivity(new Intent(this, PermissionActivity.class));
    }

    @OnClick(R.id.rl_other_license)
    void otherLicense() {
        startActivity(new Intent(this, OtherLicenseActivity.class));
    }

    /**
     * Lists the business types (none ticked: BusinessAdapter clears only a type ticked in the
     * dialog) and saves the ticked one.
     */
    @OnClick(R.id.rl_business_type)
    void businessType() {
        AppClient.retrofit().create(ServiceApi.class).businessType().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                List<BusinessType> types = TextUtils.isEmpty(data) ? null : JSON.parseArray(data, BusinessType.class);
                if (types == null || types.isEmpty()) {
                    return;
                }
                for (BusinessType type : types) {
                    type.checked = false;
                }
                RecyclerView recyclerView = new RecyclerView(FileActivity.this);
                recyclerView.setLayoutManager(new LinearLayoutManager(FileActivity.this));
                recyclerView.setAdapter(new BusinessAdapter(FileActivity.this, types));
                AlertDialog dialog = new AlertDialog.Builder(FileActivity.this)
                        .setTitle("选择经营类型")
                        .setView(recyclerView)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", null)
                        .show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    for (BusinessType type : types) {
                        if (type.checked) {
                            saveBusinessType(type, dialog);
                            return;
                        }
                    }
                    ToastUtils.displayToast(FileActivity.this, "请选择经营类型");
                });
            }

            @Override
            protected void onError(Throwable t, String msg) {
                showError(msg);
            }
        });
    }

    void saveBusinessType(BusinessType type, AlertDialog dialog) {
        AppClient.retrofit().create(ServiceApi.class).updateBusinessType(type).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                dialog.dismiss();
                ToastUtils.displayToast(FileActivity.this, "保存成功");
                loadData();
            }

            @Override
            protected void onError(Throwable t, String msg) {
                showError(msg);
            }
        });
    }

    /**
     * Edits the address in a dialog: addAddress when none is saved yet, else updateAddress.
     */
    void editAddress() {
        if (vendorFile == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_address, null);
        EditText etProvince = view.findViewById(R.id.et_province);
        EditText etCity = view.findViewById(R.id.et_city);
        EditText etDistrict = view.findViewById(R.id.et_district);
        EditText etAddress = view.findViewById(R.id.et_address);
        etProvince.setText(vendorFile.province);
        etCity.setText(vendorFile.city);
        etDistrict.setText(vendorFile.district);
        etAddress.setText(vendorFile.address);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("编辑地址")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            Address address = new Address();
            address.province = etProvince.getText().toString().trim();
            address.city = etCity.getText().toString().trim();
            address.district = etDistrict.getText().toString().trim();
            address.address = etAddress.getText().toString().trim();
            if (TextUtils.isEmpty(address.province) || TextUtils.isEmpty(address.city)) {
                ToastUtils.displayToast(this, "请填写省和市");
                return;
            }
            if (TextUtils.isEmpty(address.address)) {
                ToastUtils.displayToast(this, "请填写详细地址");
                return;
            }
            ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
            boolean isNew = TextUtils.isEmpty(addressText());
            (isNew ? api.addAddress(address) : api.updateAddress(address)).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String data) {
                    dialog.dismiss();
                    ToastUtils.displayToast(FileActivity.this, "保存成功");
                    loadData();
                }

                @Override
                protected void onError(Throwable t, String msg) {
                    showError(msg);
                }
            });
        });
    }

    void showError(String msg) {
        ToastUtils.displayToast(this, TextUtils.isEmpty(msg) ? "操作失败" : msg);
    }
}
