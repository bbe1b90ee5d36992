// Stand-in for MPAndroidChart's BarData: the bar data sets of a chart and their bar width, in x
// units.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {

    private float barWidth = 0.85f;

    public void setBarWidth(float width) {
        barWidth = width;
    }

    @Override
    public void draw(Canvas canvas, Matrix valueToPixel, float density) {
        for (IBarDataSet set : dataSets) {
            ((BarDataSet) set).draw(canvas, valueToPixel, barWidth);
        }
    }
}
