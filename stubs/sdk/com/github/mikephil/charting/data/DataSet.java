// Stand-in for MPAndroidChart's DataSet: a labelled list of entries with its colour, its axis and
// the range of its values. Value labels are not drawn by the placeholder chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis.AxisDependency;

import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected final List<T> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
    private float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
        for (T e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
        }
        calcMinMaxY(xMin, xMax);
    }

    /** Sets the y range to that of the entries whose x lies from fromX to toX. */
    public void calcMinMaxY(float fromX, float toX) {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T e : values) {
            if (e.getX() >= fromX && e.getX() <= toX) {
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /** The entry at x, or null. */
    public T getEntryForXValue(float x) {
        for (T e : values) {
            if (e.getX() == x) {
                return e;
            }
        }
        return null;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setAxisDependency(AxisDependency dependency) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
