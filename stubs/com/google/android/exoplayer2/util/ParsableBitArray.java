// Stand-in for ExoPlayer's ParsableBitArray (ExoPlayer is not served): reads bits, most significant first.
package com.google.android.exoplayer2.util;

public final class ParsableBitArray {

    private byte[] data = new byte[0];
    private int bitPosition;

    /**
     * The limit is ignored here; ExoPlayer's keeps it as the byte limit.
     */
    public void reset(byte[] data, int limit) {
        this.data = data;
        bitPosition = 0;
    }

    public void skipBits(int bits) {
        bitPosition += bits;
    }

    public int readBits(int bits) {
        int value = 0;
        for (int i = 0; i < bits; i++, bitPosition++) {
            value = value << 1 | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
        }
        return value;
    }
}
