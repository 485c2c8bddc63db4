/*
 * Launch screen that decides where the app goes next. onCreate injects AppState, stops devices
 * below API 21 with a dialog that closes the app, and finishes at once if it was only brought to
 * the front. It then styles the window, clears the stored login of one particular user id, and
 * asks UpdatePresenter for update info keyed on the user id. The presenter's callbacks route on: a
 * newer version shows the update dialog, an API error with code 8 opens LoginActivity, and every
 * other outcome ends in goToMain, which opens MainActivity with a fade and finishes this screen.
 */
package com.meldelix.roadbook.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.http.ApiException;
import com.meldelix.roadbook.model.LoginResp;
import com.meldelix.roadbook.model.UpdateReq;
import com.meldelix.roadbook.model.UpdateResp;
import com.meldelix.roadbook.model.Version;
import com.meldelix.roadbook.presenter2.UpdatePresenter;
import com.meldelix.roadbook.presenter2.UpdateView;
import com.meldelix.roadbook.account.LoginView;
import com.meldelix.roadbook.ui.MainActivity;
import com.meldelix.roadbook.util.AppInfoUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.SystemBarTint;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.util.TranslucentStatusBar;
import com.meldelix.roadbook.util.WindowUtils;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.dialog.UpdateAppDialog;
import com.meldelix.roadbook.widget.listener.DialogClickListener;

public class SplashActivity extends FragmentActivity implements LoginView, UpdateView {
    protected TranslucentStatusBar translucentStatusBar;
    protected SystemBarTint systemBarTint;
    private UpdateAppDialog updateDialog;
    private UpdatePresenter updatePresenter;

    /**
     * Package-private so SplashActivityFactory can assign it; it stays null until the inject call
     * in onCreate.
     */
    AppState appState;

    private void showUpdateDialog(final Version version){
        String msg="有新版本，是否更新";
        if(!TextUtils.isEmpty(version.msg)){
            // Turns literal backslash-n sequences in the server message into real line breaks.
            msg=version.msg.replace("\\n","\n");
        }
        updateDialog = new UpdateAppDialog(this, R.style.MyDialogStyle, msg, new DialogClickListener() {
            @Override
            public void onViewAttached(View v) {
                switch(v.getId()){
                    case R.id.iv_close:
                        updateDialog.dismiss();
                        // Closing a forced update (force == 1) finishes the app here; any other
                        // value lets the user go on to the main screen.
                        if(version.force==1){
                            finish();
                        }else{
                            goToMain();
                        }
                        break;
                    case R.id.tv_update:
                        // The market intent is tried first; if building or starting it throws, the
                        // version's url opens in a browser chooser instead.
                        try{
                            //先跳转市场更新
                            Intent intent=CommonUtils.getMarketIntent(SplashActivity.this);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }catch (Exception e){
                            //不成功再跳转浏览器更新
                            Intent intent=new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(version.url));
                            Intent chooser = Intent.createChooser(intent, null);
                            startActivity(chooser);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        CommonUtils.showFullWidthDialog(updateDialog);
    }

    private void showLowVersionDialog(){
        // Only the positive button reacts, and its tap finishes the activity.
        CommonUtils.showFullWidthDialog(new CustomAlertDialog(this, R.style.MyDialogStyle, 1, "温馨提示", "当前APP最低支持Android5.0及以上手机，若想使用APP请先更新系统！", "我知道了", null, new DialogClickListener() {
            @Override
            public void onViewAttached(View v) {
                switch(v.getId()){
                    case R.id.tv_positive:
                        finish();
                        break;
                }
            }
        }));
    }

    private void goToMain(){
        Intent intent=new Intent(SplashActivity.this,MainActivity.class);
        startActivity(intent);
        // The fade replaces the default transition, and finish removes the splash from the back
        // stack.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onLoginResult(LoginResp resp) {
        appState.setLoginResp(resp);
        goToMain();
    }

    @Override
    public void onUpdateSuccess(UpdateResp resp) {
        if(resp.version!=null){
            int curVersion= AppInfoUtils.getVersionCode(this);
            // version.version is parsed as an integer version code and a non-numeric value throws
            // NumberFormatException; with installed code 12, a server value of "13" shows the
            // dialog while "12" falls through.
            int newVersion=Integer.parseInt(resp.version.version);
            if(newVersion>curVersion){
                showUpdateDialog(resp.version);
                return;
            }
        }
        // With no newer version, the splash stays for 2000 ms on the calling thread before the
        // main screen opens.
        try {
            Thread.sleep(2000);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        goToMain();
    }

    @Override
    public void onUpdateError(Throwable e) {
        if(e instanceof ApiException){
            // Only an ApiException whose result code is 8 sends the user to LoginActivity with
            // extra "from" set to "Splash"; any other error continues to the main screen.
            if(((ApiException)e).result.getCode()==8){
                Intent intent=new Intent(this,LoginActivity.class);
                intent.putExtra("from","Splash");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                return;
            }
        }
        goToMain();
    }

    @Override
    public void onError2(String msg) {
        goToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getAppComponent().injectSplashActivity(this);
        // Checked before setContentView, so an older device sees only the dialog and no update
        // request is made.
        if(Build.VERSION.SDK_INT<21){
            //设备版本低于Android 5.0时拒绝启动
            showLowVersionDialog();
            return;
        }
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was reopened, so this instance
        // closes without checking for updates.
        if((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
            return;
            //如果SplashActivity不是首个activity，说明正在被压在后面，直接关闭
        }
        setContentView(R.layout.activity_splash);

        translucentStatusBar = new TranslucentStatusBar(this);
        systemBarTint = new SystemBarTint(this, translucentStatusBar);
        systemBarTint.setSystemBarColors();
        ToolbarHelper.init(this);
        WindowUtils.setTranslucent(this, true);

        LoginResp lr=appState.loadLoginResp();
        // Null-checks the stored login and profile before comparing, and clears the login only for
        // this one user id, before the update request is built.
        if(lr!=null && lr.profile!=null){
            if(TextUtils.equals(lr.profile.userid,"10000000000001")){
                //不再支持此用户
                appState.clearLogin();
            }
        }
        updatePresenter=new UpdatePresenter(this);
        UpdateReq req=new UpdateReq();
        // The request key joins "userid_" with the current user id from AppState.
        req.key="userid_"+appState.getUserId();
        req.platform="android";
        req.app="roadmap";
        updatePresenter.checkUpdate(req);
    }
}
