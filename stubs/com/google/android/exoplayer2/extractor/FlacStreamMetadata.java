// Stand-in for ExoPlayer's FlacStreamMetadata (ExoPlayer is not served): a FLAC STREAMINFO block and its seek table.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.ParsableBitArray;

import java.util.Collections;

import unnamed.Metadata;

public final class FlacStreamMetadata {

    /** Seek points: sample numbers in pointSampleNumbers, byte offsets from the first frame in pointOffsets. */
    public static final class SeekTable {

        public final long[] pointSampleNumbers;
        public final long[] pointOffsets;

        public SeekTable(long[] pointSampleNumbers, long[] pointOffsets) {
            this.pointSampleNumbers = pointSampleNumbers;
            this.pointOffsets = pointOffsets;
        }
    }

    public final int sampleRate;
    public final int channels;
    public final int bitsPerSample;
    public final long totalSamples;
    public final SeekTable seekTable;

    /** Parses the 34-byte STREAMINFO block at offset. */
    public FlacStreamMetadata(byte[] data, int offset) {
        ParsableBitArray bits = new ParsableBitArray();
        bits.reset(data, data.length);
        // ExoPlayer also keeps the block and frame sizes that these 80 bits skip.
        bits.skipBits(offset * 8 + 80);
        sampleRate = bits.readBits(20);
        channels = bits.readBits(3) + 1;
        bitsPerSample = bits.readBits(5) + 1;
        totalSamples = (long) bits.readBits(4) << 32 | (bits.readBits(32) & 0xFFFFFFFFL);
        seekTable = null;
    }

    private FlacStreamMetadata(FlacStreamMetadata other, SeekTable seekTable) {
        sampleRate = other.sampleRate;
        channels = other.channels;
        bitsPerSample = other.bitsPerSample;
        totalSamples = other.totalSamples;
        this.seekTable = seekTable;
    }

    public FlacStreamMetadata copyWithSeekTable(SeekTable seekTable) {
        return new FlacStreamMetadata(this, seekTable);
    }

    /**
     * ExoPlayer returns C.TIME_UNSET when totalSamples is 0; here that gives 0.
     */
    public long getDurationUs() {
        return totalSamples * 1_000_000L / sampleRate;
    }

    /** The format of the stream; streamMarkerAndInfo becomes its initialization data. */
    public Format getFormat(byte[] streamMarkerAndInfo, Metadata metadata) {
        // ExoPlayer first sets the last-metadata-block flag in byte 4 of streamMarkerAndInfo, sets
        // a maximum input size and PCM encoding, and appends the given metadata to the stream's
        // own.
        return new Format.Builder().setSampleMimeType("audio/flac").setAverageBitrate(sampleRate * channels * bitsPerSample)
                .setChannelCount(channels).setSampleRate(sampleRate)
                .setInitializationData(Collections.singletonList(streamMarkerAndInfo)).setMetadata(metadata).build();
    }
}
