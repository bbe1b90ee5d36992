// Stand-in for MPAndroidChart's LineData: the line data sets of a chart.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        for (LineDataSet set : dataSets) {
            addDataSet(set);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix valueToPixel, float density) {
        for (LineDataSet set : dataSets) {
            set.draw(canvas, valueToPixel, density);
        }
    }
}
