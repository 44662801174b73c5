// Stand-in for the MPAndroidChart library: renders nothing; holds what the app hands it.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { RIGHT_TOP }

    private final float limit;
    private final String label;
    private int lineColor;
    private float lineWidth;
    private float[] dash;
    private LimitLabelPosition labelPosition;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }
    public int getLineColor() { return lineColor; }
    public void setLineColor(int color) { this.lineColor = color; }
    public float getLineWidth() { return lineWidth; }
    /**
     * Stored raw, whereas MPAndroidChart clamps the width to 0.2–12 and converts it from dp to
     * pixels.
     */
    public void setLineWidth(float width) { this.lineWidth = width; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[] { lineLength, spaceLength, phase };
    }

    public LimitLabelPosition getLabelPosition() { return labelPosition; }
    public void setLabelPosition(LimitLabelPosition position) { this.labelPosition = position; }
}
