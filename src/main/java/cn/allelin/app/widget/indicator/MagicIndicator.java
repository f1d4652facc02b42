/*
 * Holds one CommonNavigator and forwards pager selection and scroll events to it.
 */
package cn.allelin.app.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.allelin.app.widget.indicator.buildins.commonnavigator.CommonNavigator;

public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        // Clears the old navigator's view first, so only one is ever shown.
        removeAllViews();
        addView(navigator);
    }

    public void onPageSelected(int position) {
        // Calls made before setNavigator throw, because navigator is still null.
        navigator.onPageSelected(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
