/*
 * Tab title centred with 30 px side padding, whose text colour switches between a normal colour
 * and a selected one.
 */
package cn.allelin.app.widget.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.allelin.app.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int textColor, clipColor;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(30, 0, 30, 0);
    }

    @Override
    public void setTextColor(int color) {
        // Records the normal colour so a deselected title can go back to it; onSelectChanged calls
        // super so it does not overwrite the record.
        super.setTextColor(textColor = color);
    }

    public void setClipColor(int color) {
        // Until this is set, the selected colour is 0, which is fully transparent.
        clipColor = color;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        super.setTextColor(selected ? clipColor : textColor);
    }
}
