// Stand-in for the MPAndroidChart library: renders nothing; holds what the app hands it.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
