/*
 * Horizontally scrolling tab strip: a frame holds a row of title views from the adapter, with the
 * adapter's indicator laid over them. setAdapter builds the strip and rebuilds it on each
 * notifyDataSetChanged. onPageScrolled moves the indicator between neighbouring titles, selects a
 * title unless skim-over is on, and scrolls so the current title is centred.
 */
package cn.allelin.app.widget.indicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.allelin.app.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.allelin.app.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.allelin.app.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout content;
    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean skimOver;

    public CommonNavigator(Context context) {
        super(context);
        content = new FrameLayout(context);
        titles = new LinearLayout(context);
        content.addView(titles, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(content, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** With skim-over only onPageSelected chooses a title, not a scroll. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // The adapter keeps only this last callback, so an adapter drives one navigator at a time.
        adapter.setOnChanged(this::build);
        build();
    }

    private void build() {
        // Titles come from the adapter, which must return objects that are Views as well as
        // IPagerTitleView.
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView((View) adapter.getTitleView(getContext(), i), LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        content.removeView((View) indicator);
        indicator = adapter.getIndicator(getContext());
        // It is added after the titles row, so the frame draws it on top of the titles.
        content.addView((View) indicator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Each build resets the strip to page 0.
        onPageSelected(0);
        onPageScrolled(0, 0, 0);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            ((IPagerTitleView) titles.getChildAt(i)).onSelectChanged(i == position);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // getChildAt gives null for a position outside the row, e.g. before any titles exist, and
        // then nothing moves.
        View from = titles.getChildAt(position);
        if (from != null) {
            // The last title's neighbour is itself, so the indicator rests on it.
            indicator.onPositionChanged(from, titles.getChildAt(Math.min(position + 1, titles.getChildCount() - 1)), positionOffset);
            // The nearer page wins, e.g. position 2 with offset 0.6 rounds to 3.
            if (!skimOver) onPageSelected(Math.round(position + positionOffset));
            // Centres the current title: left 300, width 100 in a 400 px strip scrolls to 150.
            smoothScrollTo(from.getLeft() - (getWidth() - from.getWidth()) / 2, 0);
        }
    }
}
