// Stand-in for the MPAndroidChart library: renders nothing; holds what the app hands it.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private Chart<?> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public Chart<?> getChartView() { return chartView; }
    public void setChartView(Chart<?> chart) { this.chartView = chart; }

    /**
     * Empty here; MPAndroidChart's version measures and lays out the marker view.
     */
    public void refreshContent(Entry e, Highlight highlight) { }

    public MPPointF getOffset() { return new MPPointF(0f, 0f); }
}
