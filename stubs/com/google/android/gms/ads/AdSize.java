// Stand-in for Google Mobile Ads' banner size.
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;
    final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }
}
