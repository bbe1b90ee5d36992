/*
 * Draws a chart marker as a filled box with an outline and a downward arrow whose tip lands on the
 * highlighted point, with the highlighted y value as text. refreshContent builds the label through
 * setLabel, which measures the text and caches labelWidth, labelHeight and realTextSize.
 * getOffsetForDrawingAtPoint and draw then read those cached values, so setLabel must run before
 * draw for the balloon to get its size. draw paints nothing while the label is null or empty.
 */
package com.taltenor.android.pa.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.MPPointF;
import com.taltenor.android.pa.R;

/**
 * Chart marker drawn as a balloon with an arrow pointing at the highlighted value.
 */
public class BalloonMarker extends MarkerImage {

    private String label;
    private MPPointF mOffset = new MPPointF();
    private MPPointF mOffset2 = new MPPointF();

    /**
     * Font size in pixels, computed in setLabel and reused by draw for the text paint; it stays 0
     * until a label has been set.
     */
    private float realTextSize;

    private DisplayMetrics metrics;

    private int color;
    private int strokeColor;
    private float arrowWidth;
    private float arrowHeight;
    private float fontSize;
    private int textColor;
    private float marginLeft;
    private float marginTop;
    private float marginRight;
    private float marginBottom;
    private float minWidth;
    private float minHeight;

    private float labelWidth;
    private float labelHeight;

    private FSize mSize = new FSize();

    /**
     * Arrow sizes, margins and minimum sizes are used as raw pixels, while fontSize is in dp and
     * is converted in setLabel.
     */
    public BalloonMarker(Context context) {
        super(context, R.drawable.black_cat_bicikla);
        metrics = context.getResources().getDisplayMetrics();
        color = Color.argb(255, 255, 255, 255);
        strokeColor = Color.argb(255, 47, 129, 212);
        arrowWidth = 40;
        arrowHeight = 44;
        fontSize = 13;
        textColor = Color.argb(255, 47, 129, 212);
        marginLeft = 16;
        marginTop = 16;
        marginRight = 60;
        marginBottom = 16;
        minWidth = 30;
        minHeight = 15;
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // Moves the balloon left by half its width so it is centred on posX, and up by its height
        // plus the arrow so the arrow tip ends at posY; for example, width 100, height 50 and
        // arrow 44 give (-50, -94).
        return new MPPointF(-labelWidth / 2, -(labelHeight + arrowHeight));
    }

    public void setLabel(String value) {
        this.label = value;
        // For example, at a display density of 2 the 13 dp font becomes 26 px.
        realTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fontSize, metrics);
        Paint labelTextPaint = new Paint();
        labelTextPaint.setTextSize(realTextSize);
        Rect labelTextRect = new Rect();
        // value must not be null, since its length is read here.
        labelTextPaint.getTextBounds(value, 0, value.length(), labelTextRect);
        // Width is the measured text width plus the 16 and 60 px side margins, at least 30; for
        // example, 40 px of text gives 116. Height is the text height plus 32, at least 15.
        this.labelWidth = Math.max(minWidth, Math.abs(labelTextRect.width()) + marginLeft + marginRight);
        labelHeight = Math.max(minHeight, Math.abs(labelTextRect.height()) + marginTop + marginBottom);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry is not used; for example, a y of 12.5 gives the label "+12.5".
        setLabel("+" + highlight.getY());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        if (label != null && label.length() > 0) {

            // The box's top-left corner ends at (posX - width/2, posY - height - arrowHeight).
            MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
            FSize size = new FSize(labelWidth, labelHeight);
            RectF rect = new RectF(0, 0, size.width, size.height);
            rect.left += offset.getX() + posX;
            rect.right += offset.getX() + posX;
            rect.top += offset.getY() + posY;
            rect.bottom += offset.getY() + posY;
            float arrowWidthHalf = arrowWidth / 2;
            float middleX = rect.width() / 2;

            Paint labelBackgroundPaint = new Paint();
            labelBackgroundPaint.setStrokeWidth(2);
            labelBackgroundPaint.setColor(color);
            labelBackgroundPaint.setStyle(Paint.Style.FILL);
            Path labelBackground = new Path();
            // Traces the box clockwise from its top-left corner, with a triangle arrowWidth wide
            // cut into the bottom edge at its centre; the triangle's tip is arrowHeight below the
            // box, at posY.
            labelBackground.moveTo(rect.left, rect.top);
            labelBackground.lineTo(rect.left + rect.width(), rect.top);
            labelBackground.lineTo(rect.left + rect.width(), rect.top + rect.height());
            labelBackground.lineTo(rect.left + (middleX + arrowWidthHalf), rect.top + rect.height());
            labelBackground.lineTo(rect.left + middleX, rect.top + rect.height() + arrowHeight);
            labelBackground.lineTo(rect.left + (middleX - arrowWidthHalf), rect.top + rect.height());
            labelBackground.lineTo(rect.left, rect.top + rect.height());
            labelBackground.lineTo(rect.left, rect.top);
            canvas.drawPath(labelBackground, labelBackgroundPaint);

            // The outline is stroked after the fill, so the stroke stays visible over the edge of
            // the fill.
            labelBackgroundPaint.setStyle(Paint.Style.STROKE);
            labelBackgroundPaint.setColor(strokeColor);
            Path labelBackgroundOutline = new Path();
            labelBackgroundOutline.moveTo(rect.left, rect.top);
            labelBackgroundOutline.lineTo(rect.left + rect.width(), rect.top);
            labelBackgroundOutline.lineTo(rect.left + rect.width(), rect.top + rect.height());
            labelBackgroundOutline.lineTo(rect.left + (middleX + arrowWidthHalf), rect.top + rect.height());
            labelBackgroundOutline.lineTo(rect.left + middleX, rect.top + rect.height() + arrowHeight);
            labelBackgroundOutline.lineTo(rect.left + (middleX - arrowWidthHalf), rect.top + rect.height());
            labelBackgroundOutline.lineTo(rect.left, rect.top + rect.height());
            labelBackgroundOutline.lineTo(rect.left, rect.top);
            canvas.drawPath(labelBackgroundOutline, labelBackgroundPaint);

            // text is drawn with the outline paint, so it takes the stroke color
            labelBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            labelBackgroundPaint.setTextSize(realTextSize);
            labelBackgroundPaint.setTextAlign(Paint.Align.CENTER);
            // Because of the CENTER alignment the text is centred on the arrow; its baseline sits
            // marginBottom above the bottom edge of the box.
            canvas.drawText(label, rect.left + middleX, rect.top + labelHeight - marginBottom, labelBackgroundPaint);

        }
    }
}
