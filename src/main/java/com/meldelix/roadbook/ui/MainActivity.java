/*
 * Hosts the three main tabs and a background trip-log upload. initView registers with EventBus and
 * then builds a pager of lazily cached fragments and a tab bar, which switchTab keeps in step. A
 * "home_key" string event reads the first cached .trip file and uploads each of its GPS log files
 * through UploadPresenter. logInfo counts the upload callbacks and, once all have reported, posts
 * the merged trip log through TripLogPresenter; onPostLogSuccess then marks the trip uploaded on
 * disk so later events skip it. onDestroy undoes the EventBus and receiver registrations.
 */
package com.meldelix.roadbook.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.StoragePaths;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.TabEntity;
import com.meldelix.roadbook.model.triplog.TripLogModel;
import com.meldelix.roadbook.presenter2.TripLogPresenter;
import com.meldelix.roadbook.presenter2.TripLogView;
import com.meldelix.roadbook.presenter2.UploadPresenter;
import com.meldelix.roadbook.presenter2.UploadView;
import com.meldelix.roadbook.ui.fragment.HomeFragment;
import com.meldelix.roadbook.ui.fragment.ProfileFragment;
import com.meldelix.roadbook.ui.fragment.StrokeFragment;
import com.meldelix.roadbook.ui.service.CloseDialogReceiver;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.FileUtils;
import com.meldelix.roadbook.util.ToastUtils;
import com.meldelix.roadbook.widget.NoScrollViewPager;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;
import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;
import com.meldelix.roadbook.widget.tablayout.listener.TabItem;
import com.google.gson.Gson;

import com.logging.print.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener, TripLogView, UploadView, OnTabSelectListener {
    /**
     * Parallel lists indexed by tab position; the loop in makeStatusBarTransparent reads all three
     * with one index, so they must stay the same length.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Integer> normalIcons = new ArrayList<>();
    private List<Integer> activeIcons = new ArrayList<>();
    private ArrayList<TabItem> tabEntities = new ArrayList<>();
    private Fragment[] fragments;
    private FragmentTabAdapter tabAdapter;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.com_tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * Sizes fragments[] and is the pager's page count, so it has to match the three cases in
     * FragmentTabAdapter.getItem.
     */
    private int pageCount = 3;
    /**
     * Selected tab index, set by onTabSelect and compared in onTabReselect.
     */
    private int currentTab = 0;
    private CloseDialogReceiver closeDialogReceiver;
    private TripLogPresenter tripLogPresenter;
    private UploadPresenter uploadPresenter;

    /**
     * Despite its name, this wires the pager, the tab bar and the close-dialog receiver; initView
     * calls it once, after registering with EventBus.
     */
    private void makeStatusBarTransparent() {


        mViewPager.setNoScroll(true);
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tabAdapter);
        // Retains one page on each side of the current one, so with three pages the middle tab
        // keeps both neighbours alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(currentTab);


        closeDialogReceiver = new CloseDialogReceiver();
        final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Unregistered in onDestroy, whose null check covers the case where this method never ran.
        registerReceiver(closeDialogReceiver, filter);

        tabTitles.add("路书");
        tabTitles.add("行程");
        tabTitles.add("我的");

        normalIcons.add(R.mipmap.tab01);
        normalIcons.add(R.mipmap.tab02);
        normalIcons.add(R.mipmap.tab03);

        activeIcons.add(R.mipmap.tab01_active);
        activeIcons.add(R.mipmap.tab02_active);
        activeIcons.add(R.mipmap.tab03_active);

        // Builds one tab entry per title, pairing the active and normal icons at the same index,
        // e.g. index 1 gives the second title with tab02_active and tab02. It appends to
        // tabEntities, so running this method twice would repeat the tabs.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), activeIcons.get(i), normalIcons.get(i)));
        }

        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setCurrentTab(currentTab);
        // The location bar starts hidden; setBusy shows it again.
        mLlLocation.setVisibility(View.GONE);
        mTvLocation.setOnClickListener(this);


    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy; the @Subscribe methods receive nothing
        // until this runs.
        EventBus.getDefault().register(this);
        makeStatusBarTransparent();
    }

    @Override
    public void onPostLogSuccess(Object data) {
        // Runs after TripLogPresenter.postLog succeeds. Marks the cached trip uploaded and
        // rewrites it as JSON under its own filename, so the next "home_key" event returns early
        // at the isUpload check instead of uploading again.
        tripLog.isUpload = true;
        String filename = tripLog.filename;
        FileUtils.writeFile(tripLogger.logRootDirectory(), filename, new Gson().toJson(tripLog));

    }

    public void setBusy(boolean busy) {
        mLlLocation.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError2(String errorStr) {

    }

    /**
     * Trip being uploaded, parsed from the cache file in onEvent(String); gpsLogIndex counts
     * logInfo callbacks for its GPS files and is reset to 0 before each upload round.
     */
    private TripLogModel tripLog;
    private int gpsLogIndex = 0;
    private File tripFile;

    /**
     * Runs once per uploaded GPS log and appends its ids to tripLog.gpslogids with a comma.
     * Example: gpslogfile holds three names and the callbacks bring "11", "12", "13"; gpslogids
     * becomes "11,12,13", and on the third call gpsLogIndex equals 3, so the whole trip log is
     * posted. The presenter is created on first use and reused.
     */
    @Override
    public void logInfo(String gpslogids) {
        gpsLogIndex++;
        if (tripLog != null) {
            tripLog.gpslogids = TextUtils.isEmpty(tripLog.gpslogids) ? gpslogids : tripLog.gpslogids + "," + gpslogids;
            if (gpsLogIndex == tripLog.gpslogfile.size()) {
                if (tripLogPresenter == null) {
                    tripLogPresenter = new TripLogPresenter(this);
                }
                tripLogPresenter.postLog(tripLog);
            }

        }

    }

    @Override
    public void onTabSelect(int position) {
        currentTab = position;
        switchTab(currentTab);

    }

    /**
     * Tapping the tab that is already selected refreshes it: position 1 calls
     * StrokeFragment.onRefresh, position 0 calls HomeFragment.refreshData, and position 2 does
     * nothing. The null check skips pages the adapter has not built yet.
     */
    @Override
    public void onTabReselect(int position) {
        if (position == currentTab && fragments[position] != null) {
            if (position == 1) {
                StrokeFragment fragment = (StrokeFragment) fragments[position];
                fragment.onRefresh();
            } else if (position == 0) {
                HomeFragment fragment = (HomeFragment) fragments[position];
                fragment.refreshData();
            }
        }

    }

    /**
     * Builds each page lazily and caches it in fragments[], so onTabReselect can reach the same
     * instances.
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {
        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
            fragments = new Fragment[pageCount];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached instance when there is one, so the pager and onTabReselect share
            // a single fragment per position.
            Fragment fragment = fragments[position];
            if (fragment != null) {
                return fragment;
            }
            switch (position) {
                case 0:
                    fragments[position] = new HomeFragment();
                    break;
                case 1:
                    fragments[position] = new StrokeFragment();
                    break;
                case 2:
                    fragments[position] = new ProfileFragment();
                    break;
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return pageCount;
        }


    }

    public void switchTab(int position) {
        // Sets both the pager and the tab bar, so switches driven by events also move the tab bar,
        // then re-applies the system bar colours.
        mViewPager.setCurrentItem(position);
        mTabLayout.setCurrentTab(position);
        pageHelper.setSystemBarColors();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                CommonUtils.openAppSettings(this);
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeDialogReceiver != null) {
            unregisterReceiver(closeDialogReceiver);
        }
        EventBus.getDefault().unregister(this);
        // Clears the presenter's reference to this activity.
        if (uploadPresenter != null) {
            uploadPresenter.setView(null);
        }
    }

    /**
     * Handles only the "home_key" tag. Just the first entry that listFiles returns is examined,
     * and its name must end in ".trip".
     */
    @Subscribe
    public void onEvent(String tag) {
        if (TextUtils.equals(tag, "home_key")) {
            //check trip cache dir
            File tripCacheDir = new File(StoragePaths.tripCacheDir);
            if (tripCacheDir.isDirectory()) {
                File[] files = tripCacheDir.listFiles();
                if (files.length > 0) {
                    tripFile = files[0];
                    if (!tripFile.getName().endsWith(".trip")) {
                        return;
                    }
                    String tripFileContent = FileUtils.readFile(tripFile.getAbsolutePath());
                    // An empty file leaves tripLog unchanged, and a trip already marked isUpload
                    // stops here.
                    if (!TextUtils.isEmpty(tripFileContent)) {
                        tripLog = new Gson().fromJson(tripFileContent, TripLogModel.class);
                    }
                    if (tripLog != null) {
                        if (tripLog.isUpload) {
                            return;
                        }
                        // Needs at least three underscore-separated parts: "a_b_c.trip" splits
                        // into 3 and passes, while "a_b.trip" gives 2 and is skipped.
                        if (tripFile.getName().split("_").length > 2) {
                            Logger.json(tripFileContent);
                            //upload gps log files
                            if (tripLog.gpslogfile != null) {
                                gpsLogIndex = 0;
                                // Starts one upload for each listed name that exists under
                                // StoragePaths.locationDir and ends in ".txt"; logInfo counts the
                                // callbacks against gpslogfile.size().
                                for (String name : tripLog.gpslogfile) {
                                    File uploadLogFile = new File(StoragePaths.locationDir + "/" + name);
                                    if (uploadLogFile.exists() && uploadLogFile.getName().endsWith(".txt")) {
                                        if (uploadPresenter == null) {
                                            uploadPresenter = new UploadPresenter(this);
                                        }
                                        uploadPresenter.uploadImage(0.0, 0.0, uploadLogFile, "log", "log", 1, "file");
                                    }
                                }
                            }
                        }
                    }
                }


            }
        }
    }

    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 1000 ms finishes the activity. Example: a first press at
            // 5000 ms shows the toast and stores 5000; a press at 5600 gives 600, not over 1000,
            // so finish runs, while a press at 6200 would give 1200 and show the toast again. Back
            // is consumed either way by returning true.
            if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                ToastUtils.showToast(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Maps TAB_2 to position 1 and PROFILE to position 2; any other type returns without
        // switching.
        int tab = -1;
        if (event.type == Event.EventType.TAB_2) {
            tab = 1;
        } else if (event.type == Event.EventType.PROFILE) {
            tab = 2;
        } else {
            return;
        }
        switchTab(tab);
    }


    @Override
    protected void onPause() {
        super.onPause();
        trackPageEnd("MainTab");
    }

    @Override
    protected void onStart() {
        super.onStart();
        trackPageStart("MainTab");
    }

}
