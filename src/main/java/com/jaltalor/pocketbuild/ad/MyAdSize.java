/*
 * Ad width and height in dp, where -1 and -2 are flags for full width and automatic height.
 */
package com.jaltalor.pocketbuild.ad;

/**
 * 广告尺寸（dp）。预设尺寸按实例比较，其余尺寸用new MyAdSize(宽, 高)
 */
public class MyAdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public static final MyAdSize BIGBANNER = new MyAdSize(320, 100);
    public static final MyAdSize SMALLBANNER = new MyAdSize(320, 50);
    public static final MyAdSize SMARTBANNER = new MyAdSize(FULL_WIDTH, AUTO_HEIGHT);
    public static final MyAdSize MEDIUMRECTANGLE = new MyAdSize(300, 250);
    /**
     * Same values as SMARTBANNER but its own instance, so an identity check can tell native size
     * from smart banner.
     */
    public static final MyAdSize NATIVESIZE = new MyAdSize(FULL_WIDTH, AUTO_HEIGHT);

    public final int width;
    public final int height;

    public MyAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
