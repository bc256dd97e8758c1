// Stand-in for ExoPlayer's LoadEventInfo (ExoPlayer is not served): hands out load task ids.
package com.google.android.exoplayer2.source;

import java.util.concurrent.atomic.AtomicLong;

public final class LoadEventInfo {

    private static final AtomicLong nextId = new AtomicLong();

    private LoadEventInfo() {}

    /** A new, unique load task id. */
    public static long getNewId() {
        return nextId.getAndIncrement();
    }
}
