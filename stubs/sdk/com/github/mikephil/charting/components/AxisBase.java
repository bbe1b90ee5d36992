// Stand-in for MPAndroidChart's AxisBase: an axis's range (set by the app, else from the data), its
// labels and their formatter. Line and grid styling only matters to the full renderer, which does
// not run here.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private Float customMinimum;
    private Float customMaximum;
    private float dataMinimum;
    private float dataMaximum;
    private int labelCount = 6;
    private boolean drawLabels = true;
    private IAxisValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        customMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = max;
    }

    /** The chart hands in its data's range; a set minimum or maximum takes precedence. */
    public void setDataRange(float min, float max) {
        dataMinimum = min;
        dataMaximum = max > min ? max : min + 1;
    }

    public float getAxisMinimum() {
        return customMinimum != null ? customMinimum : dataMinimum;
    }

    public float getAxisMaximum() {
        return customMaximum != null ? customMaximum : dataMaximum;
    }

    /** The labels are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of a value: the formatter's, else the value itself. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    public void setGranularity(float granularity) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setAxisLineColor(int color) {
    }
}
