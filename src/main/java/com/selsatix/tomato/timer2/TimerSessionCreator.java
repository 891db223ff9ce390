/*
 * Rebuilds TimerSession objects from a Parcel for TimerSession.CREATOR. The untyped
 * Parcelable.Creator methods forward to typed helpers that return TimerSession.
 */
package com.selsatix.tomato.timer2;

import android.os.Parcel;
import android.os.Parcelable;

final class TimerSessionCreator implements Parcelable.Creator{


    public TimerSession createSession(Parcel in) {
        // Reads an int, then four longs, in the order writeToParcel wrote them: start, end, break,
        // duration.
        int type = in.readInt();
        long startTime= in.readLong();
        long endTime  = in.readLong();
        long breakTime= in.readLong();
        long duration= in.readLong();
        TimerSession session = new TimerSession();
        session.setType(type);
        session.setStartTime(startTime);
        session.setEndTime(endTime);
        session.setBreakTime(breakTime);
        session.setDuration(duration);
        return session;
    }

    public TimerSession[] createArray(int size) {
        return new TimerSession[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createSession(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
