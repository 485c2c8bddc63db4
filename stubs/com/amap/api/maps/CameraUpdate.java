// Stand-in for AMap's CameraUpdate (native renderer, not on the JVM): a move of the camera, applied to the kept CameraPosition.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current);
}
