// Stand-in for ExoPlayer's C constants (ExoPlayer is not served).
package com.google.android.exoplayer2;

public final class C {

    public static final long MICROS_PER_SECOND = 1_000_000L;

    private C() {}
}
