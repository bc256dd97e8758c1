// Stand-in for ExoPlayer's DummyTrackOutput (ExoPlayer is not served): a track output that drops what it gets.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class DummyTrackOutput implements TrackOutput {

    private final byte[] scratch = new byte[4096];

    @Override
    public void format(Format format) {}

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        int read = input.read(scratch, 0, Math.min(scratch.length, length));
        if (read == -1 && !allowEndOfInput) {
            throw new java.io.EOFException();
        }
        return read;
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        data.Q(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {}
}
