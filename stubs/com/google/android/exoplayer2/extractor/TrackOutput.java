// Stand-in for ExoPlayer's TrackOutput (ExoPlayer is not served): receives a track's format and samples.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public interface TrackOutput {

    /** Crypto data of a sample (no encrypted samples are read here). */
    final class CryptoData {
        /**
         * ExoPlayer's CryptoData carries mode, key and pattern fields; here it has none and cannot
         * be built, so only null can be passed.
         */
        private CryptoData() {}
    }

    void format(Format format);

    /** Appends up to length bytes read from input to the current sample; -1 at the end of input. */
    int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException;

    /** Appends length bytes of data to the current sample. */
    void sampleData(ParsableByteArray data, int length, int sampleDataPart);

    /** Ends a sample of size bytes ending offset bytes before the last appended byte. */
    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    default int sampleData(DataReader input, int length, boolean allowEndOfInput) throws IOException {
        return c0.a(this, input, length, allowEndOfInput);
    }

    default void sampleData(ParsableByteArray data, int length) {
        c0.b(this, data, length);
    }
}
