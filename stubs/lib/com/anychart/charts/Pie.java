// Stand-in for AnyChart's pie chart: it draws nothing and keeps the entries it is given.
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.List;

public class Pie {

    private List<DataEntry> data;

    public void data(List<DataEntry> data) {
        this.data = data;
    }

    public List<DataEntry> getData() {
        return data;
    }
}
