// Stand-in for MPAndroidChart's BarDataSet: the placeholder chart draws each entry as a bar of the
// set's colour, from zero to its value.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    void draw(Canvas canvas, Matrix valueToPixel, float barWidth) {
        Paint paint = new Paint();
        paint.setColor(getColor());
        for (BarEntry e : values) {
            RectF bar = new RectF(e.getX() - barWidth / 2, Math.max(e.getY(), 0), e.getX() + barWidth / 2, Math.min(e.getY(), 0));
            valueToPixel.mapRect(bar);
            canvas.drawRect(bar, paint);
        }
    }
}
