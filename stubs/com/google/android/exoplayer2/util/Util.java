// Stand-in for ExoPlayer's Util (ExoPlayer is not served): only the helpers its callers use.
package com.google.android.exoplayer2.util;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Objects;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class Util {

    private Util() {}

    public static <T> T castNonNull(T value) {
        return value;
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int constrainValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** Returns timestamp * multiplier / divisor without overflow. */
    public static long scaleLargeTimestamp(long timestamp, long multiplier, long divisor) {
        // Exact BigInteger arithmetic here, whereas ExoPlayer's falls back to a double factor when
        // neither divisor nor multiplier divides the other, so low digits can differ.
        return BigInteger.valueOf(timestamp).multiply(BigInteger.valueOf(multiplier))
                .divide(BigInteger.valueOf(divisor)).longValue();
    }

    /** Returns the index of the largest element not greater than value (binary search floor). */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index > 0 && array[index - 1] == value) {
                index--;
            }
            if (!inclusive) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /** Inflates input's remaining bytes into output; returns whether that succeeded. */
    public static boolean inflate(ParsableByteArray input, ParsableByteArray output, Inflater inflater) {
        if (input.bytesLeft() <= 0) {
            return false;
        }
        byte[] out = output.capacity() < input.bytesLeft() ? new byte[2 * input.bytesLeft()] : output.getData();
        // A null inflater fails here, whereas ExoPlayer's inflate makes a new Inflater when given
        // null.
        inflater.setInput(input.getData(), input.getPosition(), input.bytesLeft());
        try {
            int size = 0;
            while (true) {
                size += inflater.inflate(out, size, out.length - size);
                if (inflater.finished()) {
                    output.reset(out, size);
                    return true;
                }
                if (inflater.needsDictionary() || inflater.needsInput()) {
                    return false;
                }
                if (size == out.length) {
                    out = Arrays.copyOf(out, out.length * 2);
                }
            }
        } catch (DataFormatException e) {
            return false;
        } finally {
            inflater.reset();
        }
    }
}
