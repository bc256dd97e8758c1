// Stand-in for ExoPlayer's DataReader (ExoPlayer is not served).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataReader {

    /** Reads up to length bytes; returns the number read, or -1 at the end of input. */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
