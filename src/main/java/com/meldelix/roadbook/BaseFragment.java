/*
 * Base fragment that, in onCreate, has its API client, preferences and app-state fields injected
 * and then records the screen size in pixels. Its helpers build on those fields: reportEvent sends
 * a TCAgent event tagged with the user id and today's date, isDebug reads a preference, and
 * getTripLogger reaches into the host BaseActivity.
 */
package com.meldelix.roadbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.model.UploadTalkBean;
import com.meldelix.roadbook.model.triplog.TripStatLogger;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.PreferenceStore;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends android.support.v4.app.Fragment {

    protected AppState appComponent;

    protected MyApi api;

    protected PreferenceStore prefs;

    /**
     * Both stay 0 until onCreate, and remain 0 if reading the display metrics throws, for example
     * when no activity is attached.
     */
    protected int screenWidth;
    protected int screenHeight;

    private void readScreenSize() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void showToast(String msg) {
        if (msg != null) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Only positive ids and non-empty strings from talkBean are added, so a zero id is simply left
     * out. For wayid 12 and sceneid 0 the map holds userid, date and wayid "12". appComponent must
     * already be injected.
     */
    public void reportEvent(String event, String label, UploadTalkBean talkBean) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", appComponent.getUserId());
        map.put("date", DateUtils.formatNow(DateUtils.FORMAT_DATE_DASH));
        if (null != talkBean) {

            if (talkBean.wayid > 0) map.put("wayid", "" + talkBean.wayid);
            if (talkBean.sceneid > 0) map.put("sceneid", "" + talkBean.sceneid);
            if (talkBean.dayduring > 0) map.put("dayduring", "" + talkBean.dayduring);
            if (talkBean.reqid > 0) map.put("reqid", "" + talkBean.reqid);
            if (!TextUtils.isEmpty(talkBean.iosprodid)) map.put("iosprodid", talkBean.iosprodid);
            if (!TextUtils.isEmpty(talkBean.wayids)) map.put("wayids", talkBean.wayids);
            if (!TextUtils.isEmpty(talkBean.topic)) map.put("topic", talkBean.topic);
            if (!TextUtils.isEmpty(talkBean.tradeno)) map.put("tradeno", talkBean.tradeno);
        }
        TCAgent.onEvent(getActivity(), event, label, map);
    }

    public boolean isDebug() {
        return this.prefs.getBoolean("Debug",false);
    }

    public TripStatLogger getTripLogger() {
        // Casts the host activity, so this throws ClassCastException if the fragment sits in any
        // other activity type, and NullPointerException when detached.
        return ((BaseActivity)getActivity()).tripLogger;
    }

    /**
     * 重新加载数据，子类按需重写
     */
    public void refreshData() {
    }

    protected void onPageStart(String pageName) {
        TCAgent.onPageStart(getActivity(), pageName);
    }

    protected void onPageEnd(String pageName) {
        TCAgent.onPageEnd(getActivity(), pageName);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Injection runs before readScreenSize. reportEvent and isDebug dereference appComponent
        // and prefs, so calling them before this point hits null fields.
        MyApplication.getAppComponent().injectSettingsActivity(this);
        readScreenSize();
    }
}
