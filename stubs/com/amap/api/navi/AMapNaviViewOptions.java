// Stand-in for AMap's AMapNaviViewOptions (navigation engine, native, not served): the switches the code sets on the navi view.
package com.amap.api.navi;

public class AMapNaviViewOptions {
    private boolean layoutVisible = true, trafficBarEnabled = true, realCrossDisplay = true, modeCrossDisplay = true;

    public void setLayoutVisible(boolean b) { layoutVisible = b; }
    public boolean isLayoutVisible() { return layoutVisible; }
    public void setTrafficBarEnabled(boolean b) { trafficBarEnabled = b; }
    public boolean isTrafficBarEnabled() { return trafficBarEnabled; }
    public void setRealCrossDisplayShow(boolean b) { realCrossDisplay = b; }
    public boolean isRealCrossDisplayShow() { return realCrossDisplay; }
    public void setModeCrossDisplayShow(boolean b) { modeCrossDisplay = b; }
    public boolean isModeCrossDisplayShow() { return modeCrossDisplay; }
}
