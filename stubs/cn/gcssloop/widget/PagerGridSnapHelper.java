// Stand-in for the pager-grid snap helper, which no registry serves: a fling moves a
// PagerGridLayoutManager a page on, and a scroll that stops between pages settles on the nearest.
package cn.gcssloop.widget;

import android.support.v7.widget.RecyclerView;

public class PagerGridSnapHelper {
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return snap(recyclerView, Integer.signum(velocityX + velocityY));
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(com.android.internal.widget.RecyclerView view, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) snap(recyclerView, 0);
            }
        });
    }

    private boolean snap(RecyclerView recyclerView, int direction) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) recyclerView.getLayoutManager();
        int distance = manager.distanceToPage(direction);
        if (manager.canScrollHorizontally()) recyclerView.smoothScrollBy(distance, 0);
        else recyclerView.smoothScrollBy(0, distance);
        return distance != 0;
    }
}
