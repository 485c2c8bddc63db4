/*
 * Shows a paged list of road books under tag tabs fetched from the server, and drives device
 * location for the app. onCreateView sets everything up once: it asks for permissions, starts
 * location updates and loads tags. showTags then builds the tabs and calls refreshData, which
 * resets paging and asks the road book presenter for page 0; its callback fills or extends
 * roadBookList and rebinds the adapter. Scrolling near the end and the list's load-more callback
 * share the loading and hasMore flags, so a load-more is not started while a page request is
 * pending. Each location fix is stored in the shared app component, and the first callback also
 * uploads the location and reports the registration match to analytics.
 */
package com.meldelix.roadbook.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.meldelix.roadbook.BaseFragment;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadBookListAdapter;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.DeviceModel;
import com.meldelix.roadbook.model.RBLocation;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.UpdateLoc;
import com.meldelix.roadbook.model.UploadLocaResp;
import com.meldelix.roadbook.model.tag.AppTagModel;
import com.meldelix.roadbook.model.tag.AppTagResp;
import com.meldelix.roadbook.account.UploadLocationPresenter;
import com.meldelix.roadbook.account.UploadLocationView;
import com.meldelix.roadbook.presenter.RoadBookPresenter;
import com.meldelix.roadbook.presenter.RoadBookView;
import com.meldelix.roadbook.presenter.tag.TagPresenter;
import com.meldelix.roadbook.presenter.tag.TagView;
import com.meldelix.roadbook.ui.MainActivity;
import com.meldelix.roadbook.ui.activity.SearchActivity;
import com.meldelix.roadbook.ui.activity.roadbook.AlbumDetailActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadLineDetailActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadTypeActivity;
import com.meldelix.roadbook.util.AppInfoUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;
import com.meldelix.roadbook.widget.tablayout.SlidingTabLayoutNoViewPager;
import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for three presenters (location upload, road book, tag) and as listener for
 * location fixes, list refresh and load-more, and tab selection; all of these callbacks work on
 * the same paging fields below.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener, UploadLocationView, RoadBookView, TagView, SuperRecyclerView.LoadingListener, OnTabSelectListener {
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.com_tab_layout)
    SlidingTabLayoutNoViewPager mTabLayout;
    @BindView(R.id.tv_more)
    ImageView mTvMore;

    private UploadLocationPresenter locationUploader;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private LinearLayoutManager layoutManager;
    private CustomAlertDialog permissionDialog;

    /**
     * Backing list handed to the adapter by reference; it is only cleared and refilled in place
     * after initRecyclerView creates it, so notifyDataSetChanged sees every change.
     */
    private List<RoadBookModel> roadBookList;
    private RoadBookListAdapter roadBookAdapter;
    private RoadBookPresenter homePresenter;
    private View rootView, footerView;

    private TagPresenter tagPresenter;
    /**
     * Query for the next page request: searchType is "tag" or "location", homeAddress is "lat,lon"
     * from the stored fix, and tagId is the selected tab's tag id.
     */
    private String searchType;
    private String homeAddress;
    private int tagId;

    /**
     * True while a page request is pending; refreshData and loadMore set it, the success and error
     * callbacks clear it, and every load-more checks it first.
     */
    private boolean loading;
    /**
     * Zero-based page number; on page 0 the response replaces the list, and on higher pages it is
     * appended.
     */
    private int pageIndex = 0;

    /**
     * Gates setUserVisibleHint so it acts only once onViewCreated has run.
     */
    private boolean viewCreated = false;
    /**
     * Makes uploadLocation run on the first location callback only, for the life of this fragment
     * instance.
     */
    private boolean locationUploaded = false;

    /**
     * Becomes false once a page comes back with fewer than 10 items; refreshData sets it back to
     * true.
     */
    private boolean hasMore = true;

    /**
     * Tabs in display order, so a tab position indexes straight into this list.
     */
    private List<AppTagModel> tagList = new ArrayList();

    public HomeFragment() {

    }

    // loads the current page of the road book list
    private void readScreenSize() {
        // Creates the presenter lazily in case this runs before onCreateView has set it.
        if (homePresenter == null) {
            homePresenter = new RoadBookPresenter(this);
        }
        Logger.d("HomeAddress====" + homeAddress);
        homePresenter.loadRoadBookList(pageIndex, searchType, tagId, homeAddress);
    }

    @Override
    public void onRoadBookListLoaded(RoadBookResp result) {
        // The flag and overlay are cleared first, so a response without a waylist still ends the
        // loading state.
        loading = false;
        mLlLoad.setVisibility(View.GONE);
        if (result != null && result.waylist != null) {
            // The page size is taken as 10. A page of 7 items turns off both load-more and the
            // scroll trigger; exactly 10 keeps both on, even if the next page turns out empty.
            if (result.waylist.size() < 10) {
                hasMore = false;
                mRecyclerView.setLoadMoreEnabled(false);
            } else {
                hasMore = true;
                mRecyclerView.setLoadMoreEnabled(true);
            }
            // Page 0 is a fresh query, so its items replace the list instead of extending it.
            if (pageIndex == 0)
                roadBookList.clear();
            roadBookList.addAll(result.waylist);

        }
        // Albums are used only with the first page. They are converted to road book entries and
        // placed ahead of the waylist items: 2 albums and 10 lines give album, album, then the 10
        // lines.
        if (result != null && result.albums != null && pageIndex == 0) {
            roadBookList.addAll(0, result.changeAlbumToRoadBook());
        }
        // Runs even on a null result, so the refresh and load-more spinners still stop.
        bindRoadBookList();
    }

    private void checkLocationPermission() {
        if (getActivity() == null)
            return;
        RxPermissions rxPermissions = new RxPermissions(getActivity());

        // The explanation dialog appears only when neither coarse nor fine location is granted;
        // either one alone is enough to start updates straight away.
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionDialog = new CustomAlertDialog(getActivity(), R.style.MyDialogStyle, 3, "开启您的位置", "线路导航功能需要您的地理位置", "我知道了", null, new DialogClickListener() {
                @Override
                public void onViewAttached(View v) {
                    // Records that the dialog was confirmed, so later onCreateView calls skip it
                    // and go straight to requestLocationPermission.
                    prefs.putBoolean("permissionDialog", true);
                    requestLocationPermission();
                }
            });
            CommonUtils.showFullWidthDialog(permissionDialog);

        } else {
            appComponent.setTripRunning(true);
            startLocation();
        }
    }

    private void requestLocationPermission() {
        if (getActivity() == null)
            return;
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // Asks for both location permissions together; the subscriber gets true only if both are
        // granted.
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // A grant marks the trip as running and starts updates; a refusal marks it
                        // stopped and flags the main activity busy.
                        if (aBoolean) {
                            appComponent.setTripRunning(true);
                            ((MainActivity) (getActivity())).setBusy(false);
                            startLocation();
                        } else {
                            appComponent.setTripRunning(false);
                            ((MainActivity) (getActivity())).setBusy(true);
                        }
                        // Runs after either answer, so the storage and phone-state requests always
                        // follow the location request.
                        requestStartupPermissions();

                    }
                });
    }

    private void requestStartupPermissions() {
        if (getActivity() == null)
            return;
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // Storage permission gates speech: TTS is initialised only on a grant, and the enabled
        // flag mirrors the answer either way.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {

                            appComponent.initTts();
                        }
                        appComponent.setTtsEnabled(granted);

                    }
                });
        // A separate request, independent of the storage one; its answer sets both the
        // location-enabled flag and the trip-active flag.
        new RxPermissions(getActivity())
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        appComponent.setLocationEnabled(granted);

                        appComponent.setTripActive(granted ? true : false);

                    }
                });
    }

    private void startLocation() {
        if (getActivity() == null)
            return;
        //初始化定位
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity().getApplicationContext());
            //初始化AMapLocationClientOption对象
            locationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for a fix every 10000 ms (10 seconds), does not wait for GPS first, and allows
            // cached fixes.
            locationOption.setInterval(10000);
            locationOption.setGpsFirst(false);
            locationOption.setLocationCacheEnable(true);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);

            // Fixes are delivered to onLocationChanged.
            locationClient.setLocationListener(this);
            //启动定位
            locationClient.startLocation();
        }
    }


    private void initRecyclerView() {
        // Must run before bindRoadBookList or onRoadBookListLoaded, which both use this list.
        roadBookList = new ArrayList<>();
        // Inflated against the recycler's parent for layout params but not attached; refreshFooter
        // hands it to the adapter later.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_home, (ViewGroup) mRecyclerView.getParent(), false);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(this);//设置刷新和加载更多监听

        mRecyclerView.setRefreshProgressStyle(23);//设置ProgressBar样式
        mRecyclerView.setLoadingMoreProgressStyle(23);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch trigger: with 20 items, last visible position 16 satisfies 16 >= 20 - 4
                // and starts the next page, unless a page is already loading or the last one was
                // short.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4) {//RecyclerView到底部了.

                    if (hasMore && !loading)
                        loadMore(false);
                }
            }
        });

        mLlSearch.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }


    private void bindRoadBookList() {
        // The adapter is built on the first result and reused afterwards, since it already holds
        // roadBookList.
        if (roadBookAdapter == null) {
            roadBookAdapter = new RoadBookListAdapter(getActivity(), roadBookList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_item:
                            try {
                                if (getActivity() == null) {
                                    return;
                                }

                                // Positions index roadBookList directly; any failure while opening
                                // the detail is caught below and only logged.
                                RoadBookModel roadBookModel = roadBookList.get(position);
                                Intent intent = new Intent();
                                // Type 10 entries open the album detail with their prodid, and all
                                // other entries open the route detail; both kinds get their id as
                                // wid.
                                if (roadBookModel.type == 10) {
                                    intent.setClass(getActivity(), AlbumDetailActivity.class);
                                    intent.putExtra("prodid", roadBookModel.prodid);
                                } else {
                                    intent.setClass(getActivity(), RoadLineDetailActivity.class);

                                }
                                intent.putExtra("wid", roadBookModel.id);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });

            mRecyclerView.setAdapter(roadBookAdapter);
        } else
            roadBookAdapter.notifyDataSetChanged();
        // Both spinners are stopped because this method ends refreshes and load-mores alike.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        refreshFooter();
    }

    private void refreshFooter() {

        if (roadBookAdapter != null) {
            // Runs after each bind and puts back the footer that onRefresh removed.
            roadBookAdapter.removeFooterView();
            roadBookAdapter.addFooterView(footerView);
            roadBookAdapter.notifyDataSetChanged();
        }
    }


    private void uploadLocation() {
        if (locationUploader == null) {
            locationUploader = new UploadLocationPresenter(this);
        }
        UpdateLoc updateLoc = new UpdateLoc();
        // Uses the location stored in the app component, which onLocationChanged updates before it
        // calls this.
        updateLoc.userid = appComponent.getUserId();
        updateLoc.time = System.currentTimeMillis();
        updateLoc.type = 1;
        updateLoc.lat = appComponent.getLocation().lat;
        updateLoc.lon = appComponent.getLocation().lon;
        DeviceModel device = new DeviceModel();
        device.name = Build.BRAND;
        device.model = Build.MANUFACTURER;
        device.osVersion = Build.VERSION.RELEASE;
        // Device details travel as a JSON string inside the request.
        updateLoc.deviceinfo = new Gson().toJson(device);
        // Sent as "Android," followed by the app's version name.
        updateLoc.appversion = "Android," + AppInfoUtils.getVersionName(getActivity());

        locationUploader.uploadLocation(updateLoc);
    }

    @Override
    public void onLocationUploaded(UploadLocaResp result) {
        // An analytics event is considered only when the server returned a registration match.
        if (result != null && result.reginfo != null) {
            UploadLocaResp.LocMatchModel reginfo = result.reginfo;
            String name = null, label = "Default";
            Map<String, String> value = new HashMap<String, String>();
            value.put("userid", reginfo.userid);
            value.put("lon", reginfo.lon + "");
            value.put("lat", reginfo.lat + "");

            // regtype picks the event. Types 1 and 3 send plain events labelled Default; type 2 is
            // labelled fromid_manname and adds the matched shop's coordinates and distance. Any
            // other value leaves name null, so nothing is sent.
            if (reginfo.regtype == 1) {
                name = "Reg_FirstOpen_None";
            } else if (reginfo.regtype == 2) {
                label = String.format("%s_%s", reginfo.fromid, reginfo.manname);
                name = "Reg_FirstOpen_NearShop";
                value.put("manlat", reginfo.manlat + "");
                value.put("manlon", reginfo.manlon + "");
                value.put("dist", reginfo.dist() + "");
            } else if (reginfo.regtype == 3) {
                name = "Reg_FirstLogin";
            }
            if (!TextUtils.isEmpty(name)) {
                TCAgent.onEvent(getActivity(), name, label, value);
            }
        }
    }

    @Override
    public void showTags(AppTagResp result) {
        // A null taglist leaves the tabs untouched, and no list load starts from here.
        if (result.taglist != null) {
            tagList.clear();
            // A synthetic tag with id 0 and title 附近 is inserted as the second tab, or becomes the
            // only tab if the server sent none: [A, B] becomes [A, 附近, B]. The response's own list
            // is modified.
            AppTagModel appTagModel = new AppTagModel();
            appTagModel.tagid = 0;
            appTagModel.name = "附近";
            if (result.taglist.size() > 0) {
                result.taglist.add(1, appTagModel);
            } else {
                result.taglist.add(appTagModel);
            }
            String[] titles = new String[result.taglist.size()];
            tagList.addAll(result.taglist);
            for (int i = 0; i < tagList.size(); i++) {
                titles[i] = tagList.get(i).name;
            }
            mTabLayout.setTitles(titles);
            mTabLayout.setOnTabSelectListener(this);
            // Starts on the first tab as a tag search around the stored location, then loads page
            // 0.
            searchType = "tag";
            homeAddress = appComponent.getLocation().lat + "," + appComponent.getLocation().lon;
            tagId = tagList.get(0).tagid;
            mTabLayout.setCurrentTab(0);
            refreshData();
        }
    }

    @Override
    public void showFilteredTags(AppTagResp result) {

    }

    /**
     * Advances pageIndex before the request, so the callback appends; the argument only decides
     * whether the loading overlay shows.
     */
    public void loadMore(boolean loadLocation) {
        loading = true;
        pageIndex++;
        if (loadLocation) {
            mLlLoad.setVisibility(View.VISIBLE);
        }
        readScreenSize();
    }

    @Override
    public void onLoadMore() {
        // Uses the same guard as the scroll listener, so neither trigger starts a second page
        // while one is pending.
        if (hasMore && !loading)
            loadMore(false);
    }

    @Override
    public void onError2(String errorMessage) {
        // Resets the same loading state and spinners as a successful load, so another refresh or
        // scroll can try again.
        loading = false;
        mLlLoad.setVisibility(View.GONE);
        showToast(errorMessage);
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onRoadBookDetailLoaded(RoadBookResp roadBookDetailResp) {

    }

    @Override
    public void onTabSelect(int position) {
        mTabLayout.setCurrentTab(position);
        // The mode is chosen by title text: the tab titled 附近 searches by location and every other
        // tab by tag. The address is re-read so each tab change uses the latest fix.
        searchType = mTabLayout.getTitleView(position).getText().toString().equals("附近") ? "location" : "tag";
        tagId = tagList.get(position).tagid;
        homeAddress = appComponent.getLocation().lat + "," + appComponent.getLocation().lon;
        refreshData();
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Subscribe
    public void onEvent(Event event) {
        // Login, debug and profile-refresh events reload page 0; the two location events re-run
        // the permission request or start updates.
        if (event.type == Event.EventType.LOGIN || event.type == Event.EventType.DEBUG
                || event.type == Event.EventType.REFRESH_PROFILE) {
            refreshData();
        } else if (event.type == Event.EventType.STARTLOCATION) {
            requestLocationPermission();
        } else if (event.type == Event.EventType.OPENLOCATION) {
            startLocation();
        }
    }

    @Override
    public void refreshData() {
        // Asks for tags again if none have arrived; when they do, showTags calls refreshData once
        // more.
        if (tagList.size() == 0) {
            tagPresenter.loadHomeTags();
        }
        // Page 0 makes the response replace the list, and hasMore is reset so load-more works
        // again.
        pageIndex = 0;
        loading = true;
        mLlLoad.setVisibility(View.VISIBLE);
        hasMore = true;
        readScreenSize();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_more:

                startActivity(new Intent(getActivity(), RoadTypeActivity.class));

                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and all setup below are kept across calls, so presenters, EventBus
        // registration and the permission prompts happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            homePresenter = new RoadBookPresenter(this);
            initRecyclerView();
            // The explanation dialog is shown until it has been confirmed once; after that the
            // system request is made directly.
            if (!prefs.getBoolean("permissionDialog", false)) {
                checkLocationPermission();
            } else {
                requestLocationPermission();
            }
            tagPresenter = new TagPresenter(this);
            tagPresenter.loadHomeTags();
        }

        // A cached view may still be attached to the previous container and has to be detached
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        onPageEnd("CityTripList");
        // Matches the single register in onCreateView; the location client is released here too.
        EventBus.getDefault().unregister(this);
        if (locationClient != null)
            locationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a valid fix, and only then is the shared location updated.
        if (aMapLocation.getErrorCode() == 0) {
            RBLocation rbLocation = appComponent.getLocation();
            rbLocation.lat = aMapLocation.getLatitude();//获取纬度
            rbLocation.lon = aMapLocation.getLongitude();//获取经度
            rbLocation.bearing = aMapLocation.getBearing();
            rbLocation.speed = aMapLocation.getSpeed();
            appComponent.setLocation(rbLocation);
            appComponent.setAmapLocation(aMapLocation);

            // REFRESHLOCATION subscribers are notified only for nonzero coordinates.
            if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
                Event event = new Event();
                event.type = Event.EventType.REFRESHLOCATION;
                EventBus.getDefault().post(event);
            }

            // Rebinds the visible rows after the stored location changes.
            if (roadBookAdapter != null) {
                roadBookAdapter.notifyDataSetChanged();
            }
        }
        // Fires on the first callback even if that fix failed, in which case the upload carries
        // whatever location was stored before.
        if (!locationUploaded) {
            locationUploaded = true;
            uploadLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop while paused and restart in onResume; before startLocation has run, the
        // client is null and both calls are skipped.
        if (locationClient != null)
            locationClient.stopLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("CityTripList");
        if (locationClient != null)
            locationClient.startLocation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set once; setUserVisibleHint reads it.
        if (!viewCreated) {
            viewCreated = true;
        }
    }

    @Override
    public void onRefresh() {
        // The footer is removed for the pull-to-refresh; refreshFooter adds it back once the new
        // page is bound.
        if (roadBookAdapter != null) {
            roadBookAdapter.removeFooterView();
            roadBookAdapter.notifyDataSetChanged();
        }
        // 下拉刷新从第一页重新加载
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible after its view exists and no trip is running, the
        // location request is repeated, for example after an earlier refusal cleared the trip
        // flag.
        if (getUserVisibleHint() == true && viewCreated == true) {
            Logger.d("Fragment setUserVisibleHint");

            if (!appComponent.isTripRunning()) {
                requestLocationPermission();
            }
        }
    }
}
