// Stand-in for ExoPlayer's FlacSeekTableSeekMap (ExoPlayer is not served): seeks through a FLAC seek table.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.util.Util;

public final class FlacSeekTableSeekMap implements SeekMap {

    private final FlacStreamMetadata metadata;
    private final long firstFrameOffset;

    public FlacSeekTableSeekMap(FlacStreamMetadata metadata, long firstFrameOffset) {
        this.metadata = metadata;
        this.firstFrameOffset = firstFrameOffset;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return metadata.getDurationUs();
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // ExoPlayer checks that the seek table is set and throws IllegalStateException; here a
        // null table gives a NullPointerException.
        long[] samples = metadata.seekTable.pointSampleNumbers;
        long targetSample = Util.constrainValue(timeUs * metadata.sampleRate / 1_000_000L, 0, metadata.totalSamples - 1);
        int index = Util.binarySearchFloor(samples, targetSample, true, false);
        SeekPoint first = point(index);
        if (first.timeUs == timeUs || index == samples.length - 1) {
            return new SeekPoints(first);
        }
        return new SeekPoints(first, point(index + 1));
    }

    private SeekPoint point(int index) {
        if (index < 0) {
            return new SeekPoint(0, firstFrameOffset);
        }
        return new SeekPoint(metadata.seekTable.pointSampleNumbers[index] * 1_000_000L / metadata.sampleRate,
                firstFrameOffset + metadata.seekTable.pointOffsets[index]);
    }
}
