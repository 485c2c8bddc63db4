// Stand-in for AMap's marker Animation (the map SDK is native, not on the JVM): a duration, played by nothing.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    long duration;

    public void setDuration(long duration) { this.duration = duration; }
    public long getDuration() { return duration; }
}
