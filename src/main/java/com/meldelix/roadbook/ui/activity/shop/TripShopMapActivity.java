/*
 * Shows a trip's route on a map, with nearby hotels or restaurants in a swipeable pager. initView
 * reads the route id and filter options, builds the tabs and pager, and sets up the map. It then
 * asks the route presenter for route points, and either outcome asks the merchant presenter for
 * merchants. Route points are split into waypoints and scenic points, and the waypoints feed an
 * asynchronous drive route search whose first path is drawn with numbered markers. Merchants are
 * filtered by the selected tab, and swiping the pager or switching tabs moves the single shop
 * marker and refits the camera.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.MerchantPagerAdapter;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.presenter.GpsRoutePresenter;
import com.meldelix.roadbook.presenter.GpsRouteView;
import com.meldelix.roadbook.presenter.shop.MerchantPresenter;
import com.meldelix.roadbook.presenter.shop.MerchantView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.ThemeColors;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.TabEntity;
import com.meldelix.roadbook.model.shop.MerchantResp;
import com.meldelix.roadbook.model.shop.ShopModel;
import com.meldelix.roadbook.widget.CircleTransform;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;
import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;
import com.meldelix.roadbook.widget.tablayout.listener.TabItem;

import java.util.ArrayList;
import java.util.List;

/** 行程酒店餐厅地图页面 */
public class TripShopMapActivity extends BaseActivity implements AMap.OnMapLoadedListener,
    RouteSearch.OnRouteSearchListener, GpsRouteView, MerchantView,
    OnTabSelectListener {

  @BindView(R.id.map_view) MapView mapView;
  @BindView(R.id.com_tab_layout) CommonTabLayout mTabLayout;
  @BindView(R.id.view_pager) ViewPager mViewPager;
  @BindView(R.id.rl_bottom) RelativeLayout mRlBottom;

  private AMap aMap;
  private RouteSearch routeSearch;
  private Polyline routePolyline;
  /**
   * Scenic points in route order; after loading, the first and last waypoints are placed at its
   * two ends.
   */
  private List<GetGpsRouteModel> scenicPoints = new ArrayList<>();
  /**
   * Route points used for the drive search and for the camera bounds; the first and last entries
   * are the route's start and end.
   */
  private List<GetGpsRouteModel> wayPoints = new ArrayList<>();
  /**
   * Filtered subset of allShops shown in the pager; filterShops clears and refills it in place and
   * never reassigns it.
   */
  private List<ShopModel> shops = new ArrayList<>();
  private List<ShopModel> allShops = new ArrayList<>();
  private List<String> tabTitles = new ArrayList<>();
  private MerchantPagerAdapter shopAdapter;
  /**
   * The one shop marker on the map; showShopMarker removes the previous one before adding another.
   */
  private Marker shopMarker;
  /**
   * Holds the last marker bitmap so that addWayMarker can recycle it right after the marker is
   * added.
   */
  private Bitmap markerBitmap;
  private int wayId;
  private int selectType;//0:住哪里 1:吃什么
  private LatLng boundsSouthWest;
  private LatLng boundsNorthEast;
  /**
   * One of "all", "hotel" or "restaurant", defaulting to "all"; it decides both which tabs exist
   * and which shops filterShops keeps.
   */
  private String selectOption;
  private ArrayList<TabItem> tabEntities = new ArrayList<>();
  private GpsRoutePresenter routePresenter;
  private MerchantPresenter merchantPresenter;

  // 创建标记点位图
  private Bitmap createMarkerBitmap(int index, GetGpsRouteModel wayPoint) {
    // 每个标记会生成一个View,这个View会放到一个View上,View放到Bitmap上
    View view = LayoutInflater.from(TripShopMapActivity.this)
        .inflate(R.layout.layout_marker_in_map, null);
    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
    TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
    ImageView ivMarker = (ImageView) view.findViewById(R.id.iv_marker);
    ivMarker.setImageResource(R.mipmap.default_navi_route_waypoint);
    // Uses the title when the name is empty.
    tvTitle.setText(TextUtils.isEmpty(wayPoint.name) ? "" + wayPoint.title : wayPoint.name);
    tvIndex.setGravity(Gravity.CENTER);
    tvIndex.setText(padTwoDigits(index));
    // The rendered bitmap is also kept in markerBitmap, so the caller is expected to recycle it
    // after use.
    markerBitmap = captureView(view);
    return markerBitmap;
  }

  /**
   * Animates the camera to p at the given zoom, with zero tilt and bearing.
   */
  private void animateToPosition(LatLng p, float zoom) {
    aMap.animateCamera(
        CameraUpdateFactory.newCameraPosition(new CameraPosition(p, zoom, 0, 0)));
  }

  private void addWayMarker(LatLng wayPoint, int index, GetGpsRouteModel model) {
    aMap.addMarker(new MarkerOptions()
        .position(wayPoint)
        .title(model.title)
        .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(index, model))));
    // The bitmap is recycled once the marker has its icon, and the field is cleared so it does not
    // keep a recycled bitmap.
    markerBitmap.recycle();
    markerBitmap = null;
  }

  // 绘制路线
  private void drawDrivePath(DrivePath drivePath) {
    // 提取多个step中的点集合
    List<LatLng> latLngs = new ArrayList<>();
    List<LatLonPoint> points = new ArrayList<>();
    List<DriveStep> driveSteps = drivePath.getSteps();
    // All step polylines are joined in step order into one point list, then converted to map
    // LatLngs.
    for (DriveStep driveStep : driveSteps) {
      points.addAll(driveStep.getPolyline());
    }
    for (LatLonPoint llp : points) {
      latLngs.add(new LatLng(llp.getLatitude(), llp.getLongitude()));
    }
    // Only one route line is kept: any previous one is removed before drawing.
    if (routePolyline != null) {
      routePolyline.remove();
    }
    // 添加路线
    routePolyline = aMap.addPolyline(new PolylineOptions()
        .color(ThemeColors.accentPurple)
        .lineCapType(PolylineOptions.LineCapType.LineCapRound)
        .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
        .addAll(latLngs).width(30.0f));
    // 添加标记
    for (int i = 1; i < scenicPoints.size() - 1; i++) {
      GetGpsRouteModel wayPoint = scenicPoints.get(i);
      addWayMarker(new LatLng(wayPoint.lat, wayPoint.lon), i, wayPoint);
    }
    // Once the route is drawn, the camera is fitted to the waypoints plus the first shop, if there
    // is one.
    fitCameraToShops(shops.size() > 0 ? shops.get(0) : null);
  }

  @OnClick(R.id.fl_back) public void back() {
    finish();
  }

  private void openShopDetail(ShopModel shop) {
    Intent i = new Intent();
    i.putExtra("manid", shop.manid);
    // Restaurants open the restaurant detail screen and every other shop the hotel one; the shop
    // is passed only as its manid extra.
    i.setClass(this, shop.isRestaurant()
        ? RestaurantDetailActivity.class
        : HotelDetailActivity.class);
    startActivity(i);
  }

  // 调整缩放级别
  private void fitCameraToShops(ShopModel shop) {
    List<GetGpsRouteModel> mapPoints = new ArrayList<>();
    // A shop counts only with positive latitude and longitude, so a shop stored at 0,0 is left out
    // of the bounds.
    if (shop != null && shop.lat > 0 && shop.lon > 0) {
      GetGpsRouteModel model = new GetGpsRouteModel();
      model.lat = shop.lat;
      model.lon = shop.lon;
      mapPoints.add(model);
    }
    mapPoints.addAll(wayPoints);
    // Bounds start from the first point, so at least one point is needed: a shop with valid
    // coordinates or one waypoint.
    double maxLat = mapPoints.get(0).lat;
    double maxLon = mapPoints.get(0).lon;
    double minLat = mapPoints.get(0).lat;
    double minLon = mapPoints.get(0).lon;
    // Example: points (30.1, 120.2) and (30.5, 119.9) give a south-west corner of (30.1, 119.9)
    // and a north-east corner of (30.5, 120.2).
    for (GetGpsRouteModel mapPoint : mapPoints) {
      if (mapPoint.lat > maxLat) {
        maxLat = mapPoint.lat;
      }
      if (mapPoint.lon > maxLon) {
        maxLon = mapPoint.lon;
      }
      if (mapPoint.lat < minLat) {
        minLat = mapPoint.lat;
      }
      if (mapPoint.lon < minLon) {
        minLon = mapPoint.lon;
      }
    }
    boundsSouthWest = new LatLng(minLat, minLon);
    boundsNorthEast = new LatLng(maxLat, maxLon);
    LatLngBounds bounds = new LatLngBounds(boundsSouthWest, boundsNorthEast);
    // Padding is 10% of the screen width on the left and right, 5% of the height on top and 30% at
    // the bottom; on a 1080x1920 screen that is 108, 108, 96 and 576 pixels.
    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
        (int) (screenWidth * 0.1), (int) (screenWidth * 0.1),
        (int) (screenHeight * 0.05), (int) (screenHeight * 0.3)), null);
  }

  private void showShopMarker(ShopModel shop) {
    if (shopMarker != null) {
      shopMarker.remove();
    }
    MarkerOptions ops = new MarkerOptions()
        .position(new LatLng(shop.lat, shop.lon))
        .title(shop.name);
    final View markerView = View.inflate(this, R.layout.layout_shop_marker, null);
    final ImageView ivBg = (ImageView) markerView.findViewById(R.id.iv_bg);
    final ImageView ivShop = (ImageView) markerView.findViewById(R.id.iv_shop);
    TextView tvTitle = (TextView) markerView.findViewById(R.id.tv_title);
    tvTitle.setText(shop.name);
    // The background and logo get fixed dp sizes before the view is captured to a bitmap.
    ViewGroup.LayoutParams lp = ivBg.getLayoutParams();
    lp.width = CommonUtils.dpToPx(78, this);
    lp.height = CommonUtils.dpToPx(85, this);
    ivBg.setLayoutParams(lp);

    ViewGroup.LayoutParams lp2 = ivShop.getLayoutParams();
    lp2.width = CommonUtils.dpToPx(56, this);
    lp2.height = CommonUtils.dpToPx(56, this);
    ivShop.setLayoutParams(lp2);

    // Without a logo id, the default avatar is drawn and the marker is added at once. Otherwise
    // the marker is added only when the image load finishes or fails, which can be after this
    // method returns.
    if (TextUtils.isEmpty(shop.logoresid)) {
      ivShop.setImageResource(R.mipmap.default_avatar);
      Bitmap bmp = captureView(markerView);
      ops.icon(BitmapDescriptorFactory.fromBitmap(bmp));
      shopMarker = aMap.addMarker(ops);
      bmp.recycle();
    } else {
      // The logo URL is built at size 320 and passed through CircleTransform before it is drawn
      // into the marker view.
      GlideApp.with(this).load(CommonUtils.buildImageUrl(shop.logoresid, 320))
          .transform(new CircleTransform(this))
          .placeholder(R.mipmap.default_avatar)
          .error(R.mipmap.default_avatar)
          .into(new SimpleTarget<Drawable>() {
        @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
          ivShop.setImageDrawable(resource);
          Bitmap bmp = captureView(markerView);
          ops.icon(BitmapDescriptorFactory.fromBitmap(bmp));
          shopMarker = aMap.addMarker(ops);
          // A marker with a loaded logo is raised above the map's other markers.
          shopMarker.setToTop();
          bmp.recycle();
        }

        @Override public void onLoadFailed(Drawable errorDrawable) {
          super.onLoadFailed(errorDrawable);
          ivShop.setImageResource(R.mipmap.default_avatar);
          Bitmap bmp = captureView(markerView);
          ops.icon(BitmapDescriptorFactory.fromBitmap(bmp));
          shopMarker = aMap.addMarker(ops);
          bmp.recycle();
        }
      });
    }
  }

  @SuppressLint("ClickableViewAccessibility") private void initTabsAndPager() {

    // Tab titles follow selectOption: two tabs for "all" and one otherwise. initView sets
    // selectOption before this runs, so these equals calls never see null.
    if (selectOption.equals("all")) {
      tabTitles.add("住哪里");
      tabTitles.add("吃什么");
    } else if (selectOption.equals("hotel")) {
      tabTitles.add("住哪里");
    } else if (selectOption.equals("restaurant")) {
      tabTitles.add("吃什么");
    }

    // 初始化tab
    for (int i = 0; i < tabTitles.size(); i++) {
      tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
    }
    mTabLayout.setTabData(tabEntities);
    // The tab given by selectType is made current before the listener is attached.
    mTabLayout.setCurrentTab(selectType);
    mTabLayout.setOnTabSelectListener(this);

    // 初始化viewpager
    mViewPager.setPageMargin(1);
    mViewPager.setOffscreenPageLimit(3);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @SuppressWarnings("ConstantConditions") @Override
      public void onPageSelected(int position) {
        // Selecting a page marks only that shop as checked, moves the marker to it, refits the
        // camera around it and the waypoints, and tells the adapter which page to highlight.
        uncheckAllShops();
        shops.get(position).checked = true;
        showShopMarker(shops.get(position));
        fitCameraToShops(shops.get(position));
        shopAdapter.highlightSelected(position);
      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    // 底部区域的触摸事件交给ViewPager处理
    mRlBottom.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // Touches on the bottom area are handed to the pager, so swipes there also change the
        // page.
        return mViewPager.dispatchTouchEvent(event);
      }
    });
    // The adapter is attached now with the still-empty shops list; updateShopDistances attaches it
    // again once merchants arrive.
    setupShopAdapter();
  }

  private void uncheckAllShops() {
    for (ShopModel shop : shops) {
      shop.checked = false;
    }
  }

  private void setupShopAdapter() {
    // The adapter is created once and reused; later calls only set it on the pager again, which
    // makes the pager rebuild its pages.
    if (shopAdapter == null) {
      shopAdapter =
          new MerchantPagerAdapter(this, shops, new OnItemClickListener() {
            @Override public void onItemClick(View view, int pos) {
              // Only clicks on the shadow view open the detail screen; other view ids are ignored.
              switch (view.getId()) {
                case R.id.shadow_view:
                  openShopDetail(shops.get(pos));
                  break;
              }
            }
          });
    }
    mViewPager.setAdapter(shopAdapter);
  }

  private void initMap() {
    aMap = mapView.getMap();
    routeSearch = new RouteSearch(this);
    // Drive route results come back to this activity through onDriveRouteSearched.
    routeSearch.setRouteSearchListener(this);
    applyMapStyle(aMap);
    aMap.setMapCustomEnable(true);
    aMap.setOnMapLoadedListener(this);
    UiSettings uiSettings = aMap.getUiSettings();
    uiSettings.setLogoPosition(2);
    uiSettings.setZoomControlsEnabled(false);
    uiSettings.setMyLocationButtonEnabled(false);
    uiSettings.setTiltGesturesEnabled(false);
    aMap.setMyLocationEnabled(false);
    // The camera starts at the session's location at zoom 13.5 until fitCameraToShops refits it.
    animateToPosition(
        new LatLng(appSession.getLocation().lat, appSession.getLocation().lon),
        13.5f);
    aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
      @Override public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
      }
    });
  }

  private void searchDriveRoute() {
    List<LatLonPoint> wps = new ArrayList<>();
    for (int i = 0; i < wayPoints.size(); i++) {
      GetGpsRouteModel wp = wayPoints.get(i);
      // Every waypoint after the first is added as a pass-through point, while the first and last
      // waypoints also become the start and end.
      if (i > 0 && i < wayPoints.size()) {
        wps.add(new LatLonPoint(wp.lat, wp.lon));
      }
    }
    LatLonPoint start = new LatLonPoint(wayPoints.get(0).lat, wayPoints.get(0).lon);
    LatLonPoint end = new LatLonPoint(wayPoints.get(wayPoints.size() - 1).lat,
        wayPoints.get(wayPoints.size() - 1).lon);
    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
        2, wps, null, "");
    // The search runs asynchronously, and its result arrives in onDriveRouteSearched.
    routeSearch.calculateDriveRouteAsyn(query);
  }

  @SuppressWarnings("ConstantConditions") private void updateShopDistances() {
    // Rebuilds shops for the current tab, then checks the first shop, fits the camera to it and
    // shows its marker.
    filterShops();
    if (shops.size() > 0) {
      shops.get(0).checked = true;
      fitCameraToShops(shops.get(0));
      showShopMarker(shops.get(0));
      for (ShopModel shop : shops) {
        // Each shop is matched to the first scenic point whose id equals the shop's pointid; that
        // point's name and the straight-line distance to it, in meters, are stored on the shop.
        for (GetGpsRouteModel p : scenicPoints) {
          if (shop.pointid == p.id) {
            shop.pname = p.name;
            float distance = 0;
            // A zero or negative coordinate on either side leaves the distance at 0, so nothing is
            // measured from 0,0.
            if (shop.lat > 0 && shop.lon > 0 && p.lat > 0 && p.lon > 0) {
              distance = AMapUtils.calculateLineDistance(new LatLng(shop.lat, shop.lon),
                  new LatLng(p.lat, p.lon));
            }
            shop.distancestr = CommonUtils.formatDistance(distance);
            break;
          }
        }
      }
    }
    // Setting the adapter again makes the pager show the newly filtered list.
    setupShopAdapter();
  }

  private void filterShops() {
    // Every shop's checked flag is reset here, so after the caller's step only the chosen shop is
    // checked.
    shops.clear();
    for (ShopModel shop : allShops) {
      shop.checked = false;
      if (selectOption.equals("all")) {
        // In "all" mode the tab decides: selectType 0 keeps hotels and any other value keeps
        // restaurants. The single-type options ignore selectType.
        if (selectType == 0) {
          if (shop.isHotel()) {
            shops.add(shop);
          }
        } else {
          if (shop.isRestaurant()) {
            shops.add(shop);
          }
        }
      } else if (selectOption.equals("hotel")) {
        if (shop.isHotel()) {
          shops.add(shop);
        }
      } else if (selectOption.equals("restaurant")) {
        if (shop.isRestaurant()) {
          shops.add(shop);
        }
      }
    }
  }

  @Override public void initView(Bundle savedInstanceState) {
    // mapView.onCreate runs before initMap calls getMap.
    mapView.onCreate(savedInstanceState);
    // The route id "wid" defaults to 0 and the starting tab "selectType" defaults to 0.
    wayId = getIntent().getIntExtra("wid", 0);
    selectType = getIntent().getIntExtra("selectType", 0);
    selectOption = getIntent().getStringExtra("selectOption");
    if (TextUtils.isEmpty(selectOption)) {
      selectOption = "all";
    }
    routePresenter = new GpsRoutePresenter(this);
    merchantPresenter = new MerchantPresenter(this);
    // Order matters here: the tabs need selectOption, the map must exist before route data
    // arrives, and loading the route last starts the chain of route, then merchants.
    initTabsAndPager();
    initMap();
    routePresenter.loadGpsRoute(wayId, 0, 0);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_trip_shop_map;
  }

  @Override public void onBusRouteSearched(BusRouteResult result, int code) {
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }

  @Override public void onDriveRouteSearched(DriveRouteResult result, int code) {
    // Code 1000 is the success branch, and the first path is drawn. An empty success result draws
    // nothing, and any other code shows a toast with that code.
    if (code == 1000) {
      if (result != null && result.getPaths() != null) {
        if (result.getPaths().size() > 0) {
          com.orhanobut.logger.Logger.d(result.toString());
          final DrivePath drivePath = result.getPaths()
              .get(0);
          drawDrivePath(drivePath);
        }
      }
    } else {
      showToast("划线失败,ErrorCode=" + code);
    }
  }

  @Override public void onGpsRouteError(String errorMsg) {
    // Merchants are still loaded when the route fails, so the shop list can appear without a
    // route.
    merchantPresenter.loadMerchants(wayId);
    showToast(errorMsg);
  }

  @Override public void onGpsRouteLoaded(GpsRouteResp result) {
    // Merchants are requested even when the result has no points, in which case the previous route
    // points stay unchanged.
    merchantPresenter.loadMerchants(wayId);
    if (result != null && result.pointlist != null && result.pointlist.size() > 0) {
      scenicPoints.clear();
      wayPoints.clear();
      for (GetGpsRouteModel point : result.pointlist) {
        // Each point's distance is the straight line from the session's location, or 0 when either
        // side has a non-positive coordinate.
        float distance1 = 0;
        if (point.lat > 0 && point.lon > 0
            && appSession.getLatLng().latitude > 0
            && appSession.getLatLng().longitude > 0) {
          distance1 = AMapUtils.calculateLineDistance(new LatLng(point.lat, point.lon),
              appSession.getLatLng());
        }
        point.distance = distance1;
        // Points are split by type, and a point that is neither a waypoint nor a scenic point is
        // dropped.
        if (point.isWayPoint()) {
          wayPoints.add(point);
        } else if (point.isScenept()) {
          scenicPoints.add(point);
        }
      }
      if (wayPoints.size() > 0) {
        // The first and last waypoints wrap the scenic points. Example: waypoints A, B, C and
        // scenic points S1, S2 give A, S1, S2, C, and drawDrivePath then marks S1 as 1 and S2 as
        // 2.
        scenicPoints.add(0, wayPoints.get(0));
        scenicPoints.add(wayPoints.get(wayPoints.size() - 1));
      }
      searchDriveRoute();
    }
  }

  @Override public void onMapLoaded() {

  }

  @Override public void onError2(String errorMsg) {
    showToast(errorMsg);
  }

  @Override public void showMerchants(MerchantResp result) {
    if (result != null && result.manlist != null) {
      // Replaces the whole merchant list, then refilters and refreshes the pager; a null result or
      // null list keeps the previous shops.
      allShops.clear();
      allShops.addAll(result.manlist);
      updateShopDistances();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // The map view gets the activity's pause, resume, save and destroy calls, each forwarded right
    // after the matching super call.
    mapView.onPause();
    trackPageEnd("TripShopMap");
  }

  @Override protected void onResume() {
    super.onResume();
    mapView.onResume();
    trackPageStart("TripShopMap");
  }

  @Override public void onRideRouteSearched(RideRouteResult result, int code) {
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override public void onTabReselect(int position) {

  }

  @Override public void onTabSelect(int position) {
    // Switching tabs changes the filter: the adapter's views are cleared and the list is rebuilt
    // for the new tab, which also selects its first shop.
    selectType = position;
    shopAdapter.clearViews();
    updateShopDistances();
  }

  @Override public void onWalkRouteSearched(WalkRouteResult result, int code) {

  }

  @Override public void showMerchantDetail(MerchantResp result) {

  }
}
