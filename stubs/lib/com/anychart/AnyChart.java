// Stand-in for the AnyChart library (a chart renderer, not rebuilt here): makes the charts the app asks for.
package com.anychart;

import com.anychart.charts.Pie;

public class AnyChart {

    public static Pie pie() {
        return new Pie();
    }
}
