// Stand-in for ExoPlayer's Extractor (ExoPlayer is not served).
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface Extractor {

    /** Initializes the extractor with its output. */
    void init(ExtractorOutput output);

    /** Whether the input looks like this extractor's format. */
    boolean sniff(ExtractorInput input) throws IOException;

    /** Reads from the input: 0 to continue, 1 to seek to seekPosition.position, -1 at the end of input. */
    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
