// Stand-in for AMap's CustomMapStyleOptions (the map SDK is native, not on the JVM): a custom style file path.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private String styleDataPath;
    private boolean enable = true;

    public CustomMapStyleOptions setStyleDataPath(String path) { styleDataPath = path; return this; }
    public String getStyleDataPath() { return styleDataPath; }
    public CustomMapStyleOptions setEnable(boolean enable) { this.enable = enable; return this; }
    public boolean isEnable() { return enable; }
}
