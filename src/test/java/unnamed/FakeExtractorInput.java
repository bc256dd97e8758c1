/*
 * Serves an ExtractorInput from a byte array, with a read position and a separate peek position
 * that runs ahead of it. Reads copy from the read position and move both positions; peeks move
 * only the peek position, until resetPeekPosition or a read brings it back. The length is reported
 * only when lengthKnown and is -1 otherwise, so tests can exercise streams of unknown length.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.EOFException;

/** An {@link ExtractorInput} over a byte array, of known or unknown length. */
final class FakeExtractorInput implements ExtractorInput {

    private final byte[] data;
    private final boolean lengthKnown;
    private int position;
    private int peekPosition;

    FakeExtractorInput(byte[] data, boolean lengthKnown) {
        this.data = data;
        this.lengthKnown = lengthKnown;
    }

    void setPosition(long position) {
        // Moves both positions, dropping any peek; the int cast is bounded by the array size.
        this.position = peekPosition = (int) position;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws EOFException {
        // A read starts at the read position, dropping any outstanding peek, and moves the read
        // position only if the whole copy succeeds; on EOF it stays put.
        peekPosition = position;
        peekFully(target, offset, length);
        position = peekPosition;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws EOFException {
        // All or nothing: peeking 4 bytes at 8 of a 10-byte array throws before copying and leaves
        // the peek position unchanged.
        if (peekPosition + length > data.length) {
            throw new EOFException();
        }
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
    }

    @Override
    public void skipFully(int length) throws EOFException {
        readFully(new byte[length], 0, length);
    }

    @Override
    public int skip(int length) {
        // Returns -1 only when already at the end. Otherwise it skips up to what is left: asking
        // for 10 with 3 left skips 3.
        if (position == data.length) {
            return -1;
        }
        int skipped = Math.min(length, data.length - position);
        setPosition(position + skipped);
        return skipped;
    }

    @Override
    public void resetPeekPosition() {
        peekPosition = position;
    }

    @Override
    public long getPeekPosition() {
        return peekPosition;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return lengthKnown ? data.length : -1;
    }
}
