// Stand-in for ExoPlayer's ExtractorUtil (ExoPlayer is not served).
package com.google.android.exoplayer2.extractor;

import java.io.EOFException;
import java.io.IOException;

public final class ExtractorUtil {

    private ExtractorUtil() {}

    /** Peeks length bytes; returns false at the end of input when allowEndOfInput is set. */
    public static boolean peekFullyQuietly(ExtractorInput input, byte[] output, int offset, int length,
            boolean allowEndOfInput) throws IOException {
        try {
            input.peekFully(output, offset, length);
            return true;
        } catch (EOFException e) {
            if (allowEndOfInput) {
                return false;
            }
            throw e;
        }
    }
}
