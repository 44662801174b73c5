// Stand-in for the MPAndroidChart library: renders nothing; holds what the app hands it.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor;
    private float textSize;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { this.textColor = color; }
    public float getTextSize() { return textSize; }
    /**
     * Stored raw; the library clamps to 6–24 and converts from dp.
     */
    public void setTextSize(float size) { this.textSize = size; }
}
