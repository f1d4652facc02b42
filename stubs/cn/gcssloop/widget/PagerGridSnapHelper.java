// Stand-in for the unserved pager-grid snap helper: a stopped scroll settles on the nearest page.
package cn.gcssloop.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Snaps only once idle; the library's SnapHelper-based helper also snaps flings.
 */
public class PagerGridSnapHelper {
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(com.android.internal.widget.RecyclerView view, int state) {
                PagerGridLayoutManager manager = (PagerGridLayoutManager) view.getLayoutManager();
                int distance = manager.nearestPage() * view.getWidth() - manager.offset;
                if (state == RecyclerView.SCROLL_STATE_IDLE && distance != 0) {
                    view.smoothScrollBy(distance, 0);
                }
            }
        });
    }
}
