/*
 * Told by the navigator whether its title is the selected one.
 */
package cn.allelin.app.widget.indicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelectChanged(boolean selected);
}
