// Stand-in for MPAndroidChart's ChartData: the data sets a chart shows, and their joint range.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MPAndroidChart's ChartData, which caches its ranges and leaves drawing to renderers, this
 * stub recomputes each range on every call and draws its sets itself.
 */
public abstract class ChartData<T> {

    protected final List<T> dataSets = new ArrayList<>();

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void clearValues() {
        dataSets.clear();
    }

    public void setValueTextSize(float size) {
        for (T set : getDataSets()) {
            ((DataSet<?>) set).setValueTextSize(size);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : getDataSets()) {
            ((DataSet<?>) set).setDrawValues(enabled);
        }
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (Object set : getDataSets()) {
            min = Math.min(min, ((DataSet<?>) set).getXMin());
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Object set : getDataSets()) {
            max = Math.max(max, ((DataSet<?>) set).getXMax());
        }
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Object set : getDataSets()) {
            min = Math.min(min, ((DataSet<?>) set).getYMin());
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Object set : getDataSets()) {
            max = Math.max(max, ((DataSet<?>) set).getYMax());
        }
        return max;
    }

    /** Draws the sets, mapping values to pixels with valueToPixel (the placeholder renderer). */
    public abstract void draw(Canvas canvas, Matrix valueToPixel, float density);
}
