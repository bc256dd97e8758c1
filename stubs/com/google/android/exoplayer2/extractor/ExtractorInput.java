// Stand-in for ExoPlayer's ExtractorInput (ExoPlayer is not served): a readable input that can also be peeked ahead.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

/**
 * ExoPlayer's interface also extends DataReader and declares peek, advancePeekPosition and
 * allowEndOfInput overloads; none exist here.
 */
public interface ExtractorInput {

    /** Reads length bytes and moves the peek position to the new position; throws EOFException at the end of input. */
    void readFully(byte[] target, int offset, int length) throws IOException;

    /** Peeks length bytes at the peek position and advances it; throws EOFException at the end of input. */
    void peekFully(byte[] target, int offset, int length) throws IOException;

    void skipFully(int length) throws IOException;

    /** Skips up to length bytes; returns the number skipped, or -1 at the end of input. */
    int skip(int length) throws IOException;

    void resetPeekPosition();

    long getPeekPosition();

    long getPosition();

    /** The length of the input, or -1 when unknown. */
    long getLength();
}
