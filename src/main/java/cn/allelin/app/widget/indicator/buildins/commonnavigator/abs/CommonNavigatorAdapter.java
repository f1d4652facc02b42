/*
 * Supplies the title count, title views and indicator to a navigator, and asks it to rebuild
 * through the callback the navigator registers.
 */
package cn.allelin.app.widget.indicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    private Runnable onChanged;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public final void notifyDataSetChanged() {
        // Throws NullPointerException if called before a navigator has set the callback.
        onChanged.run();
    }
}
