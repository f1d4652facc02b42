// Stand-in for the pager-grid layout manager, which no registry serves: items laid out row by row
// in pages of rows x columns, pages side by side (orientation 1) or stacked (0), and a listener
// told of the page count and the selected page.
package cn.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    private final int rows, columns;
    private final boolean horizontal;
    private PageListener pageListener;
    private boolean changeSelectInScrolling;
    private int offset, pageCount, selected = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        horizontal = orientation == 1;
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
        return horizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return !horizontal;
    }

    int pageSize() {
        return horizontal ? getWidth() : getHeight();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int pages = (getItemCount() + rows * columns - 1) / (rows * columns);
        if (pages != pageCount && pageListener != null) pageListener.onPageSizeChanged(pages);
        pageCount = pages;
        scrollBy(0, recycler);
        selectPage();
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int start = offset;
        offset = Math.max(0, Math.min(offset + delta, (pageCount - 1) * pageSize()));
        removeAndRecycleAllViews(recycler);
        int cellWidth = getWidth() / columns, cellHeight = getHeight() / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / (rows * columns) * pageSize() - offset;
            int left = i % columns * cellWidth + (horizontal ? page : 0);
            int top = i % (rows * columns) / columns * cellHeight + (horizontal ? 0 : page);
            if (left < getWidth() && left + cellWidth > 0 && top < getHeight() && top + cellHeight > 0) {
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
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) selectPage();
    }

    private void selectPage() {
        int page = pageSize() == 0 ? 0 : Math.round((float) offset / pageSize());
        if (page != selected && pageListener != null) pageListener.onPageSelect(page);
        selected = page;
    }

    /** The distance to the nearest whole page (direction 0), or to the next one in direction's sign. */
    int distanceToPage(int direction) {
        int size = pageSize(), page = size == 0 ? 0 : Math.round((float) offset / size + direction * 0.49f);
        return Math.max(0, Math.min(page, pageCount - 1)) * size - offset;
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int selectedIndex);
    }
}
