/*
 * Snaps a requested width or height to the nearest value in a fixed ascending table, so images are
 * requested at a small set of sizes. Values outside a table are clamped to its first or last
 * entry, and a value exactly between two entries goes to the smaller one.
 */
package com.evsanor.dravino.android.core.graphics;

public final class ImageSizeResolver {

    private static final int[] sWidths = new int[] { 40,80, 110, 160, 180, 240, 290, 302, 320, 360, 400, 480, 600, 640, 768, 800, 960 };
    private static final int[] sHeights = new int[] { 160, 210, 280, 320, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900,1000,1200, 1400, 1600};

    public static int findNearestByHeight(int height) {

        if (height <= sHeights[0]) return sHeights[0];
        if (height >= sHeights[sHeights.length - 1]) return sHeights[sHeights.length - 1];

        for (int i = 0; i < sHeights.length; i++) {
            if (sHeights[i] >= height) {
                if (i > 0) {

                    int dih = sHeights[i] - height;
                    int uh = sHeights[i - 1];
                    int udiff = height - uh;

                    // For example, 425 lies between 400 and 450: dih=25 and udiff=25, so 400 is
                    // returned. For 430, dih=20 is less than 30, so 450 is returned.
                    return (dih < udiff) ? sHeights[i] : uh;
                }
                else {
                    return sHeights[i];
                }
            }
        }

        return sHeights[0];
    }

    public static int findNearestByWidth(int width) {

        if (width <= sWidths[0]) return sWidths[0];
        if (width >= sWidths[sWidths.length - 1]) return sWidths[sWidths.length - 1];

        for (int i = 0; i < sWidths.length; i++) {
            if (sWidths[i] >= width) {
                if (i > 0) {

                    int dih = sWidths[i] - width;
                    int uh = sWidths[i - 1];
                    int udiff = width - uh;

                    // For example, 300 lies between 290 and 302: dih=2 is less than udiff=10, so
                    // 302 is returned.
                    return (dih < udiff) ? sWidths[i] : uh;
                }
                else {
                    return sWidths[i];
                }
            }
        }

        return sWidths[0];
    }

    /**
     * When the scaled height exceeds 500, the lookup uses 480/devicePxToDp. For example, with
     * height 300 and ratio 2, 600 is over 500, so 240 is looked up and gives 210. Otherwise,
     * heights above 1000 are capped at 1000.
     */
    public static int findNearestByHeight(int height, float devicePxToDp) {
        if (height * devicePxToDp > 500) {
            return ImageSizeResolver.findNearestByHeight((int)(480.0f / devicePxToDp));
        }
        if (height > 1000) {
            return ImageSizeResolver.findNearestByHeight(1000);
        }
        else {
            return ImageSizeResolver.findNearestByHeight(height);
        }
    }
}
