// Stand-in for AnyChart's data entry: one point of a chart, as named values.
package com.anychart.chart.common.dataentry;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataEntry {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
