// Stand-in for AMap's AMapNaviViewOptions (navigation engine, native, not served): the switches the code sets on the navi view.
package com.amap.api.navi;

public class AMapNaviViewOptions {
    private boolean layoutVisible = true, trafficBarEnabled = true, realCrossDisplay = true, modeCrossDisplay = true;

    public void setLayoutVisible(boolean b) { layoutVisible = b; }
    public void setTrafficBarEnabled(boolean b) { trafficBarEnabled = b; }
    public void setRealCrossDisplayShow(boolean b) { realCrossDisplay = b; }
    public void setModeCrossDisplayShow(boolean b) { modeCrossDisplay = b; }
}
