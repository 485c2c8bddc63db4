/*
 * Shows and edits the logged-in user's avatar and nickname. Tapping the name opens an input
 * dialog. Tapping the avatar requests permissions, opens a single-choice album picker, then
 * compresses the picked image and uploads it through UploadPresenter. logInfo receives the upload
 * result, stores the new URL in the session and reloads the image. Like a name change, it then
 * calls refreshProfile, which sends the profile through ProfilePresenter; onProfileUpdated posts a
 * REFRESH_PROFILE event on EventBus. The session's stored login response is the shared state: each
 * edit changes it and saves it before the server update.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.RegistorResp;
import com.meldelix.roadbook.model.UserProfile;
import com.meldelix.roadbook.presenter2.UploadPresenter;
import com.meldelix.roadbook.presenter2.UploadView;
import com.meldelix.roadbook.account.ProfilePresenter;
import com.meldelix.roadbook.account.ProfileView;
import com.meldelix.roadbook.util.BitmapUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.widget.CircleTransform;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProfileDetailActivity extends BaseActivity implements View.OnClickListener, ProfileView
        , UploadView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_avatar)
    RelativeLayout mRlAvatar;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    @BindView(R.id.tv_loading)
    TextView mTvLoad;

    /**
     * Created on the first upload and reused.
     */
    private UploadPresenter avatarUploader;
    /**
     * Created on the first profile update and reused.
     */
    private ProfilePresenter profilePresenter;
    /**
     * Read from the session in initView; refreshProfile reads it again before each update.
     */
    private UserProfile profile;

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, mToolbar);
        mFlBack.setOnClickListener(this);
        mRlAvatar.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        // The overlay stays hidden until an upload starts, and its text is set for that case.
        mLlLoad.setVisibility(View.GONE);
        mTvLoad.setText("正在上传...");
        mTvTitle.setText("个人资料");

        // Needs a stored login response with a non-null profile before anything is shown.
        profile=appSession.loadLoginResp().profile;

        GlideApp.with(ProfileDetailActivity.this)
                .load(CommonUtils.buildImageUrl(profile.avatar,90))
                .centerCrop()
                .transform(new CircleTransform(ProfileDetailActivity.this))
                .placeholder(R.mipmap.default_avatar)
                .into(mIvAvatar);

        mTvUserName.setText(profile.name);
    }

    /**
     * Shows the overlay, compresses the picked file with BitmapUtils.compress and uploads the
     * result as an avatar jpg. The outcome comes back through logInfo or onError2.
     */
    private void callPhone(String path) {
        if (avatarUploader == null) {
            avatarUploader = new UploadPresenter(ProfileDetailActivity.this);
        }

        mLlLoad.setVisibility(View.VISIBLE);
        File imageFile=BitmapUtils.compress(new File(path),path,1280).file;

        avatarUploader.uploadImage(0.0d, 0.0d, imageFile,"avatar","jpg",1,null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                this.finish();
                break;
            case R.id.ll_name:
                makeStatusBarTransparent();
                break;
            case R.id.rl_avatar:
                // Both permissions are requested together, and RxPermissions emits a single true
                // only when all are granted. The album opens only in that case.
                com.tbruyelle.rxpermissions.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions.RxPermissions(this);
                rxPermissions
                        .request(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(new rx.functions.Action1() {
                            public void onPermissionResult(Boolean granted) {
                                if (granted) {
                                    loadScreenSize();
                                } else {
                                    showToast("请打开权限");
                                }
                            }

                            @Override
                            public void call(Object result) {
                                // Action1 is used without a type argument, so the result arrives
                                // as an Object and is cast to Boolean here.
                                onPermissionResult((Boolean) result);
                            }
                        });
                break;
        }
    }

    /**
     * Builds a non-cancelable nickname dialog, prefilled with the current name, and shows it.
     */
    private void makeStatusBarTransparent() {
        LayoutInflater inflater=LayoutInflater.from(ProfileDetailActivity.this);
        View rootView=inflater.inflate(R.layout.dialog_input_layout,null);
        final EditText nameInput=(EditText)rootView.findViewById(R.id.et_input);
        nameInput.setText(profile.name);

        AlertDialog nameDialog= new AlertDialog.Builder(this)
                .setTitle("请输入昵称")
                .setMessage("")
                .setView(rootView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String userName=nameInput.getText().toString();
                        // An empty name shows a toast and returns before any change is made to the
                        // session.
                        if(userName.length()==0){
                            showToast("请输入昵称");
                            return;
                        }
                        // The session's profile is edited and saved first, so refreshProfile picks
                        // up the new name when it reads the profile again.
                        appSession.loadLoginResp().profile.name=userName;
                        appSession.saveLoginResp();

                        mTvUserName.setText(userName);
                        refreshProfile();
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .create();
        nameDialog.show();
        // AlertDialog buttons exist only after show(), so recoloring comes after it.
        nameDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.delete_red));
    }

    private void loadScreenSize() {
        com.yanzhenjie.album.Album
                .image(ProfileDetailActivity.this)
                .singleChoice()
                .widget(
                        com.yanzhenjie.album.api.widget.Widget
                                .newLightBuilder(this)
                                .title("旅行相册")
                                .statusBarColor(
                                        ContextCompat.getColor(this, R.color.white))
                                .toolBarColor(
                                        ContextCompat.getColor(this,
                                                R.color.white))
                                .build()).columnCount(3).camera(true).onResult(new com.yanzhenjie.album.Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                // Because the picker is single-choice, the first entry is the chosen image.
                callPhone(result.get(0).getPath());
            }
        }).start();
    }

    private void refreshProfile() {
        if(profilePresenter==null){
            profilePresenter=new ProfilePresenter(ProfileDetailActivity.this);
        }
        // Read again so the request carries what the session holds now, including edits made just
        // before the call.
        profile = appSession.loadLoginResp().profile;
        profilePresenter.updateProfile(profile);
    }

    @Override
    public void onProfileUpdated(RegistorResp resp) {
        // resp is not read; any subscriber to REFRESH_PROFILE is told to reload.
        Event event=new Event();
        event.type=Event.EventType.REFRESH_PROFILE;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError2(String message) {
        // Only hides the upload overlay; no message is shown.
        mLlLoad.setVisibility(View.GONE);
    }

    @Override
    public void logInfo(String url) {

        // The upload can finish after the activity is gone. Returning early keeps views and Glide
        // from being used on a destroyed activity.
        if(isDestroyed()){
            return;
        }

        mLlLoad.setVisibility(View.GONE);
        // Saved before refreshProfile, so the update request carries the new avatar URL.
        appSession.loadLoginResp().profile.avatar=url;
        appSession.saveLoginResp();

        GlideApp.with(ProfileDetailActivity.this)
                .load(CommonUtils.buildImageUrl(url,160))
                .centerCrop()
                .transform(new CircleTransform(ProfileDetailActivity.this))
                .placeholder(R.mipmap.default_avatar)
                .into(mIvAvatar);

        refreshProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(avatarUploader!=null){
            avatarUploader.setView(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same page name as onResume, so the tracked start and end match.
        trackPageEnd("UserProfile");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("UserProfile");
    }
}
