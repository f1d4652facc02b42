/*
 * Shifts the canvas before the normal draw, so a left drawable and its text are centred together
 * as one block.
 */
package cn.allelin.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** Draws its text and left drawable together in its centre; give it left gravity. */
public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Block width is text width plus drawable width plus the gap between them; e.g. text
            // 60, icon 20 and gap 10 give 90.
            float bodyWidth = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // Shifts by half the free inner width: a 200 px view with no padding and a 90 px block
            // moves 55 px right.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
