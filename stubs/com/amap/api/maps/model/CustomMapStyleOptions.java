// Stand-in for AMap's CustomMapStyleOptions (the map SDK is native, not on the JVM): a custom style file path.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private String styleDataPath;

    public CustomMapStyleOptions setStyleDataPath(String path) { styleDataPath = path; return this; }
}
