package com.qq.e.ads.nativ;


/** Stand-in for the GDT ad SDK's ADSize (the SDK is served by no registry; an ad service is not rebuilt): a width and height. */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
