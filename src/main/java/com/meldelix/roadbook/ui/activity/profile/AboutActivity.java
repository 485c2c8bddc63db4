/*
 * Shows the app's about page with a title, the version name and code, a link to the user agreement
 * opened in WebViewActivity, and a hidden route to DebugActivity. Tapping the version line quickly
 * enough opens DebugDialog. Entering the expected code there and confirming starts the debug
 * screen. onResume and onPause report the page's start and end to tracking.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.util.AppInfoUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.ui.activity.WebViewActivity;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.dialog.DebugDialog;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_title)           TextView mTvTitle;
    @BindView(R.id.tv_current_version) TextView mTvVersion;

    private int clickCount = 0;
    private long lastClickTime;
    private DebugDialog debugDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        mTvTitle.setText("关于趣兜风");
        // Joins the label and the version name, then the version code in brackets.
        mTvVersion.setText(String.format("%s%s%s",
                "当前版本：version ", AppInfoUtils.getVersionName(this), "(" + AppInfoUtils.getVersionCode(this) + ")"));
        initDebugDialog();
    }

    private void initDebugDialog() {
        debugDialog = new DebugDialog(this, R.style.MyDialogStyle, new DialogClickListener() {
            @Override
            public void onViewAttached(View view) {
                if (view.getId() == R.id.tv_sure) {
                    // Only the confirm button reacts, and only when the typed text matches the
                    // fixed code exactly; any other input leaves the dialog as it is.
                    if (debugDialog.mEtCode.getText().toString().equals("123123")) {
                        openDebugPage();
                    }
                }
            }
        });
    }

    @OnClick(R.id.fl_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_user_protocol)
    public void userProtocol() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "http://server.example/www/protocal.html");
        startActivity(intent);
    }

    @OnClick(R.id.tv_current_version)
    public void showDialog() {
        // clickCount only grows and is never reset, while lastClickTime is updated only by clicks
        // that do not open the dialog. Clicks one to four each set lastClickTime. A fifth click
        // less than 1000 ms after the fourth opens the dialog. A slower fifth click just becomes
        // the new reference, so the next quick click opens it.
        clickCount = clickCount + 1;
        if (System.currentTimeMillis() - lastClickTime < 1000 && clickCount > 4) {
            CommonUtils.showFullWidthDialog(debugDialog);
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }

    private void openDebugPage() {
        startActivity(new Intent(this, DebugActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // End and start use the same page name, so tracking can pair them.
        trackPageEnd("AboutUs");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("AboutUs");
    }
}
