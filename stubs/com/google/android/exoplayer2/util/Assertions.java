// Stand-in for ExoPlayer's Assertions (ExoPlayer is not served).
package com.google.android.exoplayer2.util;

public final class Assertions {

    private Assertions() {}

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkStateNotNull(T reference) {
        checkState(reference != null);
        return reference;
    }
}
