// Stand-in for the MPAndroidChart library: renders nothing; holds what the app hands it.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR }

    private int circleColor;
    private int circleHoleColor;
    private float circleRadius;
    private float circleHoleRadius;
    private float lineWidth;
    private Mode mode;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private int highLightColor;
    private float highlightLineWidth;
    private float[] highlightDash;
    private boolean drawHighlightIndicators;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setCircleColor(int color) { this.circleColor = color; }
    public void setCircleHoleColor(int color) { this.circleHoleColor = color; }
    public float getCircleRadius() { return circleRadius; }
    /**
     * Stored raw, whereas MPAndroidChart ignores radii below 1 and converts dp to pixels.
     */
    public void setCircleRadius(float radius) { this.circleRadius = radius; }
    public float getCircleHoleRadius() { return circleHoleRadius; }
    public void setCircleHoleRadius(float radius) { this.circleHoleRadius = radius; }
    public float getLineWidth() { return lineWidth; }
    /**
     * Stored raw, whereas MPAndroidChart clamps the width to 0–10 and converts dp to pixels, so
     * getLineWidth gives what was passed in.
     */
    public void setLineWidth(float width) { this.lineWidth = width; }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }

    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }
    public Drawable getFillDrawable() { return fillDrawable; }
    public void setFillDrawable(Drawable drawable) { this.fillDrawable = drawable; }

    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { this.highLightColor = color; }
    public float getHighlightLineWidth() { return highlightLineWidth; }
    public void setHighlightLineWidth(float width) { this.highlightLineWidth = width; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new float[] { lineLength, spaceLength, phase };
    }
    public void setDrawHighlightIndicators(boolean enabled) { this.drawHighlightIndicators = enabled; }
}
