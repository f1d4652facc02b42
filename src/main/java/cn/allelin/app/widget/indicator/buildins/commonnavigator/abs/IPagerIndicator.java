/*
 * Receives the two neighbouring titles and the fraction scrolled between them.
 */
package cn.allelin.app.widget.indicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPositionChanged(View from, View to, float offset);
}
