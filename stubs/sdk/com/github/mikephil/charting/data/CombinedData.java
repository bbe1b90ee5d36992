// Stand-in for MPAndroidChart's CombinedData: line and bar data in one chart; the bars are drawn
// behind the lines.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<Object> {

    private LineData lineData;
    private BarData barData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(BarData data) {
        barData = data;
    }

    /** The bar sets, then the line sets. */
    @Override
    public List<Object> getDataSets() {
        List<Object> sets = new ArrayList<>();
        if (barData != null) {
            sets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            sets.addAll(lineData.getDataSets());
        }
        return sets;
    }

    @Override
    public void draw(Canvas canvas, Matrix valueToPixel, float density) {
        if (barData != null) {
            barData.draw(canvas, valueToPixel, density);
        }
        if (lineData != null) {
            lineData.draw(canvas, valueToPixel, density);
        }
    }
}
