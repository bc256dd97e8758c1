// Stand-in for ExoPlayer's PositionHolder (ExoPlayer is not served).
package com.google.android.exoplayer2.extractor;

public final class PositionHolder {

    /** The position an extractor asks to seek to. */
    public long position;
}
