/*
 * Holds the common setup and helpers that every screen extending this abstract activity shares.
 * onCreate runs a fixed sequence: connectivity receiver, status bar, the subclass layout,
 * injection, toolbar and bar tint, view binding, screen size and trip logger, and only then the
 * subclass's initView. On each resume, an unfinished trip from the trip logger may be shown as a
 * bar pinned to the bottom of the content frame, from which the user can resume or end the trip.
 * The remaining methods are helpers for subclasses: AMap styling, choosing an external navigation
 * app, phone calls, TCAgent analytics, WeChat sharing and payment requests, and small view
 * utilities.
 */
package com.meldelix.roadbook;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.model.PhotoModel;
import com.meldelix.roadbook.model.UploadTalkBean;
import com.meldelix.roadbook.model.WxSignResp;
import com.meldelix.roadbook.model.triplog.TripLogModel;
import com.meldelix.roadbook.model.triplog.TripStatLogger;
import com.meldelix.roadbook.ui.MainActivity;
import com.meldelix.roadbook.ui.activity.LoginActivity;
import com.meldelix.roadbook.ui.activity.LookImageActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadBookNaviActivity;
import com.meldelix.roadbook.ui.activity.roadbook.UseRoadBookActivity;
import com.meldelix.roadbook.ui.service.NetworkChangeReceiver;
import com.meldelix.roadbook.util.BitmapUtils2;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.PreferenceStore;
import com.meldelix.roadbook.util.SystemBarTint;
import com.meldelix.roadbook.util.ToastUtils;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.util.TranslucentStatusBar;
import com.meldelix.roadbook.util.WindowUtils;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.dialog.AppMapDialog;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseActivity extends AppCompatActivity implements NetworkChangeReceiver.NetworkChangeListener {
    /**
     * Fetched from the application in onCreate just before initView, so it is null in any code
     * that runs earlier.
     */
    protected TripStatLogger tripLogger;
    /**
     * Filled by injectBaseActivity in onCreate. The helpers here use it for the current location,
     * the user id, the WeChat API object and the debug flag that onResume checks.
     */
    @Inject
    protected AppState appSession;
    @Inject
    protected MyApi api;
    protected PreferenceStore prefs;
    /**
     * Pixel sizes set by loadScreenSize during onCreate. They stay 0 until then.
     */
    protected int screenWidth = 0, screenHeight = 0;//屏幕宽、高
    private Unbinder unbinder;
    /**
     * Set to true when the pending-trip bar is added and reset to false in onCreate. It stays true
     * after the user ends the trip and the bar is removed, so onResume does not build the bar
     * again in this instance.
     */
    private boolean reviewShowing;
    /**
     * Kept in a field so the dialog's own listener can dismiss it after a choice is handled.
     */
    private AppMapDialog mapDialog;
    /**
     * Inflated on first use and then reused, so later calls only rebind its title and click
     * handlers.
     */
    private View controlView;
    /**
     * Static, and overwritten by every BaseActivity that gets past the early exit in onCreate, so
     * it refers to the most recently created one.
     */
    public static NetworkChangeReceiver.NetworkChangeListener currentActivity;
    /**
     * Stays null when onCreate finishes early on a brought-to-front intent, which is why onDestroy
     * checks it before unregistering.
     */
    private NetworkChangeReceiver connectivityReceiver;

    /**
     * Both are built in onCreate, with the tinter created first because SystemBarTint takes it as
     * an argument.
     */
    protected TranslucentStatusBar statusBarTinter;
    protected SystemBarTint pageHelper;

    /**
     * Does nothing by default; subclasses override it to react to network changes.
     */
    @Override
    public void onNetworkChanged(int networkType) {

    }

    /**
     * Posts a RETRYTRIP event on the default EventBus before opening UseRoadBookActivity. The
     * intent carries the trip's wid and sets skip to true.
     */
    private void retryTrip(TripLogModel tripLog) {
        // Subscribers receive the event before the new activity starts.
        Event event = new Event();
        event.type = Event.EventType.RETRYTRIP;
        EventBus.getDefault().post(event);

        Intent intent = new Intent(BaseActivity.this, UseRoadBookActivity.class);
        intent.putExtra("", tripLog.wid);
        intent.putExtra("skip", true);
        startActivity(intent);
    }

    /**
     * Sets reviewShowing first, then fills the reused bar with the trip title and attaches two
     * handlers: the end-trip area asks for confirmation, and the review area resumes the trip. The
     * bar is 50dp tall and pinned to the bottom of the content frame.
     */
    private void showControlView(final TripLogModel tripLog, int bottom) {
        reviewShowing = true;

        FrameLayout rootView = (FrameLayout) this.getWindow().getDecorView().findViewById(android.R.id.content);
        if (controlView == null) {
            controlView = LayoutInflater.from(this).inflate(R.layout.layout_controll_view, rootView, false);
        }
        LinearLayout llReview = controlView.findViewById(R.id.ll_review);
        TextView tvTitle = controlView.findViewById(R.id.tv_trip_title);
        LinearLayout tvContinue = controlView.findViewById(R.id.tv_end_trip);

        tvTitle.setText(tripLog.title);
        tvContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmEndTrip(controlView);
            }
        });
        llReview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                retryTrip(tripLog);
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(50, this));
        params.gravity = Gravity.BOTTOM;
        // MainActivity adds 55dp on top of the requested offset. For example, bottom = 0 gives a
        // 55dp margin in MainActivity and a 0 margin elsewhere.
        params.bottomMargin = this instanceof MainActivity ? bottom + CommonUtils.dpToPx(55, this) : bottom;
        controlView.setLayoutParams(params);
        rootView.addView(controlView);
    }

    /**
     * 询问是否结束行程，确认后结束并移除行程条
     */
    private void confirmEndTrip(final View tripBar) {
        // Only the positive button has an effect. It ends the trip if one is still pending and
        // then removes the given bar from the content frame.
        CustomAlertDialog customAlert = null;
        customAlert = new CustomAlertDialog(this, R.style.MyDialogStyle, 1, "", "是否结束行程？", "", "", new DialogClickListener() {

            @Override
            public void onViewAttached(View view) {
                if (view.getId() != R.id.tv_positive) {
                    return;
                }
                // Reads the logger again at click time instead of trusting the trip the bar was
                // built from, so endTrip runs only while a trip is still pending.
                if (tripLogger.penddingTrip() != null) {
                    tripLogger.endTrip();
                }
                ((FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content)).removeView(tripBar);
            }
        });
        CommonUtils.showFullWidthDialog(customAlert);
    }

    /**
     * 应用场景：启动App时也需要判断是否有未结束的trip
     */
    public void showPendingTripBar(int bottom) {

        // The trip screens themselves never show the bar.
        if (this instanceof UseRoadBookActivity || this instanceof RoadBookNaviActivity) {
            return;
        }
        TripLogModel currentTrip = tripLogger.penddingTrip();
        if (currentTrip != null) {
            // A pending trip with wid 0 or less is ended without any bar. For example, wid 0 leads
            // to endTrip and nothing is drawn, while wid 7 leads to showControlView.
            if (currentTrip.wid > 0) {
                showControlView(currentTrip, bottom);
            } else {
                tripLogger.endTrip();
            }
        }
    }

    /**
     * 显示地图应用选择对话框
     */
    private void showMapChooser(final double lat, final double lon, final String name) {

        // For the first two map apps, the route URI uses the session's current location as the
        // start and the given coordinates and name as the destination. The third app gets only the
        // destination.
        mapDialog = new AppMapDialog(this, R.style.MyDialogStyleBottom, new AppMapDialog.MapAppListener() {
            @Override
            public void onMapSelected(View view) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.tv_baidu:
                        intent = new Intent();
                        String baiduUri = CommonUtils.getBaiduMapDirectionUri(appSession.getLocation().lat, appSession.getLocation().lon, lat, lon, name);
                        intent.setData(Uri.parse(baiduUri));
                        startActivity(intent);
                        break;
                    case R.id.tv_gaode:
                        intent = new Intent();
                        String amapUri = CommonUtils.getAmapRouteUri(appSession.getLocation().lat, appSession.getLocation().lon, lat, lon, name);
                        intent.setData(Uri.parse(amapUri));
                        startActivity(intent);
                        break;
                    case R.id.tv_google:
                        // For example, lat 31.2 and lon 121.5 give
                        // "google.navigation:q=31.2,121.5", and the intent is limited to that map
                        // package.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lon);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                        break;
                    // Cancel breaks out of the switch, so the dialog is dismissed below.
                    case R.id.tv_cancel:
                        break;
                    default:
                        // Clicks on any other view return before the dismiss, so the dialog stays
                        // open.
                        return;
                }
                mapDialog.dismiss();
            }
        });
        CommonUtils.showBottomDialog(mapDialog);
    }

    protected void navigateToMap(final double lat, final double lon, final String name) {

        // One of the three packages is enough to open the chooser. If none is installed, a toast
        // is shown instead.
        boolean isMapInstalled = CommonUtils.isPackageInstalled(this, "com.baidu.BaiduMap")
                || CommonUtils.isPackageInstalled(this, "com.google.android.apps.maps")
                || CommonUtils.isPackageInstalled(this, "com.autonavi.minimap");

        if (!isMapInstalled) {//手机上没有安装任何地图应用
            showToast("您手机上还没安装任何地图工具");
            return;
        }

        showMapChooser(lat, lon, name);
    }

    /**
     * Copies the style asset first so the file path it passes to AMap exists, then turns off the
     * map's text labels.
     */
    public void applyMapStyle(AMap aMap) {
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        // Returns a path under the app's files directory.
        String stylePath = copyMapStyleFile();
        options.setStyleDataPath(stylePath);
        aMap.setCustomMapStyle(options);

        aMap.showMapText(false);
    }
    /**
     * 拷贝样式文件。
     */
    public String copyMapStyleFile() {
        //这里假设文件放于app的assets目录下。
        //须手动保证该文件在assets目录下有。
        String filesDir = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = this.getAssets().open("style.data");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            filesDir = this.getFilesDir().getAbsolutePath();
            File file = new File(filesDir, "style.data");
            // Deletes and recreates the file, so each call overwrites it with the asset's current
            // contents.
            if(file.exists()) {
                file.delete();
            }
            file.createNewFile();
            os = new FileOutputStream(file);
            os.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes both streams in finally, whether or not the copy succeeded.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return filesDir + "/style.data";
    }

    /**
     * Passes locationType straight to AMap. The stroke and the accuracy circle fill are
     * transparent, so only the gps_point icon marks the position.
     */
    public void applyLocationStyle(AMap aMap, int locationType) {

        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(locationType);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        locationStyle.strokeColor(getResources().getColor(R.color.transparent));
        locationStyle.strokeWidth(5f);
        locationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        aMap.setMyLocationStyle(locationStyle);
    }

    /**
     * Shows a full-width confirmation with the number. Only the positive button leads to
     * callPhone; the negative button does nothing more.
     */
    protected void confirmCall(final String telNumber) {
        CustomAlertDialog customAlert = null;
        customAlert = new CustomAlertDialog(this, 1, "", "" + telNumber, "", null, new DialogClickListener() {

            @Override
            public void onViewAttached(View view) {
                switch (view.getId()) {
                    case R.id.tv_positive:
                        callPhone(telNumber);
                        break;
                    case R.id.tv_negative:

                        break;

                }
            }
        });
        CommonUtils.showFullWidthDialog(customAlert);
    }

    /**
     * Calls with ACTION_CALL. Below API 23 it dials straight away, because CALL_PHONE is granted
     * at install time there.
     */
    private void callPhone(String tel) {
        // 6.0以上的系统需要申请运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the permission is missing, a request is made and the method ends without
            // calling. A later tap has to try again once the permission is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{}, 1);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("" + tel);
                intent.setData(data);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("" + tel);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * 全透明状态栏
     */
    private void makeStatusBarTransparent() {
        // From API 24, uses reflection to set the semi-transparent status bar colour field on the
        // DecorView to transparent. Any failure, such as the class or field not existing on a
        // device, is only printed, and the default colour stays.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the default display's metrics in pixels.
     */
    private void loadScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * 获取layout的xml资源ID
     */
    public abstract int getLayoutId();

    /**
     * 用于做View初始化工作
     */
    public abstract void initView(Bundle state);

    /**
     * Puts content on the system clipboard and then shows a toast.
     */
    public void speak(String content) {
        //这是得到系统剪贴服务。
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);

        showToast("");
    }

    /**
     * Always sends userid and today's date in dash format to TCAgent. Optional fields from
     * talkBean are added only when they are positive or non-empty. For example, wayid 12 with
     * sceneid 0 gives the keys userid, date and wayid="12". A null talkBean gives only userid and
     * date.
     */
    public void trackEvent(String eventId, String label, UploadTalkBean talkBean) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", appSession.getUserId());
        paramsMap.put("date", DateUtils.formatNow(DateUtils.FORMAT_DATE_DASH));
        if (talkBean != null) {
            if (talkBean.wayid > 0) {
                paramsMap.put("wayid", "" + talkBean.wayid);
            }

            if (talkBean.sceneid > 0) {
                paramsMap.put("sceneid", "" + talkBean.sceneid);
            }

            if (talkBean.dayduring > 0) {
                paramsMap.put("dayduring", "" + talkBean.dayduring);
            }

            if (talkBean.reqid > 0) {
                paramsMap.put("reqid", "" + talkBean.reqid);
            }

            if (talkBean.waycnt > 0) {
                paramsMap.put("waycnt", "" + talkBean.waycnt);
            }

            if (!TextUtils.isEmpty(talkBean.iosprodid)) {
                paramsMap.put("iosprodid", talkBean.iosprodid);
            }

            if (!TextUtils.isEmpty(talkBean.wayids)) {
                paramsMap.put("wayids", talkBean.wayids);
            }

            if (!TextUtils.isEmpty(talkBean.topic)) {
                paramsMap.put("topic", talkBean.topic);
            }

            if (!TextUtils.isEmpty(talkBean.tradeno)) {
                paramsMap.put("tradeno", talkBean.tradeno);
            }
        }

        // Numbers are sent as strings, made with "" + value.
        TCAgent.onEvent(this, eventId, label, paramsMap);
    }

    /**
     * For example, 7 gives "07" and 12 gives "12".
     */
    public String padTwoDigits(int num) {
        return (num < 10) ? ("0" + num) : ("" + num);
    }

    /**
     * Sends a mini-program card to a WeChat chat session. With no bitmap, the thumbnail is the
     * launcher icon scaled to 240x240 and turned into PNG bytes. Otherwise the given bitmap goes
     * to compressToMaxKb with a limit of 128.
     */
    protected void shareMiniProgram(String title, String desc, String path, Bitmap it) {

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://online.sample-host.example/www/dlqdf.html"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "";     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = desc;               // 小程序消息desc

        if (it == null) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // 设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 240, 240, true);
            // The original icon is recycled once the scaled copy exists.
            bmp.recycle();
            msg.thumbData = BitmapUtils2.bitmapToPngBytes(thumbBmp, true);
        } else {
            msg.thumbData = BitmapUtils2.compressToMaxKb(it, 128);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils2.appendTimestamp("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        appSession.getWxApi().sendReq(req);
    }

    /**
     * Builds the same mini-program message as shareMiniProgram. The thumbnail is downloaded
     * asynchronously with OkHttp, and the message is finished and sent only inside the response
     * callback. Any exception there is printed, and then nothing is sent.
     */
    protected void shareMiniProgramWithUrl(final String title, final String desc,
                                           final String path, String thumbUrl) {

        final WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://online.sample-host.example/www/dlqdf.html"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "";     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        // Final so the callback can fill in thumbData after this method has returned.
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = desc;               // 小程序消息desc

        OkHttpClient httpClient = new OkHttpClient();
        String imageUrl = CommonUtils.buildImageUrl(thumbUrl, 0);
        Request request = new Request.Builder().get().url(imageUrl).build();
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A download failure shows a toast and sends nothing.
                showToast("图片下载失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    InputStream inputStream = response.body().byteStream();
                    byte[] imageDataBytes = BitmapUtils2.readStream(inputStream);
                    // 缩略图超过32KB时压缩
                    if (imageDataBytes != null && imageDataBytes.length > 32 * 1024) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageDataBytes, 0,
                                imageDataBytes.length);
                        imageDataBytes = BitmapUtils2.compressToSize(bitmap, 32 * 1024, true);
                    }
                    // May be null if readStream returned null; the request is still sent.
                    msg.thumbData = imageDataBytes;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = BitmapUtils2.appendTimestamp("miniProgram");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    appSession.getWxApi().sendReq(req);

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    protected void trackPageStart(String page) {
        // Both forward the page name to TCAgent along with this activity.
        TCAgent.onPageStart(this, page);
    }

    protected void trackPageEnd(String page) {
        TCAgent.onPageEnd(this, page);
    }

    /**
     * Shares raw image bytes to the WeChat timeline, without a thumbnail.
     */
    public void shareImageBytes(byte[] imageBytes) {

        //初始化一个 WXImageObject 对象
        WXImageObject imgObj = new WXImageObject();

        imgObj.imageData = imageBytes;

        //初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils2.appendTimestamp("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        appSession.getWxApi().sendReq(req);
    }

    /**
     * 抖动动画：先缩小再放大并左右摇摆
     */
    public ObjectAnimator createShakeAnimator(View view) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -6f),
                Keyframe.ofFloat(.2f, -6f),
                Keyframe.ofFloat(.3f, 6f),
                Keyframe.ofFloat(.4f, -6f),
                Keyframe.ofFloat(.5f, 6f),
                Keyframe.ofFloat(.6f, -6f),
                Keyframe.ofFloat(.7f, 6f),
                Keyframe.ofFloat(.8f, -6f),
                Keyframe.ofFloat(.9f, 6f),
                Keyframe.ofFloat(1f, 0f));
        // setDuration returns the same animator, so the returned object is ready to start.
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotation).setDuration(1000);
    }

    /**
     * Copies the signed fields from the server response into a WeChat PayReq. Note that pack_age
     * maps to packageValue.
     */
    public PayReq buildPayRequest(WxSignResp data) {
        PayReq req = new PayReq();
        req.appId = "";
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.packageValue = data.pack_age;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.sign = data.sign;
        return req;
    }

    /**
     * Shows a full-width confirmation. Only the positive button acts, by opening the login screen.
     */
    public void confirmLogin() {

        CustomAlertDialog customAlert = null;
        customAlert = new CustomAlertDialog(this, R.style.MyDialogStyle, 1, "", "是否前去登录？", "", "", new DialogClickListener() {

            @Override
            public void onViewAttached(View view) {
                switch (view.getId()) {
                    case R.id.tv_positive:
                        goToLogin();
                        break;
                    case R.id.tv_negative:

                        break;

                }
            }
        });
        CommonUtils.showFullWidthDialog(customAlert);
    }

    /**
     * Opens LoginActivity with a fade-in and fade-out transition.
     */
    protected void goToLogin() {

        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * A null message is ignored; any other string is passed to ToastUtils.
     */
    public void showToast(String message) {
        if (message != null) {
            ToastUtils.showToast(this, message);
        }
    }

    /**
     * Measures with UNSPECIFIED on both axes, so the view takes its content size whatever its
     * parent allows. It is then laid out at the origin and its drawing cache is returned. If any
     * step throws, the result is null.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {

            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            view.buildDrawingCache();
            // 得到缓存的图片
            bitmap = view.getDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 返回新的图片
        return bitmap;
    }

    /**
     * Uses the given view's window token, so the view must be attached to a window for the
     * keyboard to close.
     */
    public void hiddenKeyBords(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Relies on statusBarTinter from onCreate, so it has to be called after onCreate has reached
     * that point. It always ends by making the bar white.
     */
    protected void setupStatusBar() {
        if (!ToolbarHelper.isMiui() && !ToolbarHelper.isFlyme()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            }
        }
        statusBarTinter.setBarColor(R.color.white);
    }

    /**
     * Shares a drawable resource to the WeChat timeline. The full bitmap goes into the image
     * object, and a 240x240 PNG copy becomes the thumbnail. The original is recycled after both
     * have been made from it.
     */
    public void shareResourceImage(int imgResource) {

        Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), imgResource);
        //初始化一个 WXImageObject 对象
        WXImageObject imgObj = new WXImageObject(shareBitmap);

        //初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 240, 240, true);
        shareBitmap.recycle();
        byte[] bytes = BitmapUtils2.bitmapToPngBytes(thumbBmp, true);
        msg.thumbData = bytes;
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils2.appendTimestamp("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        //进行微信调用
        appSession.getWxApi().sendReq(req);
    }

    /**
     * Copies the list into a new PhotoModel, passed as a serializable under "data", with the
     * starting index under "position". The viewer opens with a fade transition.
     */
    protected void openImageViewer(List<ImageEntity> imagesList, int position) {

        PhotoModel photoModel = new PhotoModel();
        photoModel.imageEntities.addAll(imagesList);
        Intent intent = new Intent(this, LookImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", photoModel);
        intent.putExtra("position", position);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //避免创建两个 MainActivity 实例
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // From here on, this activity is the one the static field refers to.
        currentActivity = this;
        //注册BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
        reviewShowing = false;
        makeStatusBarTransparent();
        // The layout must be inflated before ButterKnife.bind further down can find its views.
        setContentView(getLayoutId());
        // appSession and api are usable only after this call.
        MyApplication.getAppComponent().injectBaseActivity(this);
        // If this activity is the root activity of the task, the app is not running
        if (!isTaskRoot()) {
            // Finishing this activity to avoid two copies of the app running.
            Intent intent = getIntent();
            // Appending "" turns a null action into the string "null" instead of throwing on
            // equals.
            String action = intent.getAction() + "";
            // Only a launcher start, with CATEGORY_LAUNCHER and ACTION_MAIN, is finished here. The
            // receiver is already registered at this point, and onDestroy unregisters it.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        statusBarTinter = new TranslucentStatusBar(this);
        pageHelper = new SystemBarTint(this, statusBarTinter);
        pageHelper.setSystemBarColors();

        ToolbarHelper.setupToolbar(this);

        /* 状态栏颜色 */
        WindowUtils.setDarkStatusBar(this, true);

        unbinder = ButterKnife.bind(this);

        loadScreenSize();

        // Fetched before initView so that subclasses can use the trip logger during their setup.
        tripLogger = MyApplication.instance.getTripStatLogger();

        // Subclass setup runs last, after binding, screen size and the trip logger are all ready.
        initView(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered only if onCreate got as far as registering it.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }


    /**
     * Reads the "Debug" boolean from prefs, defaulting to false. onResume uses
     * appSession.isDebugMode instead.
     */
    public boolean isDebugMode() {
        return prefs.getBoolean("Debug", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending-trip bar is added with a 0 offset only when no bar has been shown in this
        // instance and the session is not in debug mode.
        if (!reviewShowing) {
            if (!appSession.isDebugMode()) {
                showPendingTripBar(0);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
