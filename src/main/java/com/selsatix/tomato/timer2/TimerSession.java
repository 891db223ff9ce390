/*
 * A Parcelable holder for one timer session: an int type code plus start, end, break and duration
 * longs. markStart stamps the start with the current wall-clock time. writeToParcel writes the
 * five fields in a fixed order, and TimerSessionCreator reads them back in that same order.
 */
package com.selsatix.tomato.timer2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Record the working interval
 */
public  class TimerSession implements Parcelable {

    private int type;
    private long startTime;
    private long endTime;
    private long breakTime;
    private long duration;


    public long getDuration() {
        return duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * System.currentTimeMillis follows the device clock, so a clock change shifts later
     * comparisons with this value.
     */
    public void markStart() {
        this.startTime = System.currentTimeMillis();
    }

    public void setBreakTime(long breakTime) {
        this.breakTime = breakTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getBreakTime() {
        return breakTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(breakTime);
        dest.writeLong(duration);
    }

    /**
     * Android looks up this creator by the field name CREATOR when unparceling.
     */
    public static final Parcelable.Creator CREATOR = new TimerSessionCreator();


}
