// Stand-in for AnyChart's view (the renderer is not rebuilt here): an empty view that keeps the chart it is given.
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.anychart.charts.Pie;

public class AnyChartView extends View {

    private Pie chart;

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChart(Pie chart) {
        this.chart = chart;
    }

    public Pie getChart() {
        return chart;
    }
}
