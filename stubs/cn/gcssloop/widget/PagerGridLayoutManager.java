// Stand-in for the unserved pager-grid layout: pages of rows x columns side by side (orientation 1,
// the app's and the only one laid out).
package cn.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * The orientation argument is ignored, and this stub always lays pages side by side, while the
 * library's manager also pages vertically by this argument.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    private final int rows, columns;
    private PageListener pageListener;
    private boolean changeSelectInScrolling;
    private int pageCount, selected = -1;
    int offset;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setChangeSelectInScrolling(boolean changeSelectInScrolling) {
        this.changeSelectInScrolling = changeSelectInScrolling;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int pages = (getItemCount() + rows * columns - 1) / (rows * columns);
        if (pages != pageCount) pageListener.onPageSizeChanged(pages);
        pageCount = pages;
        scrollBy(0, recycler);
        selectPage();
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int start = offset;
        offset = Math.max(0, Math.min(offset + delta, (pageCount - 1) * getWidth()));
        removeAndRecycleAllViews(recycler);
        int cellWidth = getWidth() / columns, cellHeight = getHeight() / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int left = i / (rows * columns) * getWidth() - offset + i % columns * cellWidth;
            int top = i % (rows * columns) / columns * cellHeight;
            if (left < getWidth() && left + cellWidth > 0) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                view.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
                layoutDecorated(view, left, top, left + cellWidth, top + cellHeight);
            }
        }
        if (changeSelectInScrolling) selectPage();
        return offset - start;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) selectPage();
    }

    int nearestPage() {
        return Math.round((float) offset / getWidth());
    }

    private void selectPage() {
        int page = nearestPage();
        if (page != selected) pageListener.onPageSelect(page);
        selected = page;
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int selectedIndex);
    }
}
