// Stand-in for ExoPlayer's TimestampAdjuster (ExoPlayer is not served): maps 90 kHz stream times to playback times.
package com.google.android.exoplayer2.util;

public final class TimestampAdjuster {

    private static final long TIME_UNSET = -9223372036854775807L;
    private static final long MAX_PTS_PLUS_ONE = 0x200000000L;

    private final long firstSampleTimestampUs;
    private long timestampOffsetUs = TIME_UNSET;
    private long lastUnadjustedTimestampUs = TIME_UNSET;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    /** Returns the offset added to stream times, or TIME_UNSET before the first sample. */
    public long getTimestampOffsetUs() {
        return timestampOffsetUs;
    }

    /** Adjusts a time in microseconds; the first one fixes the offset. */
    public long adjustSampleTimestamp(long timeUs) {
        if (timeUs == TIME_UNSET) {
            return TIME_UNSET;
        }
        // The first sample always sets the offset here; ExoPlayer's adjuster keeps the offset at
        // zero when made with its do-not-offset value.
        if (timestampOffsetUs == TIME_UNSET) {
            timestampOffsetUs = firstSampleTimestampUs - timeUs;
        }
        lastUnadjustedTimestampUs = timeUs;
        return timeUs + timestampOffsetUs;
    }

    /** Adjusts a 33-bit 90 kHz time, following its wrap-around. */
    public long adjustTsTimestamp(long pts90Khz) {
        if (pts90Khz == TIME_UNSET) {
            return TIME_UNSET;
        }
        if (lastUnadjustedTimestampUs != TIME_UNSET) {
            long lastPts = lastUnadjustedTimestampUs * 90000 / 1000000;
            pts90Khz += MAX_PTS_PLUS_ONE * Math.round((lastPts - pts90Khz) / (double) MAX_PTS_PLUS_ONE);
        }
        return adjustSampleTimestamp(pts90Khz * 1000000 / 90000);
    }
}
