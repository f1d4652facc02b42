package cn.allelin.app.widget.indicator.buildins.commonnavigator.abs;

/** A CommonNavigator title, told whether its page is the chosen one. */
public interface IPagerTitleView {
    void onSelectChanged(boolean selected);
}
