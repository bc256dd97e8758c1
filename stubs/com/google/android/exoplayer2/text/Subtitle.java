// Stand-in for ExoPlayer's Subtitle (ExoPlayer is not served): cues at event times.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface Subtitle {

    /** The index of the first event after timeUs, or -1. */
    int getNextEventTimeIndex(long timeUs);

    /** The cues to show at timeUs. */
    List<Cue> getCues(long timeUs);

    /** The time of event index. */
    long getEventTime(int index);

    /** The number of events. */
    int getEventTimeCount();
}
