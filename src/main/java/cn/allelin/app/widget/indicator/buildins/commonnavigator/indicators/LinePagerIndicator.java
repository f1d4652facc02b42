/*
 * Stores the titles and fraction that the navigator sends and redraws. onDraw interpolates the
 * line's two ends between the titles and paints a strip along the bottom edge.
 */
package cn.allelin.app.widget.indicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.allelin.app.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;

/** A line under the chosen title: its whole width (mode 0) or less its padding (mode 1). */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint();
    /**
     * The mode multiplies the padding, so any value other than 0 or 1 scales the inset.
     */
    private int mode;
    private View from, to;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(int color) {
        paint.setColor(color);
    }

    @Override
    public void onPositionChanged(View from, View to, float offset) {
        this.from = from;
        this.to = to;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the first onPositionChanged.
        if (from != null) {
            // Example with mode 1, from spanning 0 to 100 with 30 px padding, to spanning 100 to
            // 220, offset 0.5: left = 0 + 50 + 30 = 80, right = 100 + 60 - 30 = 130.
            float left = from.getLeft() + (to.getLeft() - from.getLeft()) * offset + mode * from.getPaddingLeft();
            float right = from.getRight() + (to.getRight() - from.getRight()) * offset - mode * from.getPaddingRight();
            // The line is 3 dp tall, e.g. 6 px at density 2.
            canvas.drawRect(left, getHeight() - 3 * getResources().getDisplayMetrics().density, right, getHeight(), paint);
        }
    }
}
