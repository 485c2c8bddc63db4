// Stand-in for AMap's DrivePath (AMap's map-data servers are not reachable): one planned drive path, its legs and totals.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Unlike the SDK's path, this one keeps only the steps, the length, the seconds and the strategy,
 * and it has no getter for the length or the strategy.
 */
public class DrivePath implements Parcelable {
    private final List<DriveStep> steps;
    private final float distance;
    private final long duration;
    private final int strategy;

    DrivePath(List<DriveStep> steps, float distance, long duration, int strategy) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
        this.strategy = strategy;
    }

    public List<DriveStep> getSteps() { return steps; }
    /** Seconds. */
    public long getDuration() { return duration; }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(steps);
        dest.writeFloat(distance);
        dest.writeLong(duration);
        dest.writeInt(strategy);
    }
    public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
        @Override public DrivePath createFromParcel(Parcel in) {
            return new DrivePath(in.createTypedArrayList(DriveStep.CREATOR), in.readFloat(), in.readLong(), in.readInt());
        }
        @Override public DrivePath[] newArray(int size) { return new DrivePath[size]; }
    };
}
