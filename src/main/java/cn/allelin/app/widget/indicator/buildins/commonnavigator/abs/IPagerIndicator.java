package cn.allelin.app.widget.indicator.buildins.commonnavigator.abs;

import android.view.View;

/** Marks a CommonNavigator's chosen title: offset of the way from one title to the next. */
public interface IPagerIndicator {
    void onPositionChanged(View from, View to, float offset);
}
