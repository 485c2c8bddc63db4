/*
 * Holds app-wide session state in one object: the login response saved as JSON in preferences, the
 * last known location, the trip, speech, location and radio flags, and the permission flags. It
 * owns two IjkMediaPlayer instances. The radio player is driven by playRadio and pauseRadio. The
 * trial player is driven by EventData posts received through EventBus. Player and speech results
 * leave as Event posts carrying an EventType. The constructor loads the saved login first, so
 * loginResp is set from construction on, and speak has effect only after initTts and
 * setTtsEnabled(true).
 */
package com.meldelix.roadbook.app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.event.Event.EventType;
import com.meldelix.roadbook.event.EventData;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.http.NetworkUtils;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.model.LoginResp;
import com.meldelix.roadbook.model.RBLocation;
import com.meldelix.roadbook.ui.TtsController;
import com.meldelix.roadbook.util.AppInfoUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DeviceId;
import com.meldelix.roadbook.util.PreferenceStore;
import com.meldelix.roadbook.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AppState {

    private Context context;
    private MyApi api;
    private PreferenceStore prefs;

    private RBLocation rbLocation;
    private AMapLocation amapLocation; // 高德原始定位对象
    private IjkMediaPlayer mediaPlayer;
    private String currentRadioUrl;


    private boolean tripRunning = false;
    private boolean ttsEnabled = false;
    private boolean locationEnabled = false;
    private boolean radioEnabled = false;
    /**
     * Set independently of tripRunning; nothing in this class links the two flags.
     */
    private boolean tripActive;
    public void setAmapLocation(AMapLocation location) {
        this.amapLocation = location;
    }
    /**
     * Becomes true in the radio onPrepared callback and false on completion or error;
     * isRadioPlaying requires it together with the player's own playing state.
     */
    private boolean radioPrepared;
    private TtsController tts;


    /**
     * Registering with the default EventBus is what routes EventData posts to onEvent; this class
     * never unregisters.
     */
    public AppState(Context context, MyApi api, PreferenceStore prefs){
        this.context = context;
        this.api = api;
        this.prefs = prefs;
        this.loadLoginResp();
        mediaPlayer = new IjkMediaPlayer();
        EventBus.getDefault().register(this);
    }

    // 试听：路书详情 / 路书组页以 EventData 10 请求播放 message 中的地址，2 / 9 停止；放完发 code 0
    private IjkMediaPlayer trialPlayer;

    /**
     * Codes 2, 9 and 10 all release any current trial player first, so a new request replaces the
     * old clip instead of overlapping it, and every other code returns without touching it.
     * Example: code 10 arriving while a clip plays releases that clip and prepares the new
     * address, while code 10 with an empty message only stops.
     */
    @Subscribe
    public void onEvent(EventData event) {
        if (event.code != 2 && event.code != 9 && event.code != 10) return;
        if (trialPlayer != null) {
            trialPlayer.release();
            trialPlayer = null;
        }
        if (event.code != 10 || TextUtils.isEmpty(event.message)) return;
        trialPlayer = new IjkMediaPlayer();
        try {
            trialPlayer.setDataSource(event.message);
            trialPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            trialPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // This object is itself subscribed, so the post also reaches onEvent, which
                    // ignores it unless its code is 2, 9 or 10. The finished player is not
                    // released here but on the next such event.
                    EventBus.getDefault().post(new EventData());
                }
            });
            trialPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync is only printed; the player stays in
            // trialPlayer until the next stop or play event releases it.
            e.printStackTrace();
        }
    }

    private LoginResp loginResp;

    private String deviceId;

    private String userAgent;


    private IWXAPI wxApi;

    /**
     * Also used for radio and speech events, so any EventType can be passed despite the name.
     */
    private void postLocationEvent(EventType event){
        Event e = new Event();
        e.type = event;
        org.greenrobot.eventbus.EventBus.getDefault().post(e);
        return;
    }

    private void postRadioPauseEvent(){
        Event e = new Event();
        e.type = EventType.RadioPause;
        org.greenrobot.eventbus.EventBus.getDefault().post(e);
        return;
    }

    /**
     * Returns "" rather than null when logged out, when the profile is missing or when the phone
     * is empty.
     */
    public String getPhone(){
        if(this.isLoggedIn()){
            if(loginResp.profile == null) return "";
            if(!TextUtils.isEmpty(loginResp.profile.phone)){
                return loginResp.profile.phone;
            }else {
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * Persists at once through saveLoginResp, so the value survives a restart and is read back by
     * loadLoginResp.
     */
    public void setLoginResp(LoginResp loginResp) {
        this.loginResp = loginResp;
        this.saveLoginResp();
    }

    public void setLocation(RBLocation rbLocation) {
        this.rbLocation = rbLocation;
    }



    public void setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }


    /**
     * Text is dropped silently unless the flag is on and initTts has created the controller.
     */
    public void speak(String text) {
        if (ttsEnabled && tts != null) {
            this.tts.speak(text);
        }
    }

    /**
     * Settings, putCache entries and the login JSON under "RoadBook" share one preference
     * namespace, so equal keys overwrite each other; a missing key reads back as "".
     */
    public void saveSetting(String key, String value) {
        prefs.putString(key, value);
    }




    public void setRadioEnabled(boolean radioEnabled) {
        this.radioEnabled = radioEnabled;
    }




    public AMapLocation getAmapLocation() {
        return amapLocation;
    }


    /**
     * Reuses the single radio player: reset clears the previous stream, then the new source is
     * prepared asynchronously. Once prepared, playback starts, the flag is set, currentRadioUrl
     * takes the unmodified audioUrl and RadioPrepare is posted. Completion stops playback, clears
     * both and posts RadioComplete. An error clears only the flag, shows a toast when the network
     * is down and posts RadioError. An exception during setup is printed and no event is posted.
     */
    public void playRadio(String audioUrl){

        if(this.mediaPlayer == null){
            mediaPlayer = this.getMediaPlayer();
        }
        try {
            mediaPlayer.reset();
            String url = String.format("", ResourceUrls.MEDIA_HOST, CommonUtils.replaceAudioExtWithM3u8(audioUrl));
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();

            // 设置播放回调
            mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    mp.start();
                    radioPrepared = true;
                    // Set only after preparation and cleared only on completion, so after an error
                    // it still names the last stream that started.
                    currentRadioUrl = audioUrl;
                    postLocationEvent(EventType.RadioPrepare);

                }
            });

            // 设置播放完成回调
            mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mediaPlayer) {
                    mediaPlayer.stop();
                    radioPrepared = false;
                    postLocationEvent(EventType.RadioComplete);
                    currentRadioUrl = null;
                }
            });

            // 设置播放错误回调
            mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mediaPlayer, int i, int i1) {
                    radioPrepared = false;
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showToast(context, "网络状态不佳");
                    }
                    postLocationEvent(EventType.RadioError);
                    // Returning true marks the error as handled by this listener.
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTripActive(boolean tripActive) {
        this.tripActive = tripActive;
    }

    public String getSetting(String key) {
        return prefs.getString(key, "");
    }


    public void setTripRunning(boolean tripRunning) {
        this.tripRunning = tripRunning;
    }

    public boolean isRadioEnabled() {
        return radioEnabled;
    }

    public void setTtsEnabled(boolean ttsEnabled) {
        this.ttsEnabled = ttsEnabled;
    }

    public String getCurrentRadioUrl() {
        return currentRadioUrl;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }


    public boolean isTripActive() {
        return tripActive;
    }

    public boolean isTripRunning() {
        return tripRunning;
    }

    public boolean isTtsEnabled() {
        return ttsEnabled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    /**
     * Creates an empty RBLocation on first use, so callers, getLatLng and isLocationValid
     * included, never receive null.
     */
    public RBLocation getLocation() {
        if(rbLocation == null){
            rbLocation = new RBLocation();
        }
        return rbLocation;
    }

    /**
     * An empty stored string, or JSON that fails to parse (printed), leaves the current loginResp
     * unchanged. If the result is still null it becomes an empty LoginResp, so the method never
     * returns null.
     */
    public LoginResp loadLoginResp(){
        String s = prefs.getString("RoadBook", "");
        if(s.length() > 0){
            try {
                loginResp = new Gson().fromJson(s, LoginResp.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(loginResp == null){
            loginResp = new LoginResp();
        }
        return loginResp;
    }

    public void saveLoginResp(){
        String s = new Gson().toJson(loginResp);
        prefs.putString("RoadBook", s);
    }

    /**
     * Writing "" instead of removing the key works because loadLoginResp treats a zero-length
     * string as nothing saved.
     */
    public void clearLogin(){
        prefs.putString("RoadBook", "");
        loginResp = new LoginResp();
    }

    /**
     * Computed once from DeviceId and cached for later calls.
     */
    public String getDeviceId() {
        if(deviceId == null){
            deviceId = new DeviceId(context).getId().toString();
        }
        return deviceId;
    }

    /**
     * Built once and cached, in the form "roadmap/<versionName> (<model>; Android <release>;)".
     */
    public String getUserAgent(){
        if(userAgent == null){
            userAgent = "roadmap/" + AppInfoUtils.getVersionName(this.context) + " (" +
                    Build.MODEL + "; " + "Android " + Build.VERSION.RELEASE +
                    ";)";
        }
        return userAgent;
    }

    public int getVersionCode(){
        return AppInfoUtils.getVersionCode(this.context);
    }

    /**
     * Mirrors getPhone but falls back to "0" instead of "".
     */
    public String getUserId(){
        if(this.isLoggedIn()){
            if(loginResp.profile == null) return "0";
            if(!TextUtils.isEmpty(loginResp.profile.userid)){
                return loginResp.profile.userid;
            }else {
                return "0";
            }
        }else {
            return "0";
        }

    }


    public boolean isDebugMode(){
        return false;
    }

    /**
     * A stored response whose token is null or empty counts as logged out.
     */
    public boolean isLoggedIn() {
        return loginResp != null && loginResp.token != null && loginResp.token.length() > 0;
    }

    public LatLng getLatLng(){
        return new LatLng(this.getLocation().lat, this.getLocation().lon);
    }

    public IWXAPI getWxApi(){
        return  wxApi;
    }

    /**
     * Only onSpeechFinish reacts, by posting TTSComplete; the other callbacks, errors included, do
     * nothing. Calling this again replaces the previous controller.
     */
    public void initTts(){
        tts = new TtsController(this.context, 1, new SpeechSynthesizerListener() {

            @Override
            public void onSynthesizeStart(String utteranceId) {

            }

            @Override
            public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {

            }

            @Override
            public void onSynthesizeFinish(String utteranceId) {

            }

            @Override
            public void onSpeechStart(String utteranceId) {

            }

            @Override
            public void onSpeechProgressChanged(String utteranceId, int progress) {

            }

            @Override
            public void onSpeechFinish(String utteranceId) {
                postLocationEvent(EventType.TTSComplete);
            }

            @Override
            public void onError(String utteranceId, SpeechError error) {

            }
        });
    }

    /**
     * Pauses and posts RadioPause only when isRadioPlaying holds, so a paused or unprepared player
     * produces no event.
     */
    public void pauseRadio(){
        if (mediaPlayer != null) {
            if (isRadioPlaying()) {
                mediaPlayer.pause();
                postRadioPauseEvent();
            }
        }
    }

    public boolean isRadioPlaying() {
        return mediaPlayer.isPlaying() && radioPrepared;
    }

    /**
     * Recreates the player lazily when the field is null; the constructor already creates one.
     */
    public IjkMediaPlayer getMediaPlayer(){
        if(mediaPlayer == null){
            mediaPlayer = new IjkMediaPlayer();
        }
        return mediaPlayer;
    }

    // 权限状态
    private boolean locationPermission;
    private boolean storagePermission;
    private boolean phoneStatePermission;
    private boolean naviInitialized;

    public void setLocationPermission(boolean granted) {
        this.locationPermission = granted;
    }

    public boolean hasLocationPermission() {
        return locationPermission;
    }

    /**
     * Alias of setLocationPermission, as is setLocationGranted; the storage and phone aliases
     * below work the same way, each setting its one shared field.
     */
    public void setLocationAllowed(boolean granted) {
        setLocationPermission(granted);
    }

    public void setLocationGranted(boolean granted) {
        setLocationPermission(granted);
    }

    public void setStoragePermission(boolean granted) {
        this.storagePermission = granted;
    }

    public boolean hasStoragePermission() {
        return storagePermission;
    }

    public void setStorageAllowed(boolean granted) {
        setStoragePermission(granted);
    }

    public void setPhoneStatePermission(boolean granted) {
        this.phoneStatePermission = granted;
    }

    public boolean hasPhoneStatePermission() {
        return phoneStatePermission;
    }

    public void setPhoneAllowed(boolean granted) {
        setPhoneStatePermission(granted);
    }

    public void setDeviceInfoAllowed(boolean granted) {
        setPhoneStatePermission(granted);
    }

    public boolean isNaviInitialized() {
        return naviInitialized;
    }

    public void setNaviInitialized(boolean naviInitialized) {
        this.naviInitialized = naviInitialized;
    }

    /**
     * Treats a latitude or longitude of exactly 0 as no fix, so a point lying exactly on the
     * equator or the prime meridian also reads as invalid.
     */
    public boolean isLocationValid() {
        return getLocation().lat != 0 && getLocation().lon != 0;
    }

    // 是否运行在模拟器上
    public boolean isEmulatorMode() {
        // A heuristic over build properties: a fingerprint starting with "generic", or a model
        // containing either marker, counts as an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }

    // 接口数据缓存
    public void putCache(String key, String value) {
        prefs.putString(key, value);
    }

    public String getCache(String key) {
        return prefs.getString(key, "");
    }
}
