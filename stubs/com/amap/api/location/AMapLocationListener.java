// Stand-in for AMap's AMapLocationListener (AMap's location SDK): receives each fix of the client.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
