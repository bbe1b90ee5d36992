// Stand-in for easyviewindicator (com.kingfisher), which no registry serves: a row of dots, one per
// item of a RecyclerView, with the dot of the first visible item filled.
package com.kingfisher.easyviewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewIndicator extends View {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private int itemCount;
    private int currentItem;

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(Color.DKGRAY);
        paint.setColor(Color.LTGRAY);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
                    if (first != RecyclerView.NO_POSITION && first != currentItem) {
                        currentItem = first;
                        invalidate();
                    }
                }
            }
        });
        forceUpdateItemCount();
    }

    /** Takes the adapter's item count again, e.g. after the adapter changed. */
    public void forceUpdateItemCount() {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        itemCount = adapter == null ? 0 : adapter.getItemCount();
        currentItem = Math.min(currentItem, Math.max(itemCount - 1, 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount == 0) {
            return;
        }
        float radius = Math.min(getHeight() / 2f, 4 * getResources().getDisplayMetrics().density);
        float spacing = radius * 4;
        float x = (getWidth() - spacing * (itemCount - 1)) / 2f;
        for (int i = 0; i < itemCount; i++, x += spacing) {
            canvas.drawCircle(x, getHeight() / 2f, radius, i == currentItem ? selectedPaint : paint);
        }
    }
}
