/*
 * Keeps a screen supplied with periodic device locations through the AMap location client.
 * initView runs the subclass's initPage, then asks for coarse and fine location permission. On
 * grant it marks the trip running in the app session and builds and starts the client; on denial
 * it marks the trip not running. Each successful fix is kept in currentLocation, handed to
 * onLocationUpdated, and copied into the session's RBLocation. Updates pause in onPause and resume
 * in onResume while a client exists, and stopLocation drops the client so a later startLocation
 * builds a fresh one.
 */
package com.meldelix.roadbook.ui.activity;

import android.Manifest;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.model.RBLocation;

public abstract class LocationBaseActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Last fix whose error code was 0; null until the first successful update arrives.
     */
    protected AMapLocation currentLocation;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private void requestLocationPermission(){
        new com.tbruyelle.rxpermissions.RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if(result){
                            appSession.setTripRunning(true);
                            initLocation();
                        }else{
                            appSession.setTripRunning(false);
                        }
                    }
                });
    }

    private void initLocation(){
        // The client and its option are built only once; later calls just restart the existing
        // client.
        if(locationClient==null){
            //初始化client
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(2000);
            // Together with the 2000 ms interval set above, a fix is requested about every two
            // seconds, GPS is not given priority, and cached locations may be returned.
            locationOption.setGpsFirst(false);
            locationOption.setLocationCacheEnable(true);
            locationClient.setLocationOption(locationOption);
            // Registers this activity as the listener, so every fix arrives in onLocationChanged.
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initPage runs first, so a subclass sets up its page before permission is asked and
        // before any fix can be delivered.
        initPage(savedInstanceState);
        requestLocationPermission();
    }

    public abstract void onLocationUpdated(AMapLocation location);

    public abstract void initPage(Bundle savedInstanceState);

    @Override
    public int getLayoutId() {
        return 0;
    }

    protected void stopLocation(){
        if(locationClient!=null){
            locationClient.stopLocation();
            // Nulling the client makes onPause and onResume skip it and lets startLocation build a
            // new one through initLocation.
            locationClient=null;
            locationOption=null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(locationClient!=null){
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means a usable fix; the subclass is told before the session copy is
        // updated.
        if (aMapLocation.getErrorCode() == 0) {
            currentLocation=aMapLocation;
            onLocationUpdated(aMapLocation);
            // Copies latitude, longitude, bearing and speed into the session's location object,
            // then stores it back in the session.
            RBLocation loc=appSession.getLocation();
            loc.lat=aMapLocation.getLatitude();
            loc.lon=aMapLocation.getLongitude();
            loc.bearing=aMapLocation.getBearing();
            loc.speed=aMapLocation.getSpeed();
            appSession.setLocation(loc);
        }else{
            // Other nonzero codes are ignored; only code 12 shows a toast asking the user to turn
            // on location permission.
            if(aMapLocation.getErrorCode()==12){
                showToast("请打开定位权限");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(locationClient!=null){
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(locationClient!=null){
            locationClient.startLocation();
        }
    }

    protected void startLocation(){
        // Restarts an existing client, or builds one through initLocation, which does not ask for
        // permission again.
        if(locationClient!=null){
            locationClient.startLocation();
        }else{
            initLocation();
        }
    }
}
