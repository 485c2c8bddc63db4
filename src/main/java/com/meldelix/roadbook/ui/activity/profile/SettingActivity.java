/*
 * Settings screen that measures and clears two cache folders and offers about, change-password and
 * logout entries. Measuring and clearing both go through checkStoragePermission, whose mode
 * argument picks the action once the storage request answers; setupViews runs mode 1 right away.
 * Clearing passes from a confirm dialog through mode 2 to clearCache. Logout clears the session,
 * posts a profile-refresh event and leaves for login.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.util.CacheUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.dialog.LoadingDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_logout)
    Button mBtnLogout;

    @BindView(R.id.tv_file_size)
    TextView mTvSize;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;

    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;

    @BindView(R.id.ll_clear_cache)
    LinearLayout mLlClear;

    @BindView(R.id.ll_edit_pass)
    LinearLayout mLlEditPass;

    /**
     * Created on the first clear and reused on later ones, so the Handler callback in clearCache
     * always finds it non-null.
     */
    private LoadingDialog loadingDialog;
    private CustomAlertDialog logoutDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    private void setupViews() {
        mTvTitle.setText("设置");
        mFlBack.setOnClickListener(this);
        mLlAbout.setOnClickListener(this);
        mLlClear.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        mLlEditPass.setOnClickListener(this);

        // Visibility is read from the session only at setup and is not updated anywhere else in
        // this class.
        mBtnLogout.setVisibility(appSession.isLoggedIn() ? View.VISIBLE : View.GONE);

        // Mode 1: on grant the cache size is measured, otherwise the label is forced to 0B.
        checkStoragePermission(1);
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()){

            case R.id.fl_back:
                finish();
                break;
            case R.id.ll_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_clear_cache:
                // Confirming does not clear directly; it first requests storage permission in mode
                // 2, and only a grant reaches clearCache.
                CommonUtils.showFullWidthDialog(new CustomAlertDialog(this,1,"温馨提示","清除缓存会清除所有离线语音，是否继续？","清除","取消",new DialogClickListener(){
                    @Override
                    public void onViewAttached(View view) {
                        switch (view.getId()){
                            case R.id.tv_positive:
                                checkStoragePermission(2);
                                break;
                        }
                    }
                }));
                break;

            case R.id.ll_edit_pass:
                if(appSession.isLoggedIn()) {
                    intent = new Intent(this, EditPassActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }

    }

    private void clearCache(){
        showLoadingDialog();

        // The video cache and the CacheUtils caches are cleared in sequence; a failure is only
        // printed, and the size label is still reset below.
        try {
            clearUserData();
            CacheUtils.clearAllCaches(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The 1500 ms delay keeps the loading dialog on screen for a fixed time after the
        // synchronous clearing above; the label becomes 0B whether or not clearing succeeded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                mTvSize.setText("0B");
            }
        },1500);
    }

    private void showCacheSize(){
        long dirSize = 0;
        String formatSize = "0B";
        try {
            // Sums the app-private image_manager_disk_cache folder and the RoadBook folder on
            // external storage; this method is reached only after the storage request is granted.
            File cacheDir = new File(getCacheDir() + "/"+"image_manager_disk_cache");
            File roadBookCacheDir = new File(Environment.getExternalStorageDirectory().getPath()+"/RoadBook");
            dirSize = CacheUtils.getFolderSize(cacheDir)+CacheUtils.getFolderSize(roadBookCacheDir);
            formatSize = CacheUtils.formatSize(dirSize);
        }catch (Exception e){
            e.printStackTrace();
        }
        mTvSize.setText(formatSize);

    }

    private void showLoadingDialog(){
        if(loadingDialog ==null){
            loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle,23,"正在清除...");
        }

        CommonUtils.showFullWidthDialog(loadingDialog);
    }

    private void showLogoutDialog(){
        logoutDialog = new CustomAlertDialog(this,R.style.MyDialogStyle,1,"退出登录","是否退出登录？","退出","取消", new DialogClickListener() {
            @Override
            public void onViewAttached(View view) {
                switch (view.getId()){
                    case R.id.tv_positive:
                        // The session is cleared before the refresh event is posted, so a
                        // subscriber that reads the session while handling REFRESH_PROFILE sees it
                        // logged out.
                        appSession.clearLogin();
                        Event event = new Event();
                        event.type = Event.EventType.REFRESH_PROFILE;
                        EventBus.getDefault().post(event);
                        goToLogin();
                        finish();
                        break;
                }

            }
        });
        CommonUtils.showFullWidthDialog(logoutDialog);
    }

    // type 1: show the cache size, type 2: clear the cache
    private void checkStoragePermission(final int type){
        // RxPermissions emits one Boolean for the combined request, true only when both read and
        // write are granted; the mode then picks between measuring and clearing, or the matching
        // fallback on denial.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {

                            if(type ==1){
                                showCacheSize();
                            }else if(type ==2){
                                clearCache();
                            }
                        } else {
                            // On denial, mode 1 quietly shows 0B while mode 2 shows a toast asking
                            // for the permission; any other mode value does nothing.
                            if(type ==1){
                                mTvSize.setText("0B");
                            }else if(type ==2){
                                showToast("请打开存储权限！");
                            }

                        }
                    }
                });

    }

    private void clearUserData(){
        try{
            // Kept in its own try so a failure here does not stop CacheUtils.clearAllCaches from
            // running in clearCache.
            CommonUtils.clearVideoCache(this);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPageEnd("Setting");

    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("Setting");
    }
}
