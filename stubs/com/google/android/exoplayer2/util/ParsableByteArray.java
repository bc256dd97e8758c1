// Stand-in for ExoPlayer's ParsableByteArray (ExoPlayer is not served): a byte array with a read position and a limit.
package com.google.android.exoplayer2.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ParsableByteArray {

    private byte[] data;
    private int position;
    private int limit;

    public ParsableByteArray() {
        data = new byte[0];
    }

    public ParsableByteArray(int limit) {
        data = new byte[limit];
        this.limit = limit;
    }

    public void reset(int limit) {
        reset(capacity() < limit ? new byte[limit] : data, limit);
    }

    public void reset(byte[] data) {
        reset(data, data.length);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int f() {
        return limit;
    }

    /**
     * No range check here, whereas ExoPlayer's setLimit rejects a limit below 0 or above the
     * capacity.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPosition() {
        return position;
    }

    /**
     * No range check here, whereas ExoPlayer's setPosition rejects a position below 0 or past the
     * limit.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public byte[] getData() {
        return data;
    }

    public int capacity() {
        return data.length;
    }

    public void Q(int bytes) {
        setPosition(position + bytes);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int peekUnsignedByte() {
        return data[position] & 0xFF;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int J() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return J() << 8 | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return n() & 0xFFFFFFFFL;
    }

    public int n() {
        return J() << 16 | J();
    }

    public long readLittleEndianUnsignedInt() {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (long) readUnsignedByte() << (8 * i);
        }
        return value;
    }

    public long readLittleEndianLong() {
        return readLittleEndianUnsignedInt() | readLittleEndianUnsignedInt() << 32;
    }

    /** Reads a long coded as UTF-8 characters are (FLAC frame and sample numbers). */
    public long readUtf8EncodedLong() {
        int first = readUnsignedByte();
        int extra = 0;
        while ((first & 0x80) != 0 && extra < 7 && (first & (0x40 >> extra)) != 0) {
            extra++;
        }
        if ((first & 0xC0) == 0x80 || extra == 7) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + first);
        }
        long value = first & (0x7F >> (extra == 0 ? 0 : extra + 1));
        for (int i = 0; i < extra; i++) {
            int next = readUnsignedByte();
            if ((next & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + next);
            }
            value = value << 6 | (next & 0x3F);
        }
        return value;
    }

    public String readString(int length) {
        return readString(length, StandardCharsets.UTF_8);
    }

    public String readString(int length, Charset charset) {
        String result = new String(data, position, length, charset);
        position += length;
        return result;
    }
}
