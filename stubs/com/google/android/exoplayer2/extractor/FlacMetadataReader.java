// Stand-in for ExoPlayer's FlacMetadataReader (ExoPlayer is not served).
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Arrays;

public final class FlacMetadataReader {

    private FlacMetadataReader() {}

    /** Reads a SEEKTABLE block (4-byte block header, then 18-byte points); placeholder points are dropped. */
    public static FlacStreamMetadata.SeekTable readSeekTableMetadataBlock(ParsableByteArray data) {
        data.Q(1);
        int pointCount = data.readUnsignedInt24() / 18;
        long[] sampleNumbers = new long[pointCount];
        long[] offsets = new long[pointCount];
        int count = 0;
        for (int i = 0; i < pointCount; i++) {
            long sampleNumber = data.readUnsignedInt() << 32 | data.readUnsignedInt();
            long offset = data.readUnsignedInt() << 32 | data.readUnsignedInt();
            data.Q(2);
            // ExoPlayer stops at the first placeholder point; this loop reads every point and
            // drops each placeholder.
            if (sampleNumber != -1) {
                sampleNumbers[count] = sampleNumber;
                offsets[count++] = offset;
            }
        }
        return new FlacStreamMetadata.SeekTable(Arrays.copyOf(sampleNumbers, count), Arrays.copyOf(offsets, count));
    }
}
