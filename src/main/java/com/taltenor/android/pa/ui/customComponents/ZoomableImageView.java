package com.taltenor.android.pa.ui.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that a pinch enlarges up to maxZoom (1 = no zoom) and a drag moves while enlarged.
 * The listener hears when a pinch begins and each new zoom level.
 */
public class ZoomableImageView extends AppCompatImageView {

    public interface IOnZoomListener {
        void currZoom(float zoom);

        void zoomBegin();
    }

    private float maxZoom = 1f;
    private float zoom = 1f;
    private float lastX, lastY;
    private IOnZoomListener listener;
    private final ScaleGestureDetector scaleDetector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (listener != null) listener.zoomBegin();
                return maxZoom > 1f;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setListener(IOnZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        setZoom(1f);
    }

    private void setZoom(float newZoom) {
        zoom = Math.max(1f, Math.min(maxZoom, newZoom));
        setScaleX(zoom);
        setScaleY(zoom);
        if (zoom == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
        if (listener != null) listener.currZoom(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maxZoom <= 1f) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1f && !scaleDetector.isInProgress()) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
