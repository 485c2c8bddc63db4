/*
 * Lets a user submit a merchant's details from five text fields and reports whether the submission
 * succeeded. A tap on commit checks the fields in a fixed order and stops at the first empty one.
 * It then wraps them as JSON inside an UpdateLoc, together with the user id, the app version and
 * device details. A loading overlay is shown, and the request is sent through a presenter that is
 * created on first use. The presenter replies through onError2, which hides the overlay so the
 * user can retry, or through onFeedbackResult, which closes the screen.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.DeviceModel;
import com.meldelix.roadbook.model.UpdateLoc;
import com.meldelix.roadbook.model.shop.CooperateModel;
import com.meldelix.roadbook.account.LocationFeedbackPresenter;
import com.meldelix.roadbook.account.LocationFeedbackView;
import com.meldelix.roadbook.util.AppInfoUtils;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.google.gson.Gson;

public class UploadCooperateDataActivity extends BaseActivity implements View.OnClickListener, LocationFeedbackView {
    private LocationFeedbackPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_type)
    EditText mTvType;
    @BindView(R.id.tv_man_name)
    EditText mTvManName;
    @BindView(R.id.tv_contact)
    EditText mTvContact;
    @BindView(R.id.tv_phone)
    EditText mTvPhone;
    @BindView(R.id.tv_address)
    EditText mTvAddress;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_loading)
    TextView mTvLoad;

    @Override
    public int getLayoutId() {
        // Supplies the layout that BaseActivity inflates before initView runs against the bound
        // fields.
        return R.layout.activity_upload_coopreate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("商家信息");
        ToolbarHelper.setupToolbar(this, mToolbar);

        mFlBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);

        // The overlay starts hidden and is shown only while a submission is in flight.
        mLlLoad.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back: {
                finish();
                break;
            }

            case R.id.tv_commit: {
                // All five fields are read before any check, so each later check uses the same
                // snapshot of the text.
                String type = mTvType.getText().toString();
                String manName = mTvManName.getText().toString();
                String contact = mTvContact.getText().toString();
                String phone = mTvPhone.getText().toString();
                String address = mTvAddress.getText().toString();

                // Only the first empty field is reported. If type and phone are both blank, only
                // the type toast appears. A field holding only spaces is not empty here and
                // passes.
                if (TextUtils.isEmpty(type)) {
                    showToast("请输入商家类型!");
                    return;
                }

                if (TextUtils.isEmpty(manName)) {
                    showToast("请输入商家名称!");
                    return;
                }

                if (TextUtils.isEmpty(contact)) {
                    showToast("请输入联系人!");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入联系电话!");
                    return;
                }

                if (TextUtils.isEmpty(address)) {
                    showToast("请输入商家位置!");
                    return;
                }

                UpdateLoc updateLoc = new UpdateLoc();

                updateLoc.userid = appSession.getUserId();
                // The phone number is sent twice, once here in addi and once inside the JSON in
                // msg.
                updateLoc.addi = phone;
                // These two codes are sent exactly as written for every merchant submission.
                updateLoc.app = 3;
                updateLoc.type = 10;
                // With a version name of 2.1, appversion becomes "Android,2.1".
                updateLoc.appversion = "Android," + AppInfoUtils.getVersionName(this);

                DeviceModel deviceModel = new DeviceModel();
                // Brand goes into name and manufacturer into model, exactly as assigned, so the
                // server receives them under those keys.
                deviceModel.name = android.os.Build.BRAND;
                deviceModel.model = android.os.Build.MANUFACTURER;
                deviceModel.osVersion = android.os.Build.VERSION.RELEASE;

                String deviceInfo = new Gson().toJson(deviceModel);

                updateLoc.deviceinfo = deviceInfo;

                CooperateModel cooperateModel = new CooperateModel();

                cooperateModel.phone = phone;
                cooperateModel.typename = type;
                cooperateModel.addr = address;
                cooperateModel.contact = contact;
                cooperateModel.manname = manName;

                // The merchant fields travel as one JSON string inside msg, not as separate
                // request fields.
                String msg = new Gson().toJson(cooperateModel);

                updateLoc.msg = msg;

                // The loading overlay stays up until a callback arrives.
                mLlLoad.setVisibility(View.VISIBLE);
                mTvLoad.setText("提交中...");

                // Reused across taps, so a retry after an error goes through the same presenter
                // instance.
                if (presenter == null) {
                    presenter = new LocationFeedbackPresenter(this);
                }
                presenter.submitFeedback(updateLoc);
            }
            break;

            default:
                break;

        }
    }

    @Override
    public void onError2(String msg) {
        mLlLoad.setVisibility(View.GONE);
        showToast(msg);
    }

    @Override
    public void onFeedbackResult(Object result) {
        // The result object is not inspected. Any success closes the screen, so the overlay is
        // never hidden on this path.
        showToast("感谢您的支持");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with trackPageStart under the same page name. The start runs on every resume,
        // while the end runs once, when the activity is destroyed.
        trackPageEnd("CorpApply");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("CorpApply");
    }
}
