// Stand-in for AMap's UiSettings (native renderer, not on the JVM): keeps the switches the code sets.
package com.amap.api.maps;

public class UiSettings {
    private int logoPosition;
    private boolean zoomControls = true, myLocationButton, tiltGestures = true, scaleControls, zoomGestures = true, allGestures = true;

    public void setLogoPosition(int position) { logoPosition = position; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public void setTiltGesturesEnabled(boolean b) { tiltGestures = b; }
    public void setScaleControlsEnabled(boolean b) { scaleControls = b; }
    public void setZoomGesturesEnabled(boolean b) { zoomGestures = b; }
    public void setAllGesturesEnabled(boolean b) { allGestures = b; zoomGestures = b; tiltGestures = b; }
}
