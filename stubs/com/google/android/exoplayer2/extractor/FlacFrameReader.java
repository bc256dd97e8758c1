// Stand-in for ExoPlayer's FlacFrameReader (ExoPlayer is not served).
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class FlacFrameReader {

    private FlacFrameReader() {}

    /** The block size in samples that a frame header's 4-bit key gives; keys 6 and 7 read it from data. */
    public static int readFrameBlockSizeSamplesFromKey(ParsableByteArray data, int key) {
        if (key == 1) {
            return 192;
        } else if (key >= 2 && key <= 5) {
            return 576 << (key - 2);
        } else if (key == 6) {
            return data.readUnsignedByte() + 1;
        } else if (key == 7) {
            return data.J() + 1;
        } else if (key >= 8) {
            return 256 << (key - 8);
        }
        return -1;
    }
}
