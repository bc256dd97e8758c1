// Stand-in for ExoPlayer's SampleQueue (ExoPlayer is not served): keeps the samples written to it.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SampleQueue implements TrackOutput {

    public Format format;
    public final List<Long> timesUs = new ArrayList<>();
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private long sampleOffsetUs;

    /** The number of samples written. */
    public int getWriteIndex() {
        return timesUs.size();
    }

    /** Sets the offset added to the times of samples written from now on. */
    public void setSampleOffsetUs(long sampleOffsetUs) {
        this.sampleOffsetUs = sampleOffsetUs;
    }

    @Override
    public void format(Format format) {
        this.format = format;
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        byte[] buffer = new byte[length];
        int read = input.read(buffer, 0, length);
        if (read == -1 && !allowEndOfInput) {
            throw new java.io.EOFException();
        }
        data.write(buffer, 0, Math.max(read, 0));
        return read;
    }

    @Override
    public void sampleData(ParsableByteArray source, int length, int sampleDataPart) {
        data.write(source.getData(), source.getPosition(), length);
        source.Q(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
        // Only the time is kept; flags, size, offset and crypto data are dropped, whereas
        // ExoPlayer's queue records them for each sample.
        timesUs.add(timeUs + sampleOffsetUs);
    }
}
