// Stand-in for the MPAndroidChart library: renders nothing; holds what the app hands it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private MarkerView marker;
    private Highlight[] highlighted;
    private String noDataText;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground;
    private float[] extraOffsets = new float[4];
    private float visibleXRangeMaximum = Float.NaN;
    private float viewX = Float.NaN;
    private int animateYDuration;
    private int animateYCount;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { }

    public T getData() { return data; }
    public void setData(T data) { this.data = data; }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    public MarkerView getMarker() { return marker; }
    public void setMarker(MarkerView marker) { this.marker = marker; }

    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String text) { this.noDataText = text; }

    public boolean isTouchEnabled() { return touchEnabled; }
    public void setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean enabled) { this.dragEnabled = enabled; }
    public boolean isScaleEnabled() { return scaleEnabled; }
    public void setScaleEnabled(boolean enabled) { this.scaleEnabled = enabled; }
    public boolean isPinchZoomEnabled() { return pinchZoom; }
    public void setPinchZoom(boolean enabled) { this.pinchZoom = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { this.doubleTapToZoomEnabled = enabled; }
    public boolean isDrawGridBackgroundEnabled() { return drawGridBackground; }
    public void setDrawGridBackground(boolean enabled) { this.drawGridBackground = enabled; }

    public float[] getExtraOffsets() { return extraOffsets.clone(); }
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[] { left, top, right, bottom };
    }

    public float getVisibleXRangeMaximum() { return visibleXRangeMaximum; }
    public void setVisibleXRangeMaximum(float range) { this.visibleXRangeMaximum = range; }
    // Last x passed to moveViewToX; NaN if never called.
    public float getViewX() { return viewX; }
    public void moveViewToX(float x) { this.viewX = x; }

    // Records the request only; nothing animates.
    public void animateY(int durationMillis) {
        animateYDuration = durationMillis;
        animateYCount++;
    }
    public int getAnimateYDuration() { return animateYDuration; }
    public int getAnimateYCount() { return animateYCount; }

    public Highlight[] getHighlighted() { return highlighted; }

    // Stores the highlight and hands the hit entry to the marker; null (or a miss) clears it.
    public void highlightValue(Highlight h) {
        Entry e = h == null ? null : entryFor(h.getX(), h.getDataSetIndex());
        highlighted = e == null ? null : new Highlight[] { h };
        if (e != null && marker != null) marker.refreshContent(e, h);
    }

    public void highlightValue(float x, int dataSetIndex) {
        Entry e = entryFor(x, dataSetIndex);
        highlightValue(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex));
    }

    private Entry entryFor(float x, int dataSetIndex) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()) return null;
        for (Entry e : data.getDataSetByIndex(dataSetIndex).getEntries()) {
            if (e.getX() == x) return e;
        }
        return null;
    }
}
