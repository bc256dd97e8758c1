package com.qq.e.ads.nativ;

/** Stand-in for the GDT SDK's ad size in dp (-2: wrap content). */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
