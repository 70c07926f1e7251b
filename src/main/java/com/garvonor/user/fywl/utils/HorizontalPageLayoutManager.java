/*
 * Places item i on page i / (rows × columns), at row (i mod page) / columns and column (i mod
 * page) mod columns, with the pages side by side. The whole scroll state is offsetX, the pixel
 * distance from the left edge of the first page. onLayoutChildren works out the cell size, the
 * page count and the total width. scrollHorizontallyBy moves offsetX within its range, and both
 * then call fill, which lays out only the visible cells. onMeasure handles only heights that are
 * not exact.
 */
package com.garvonor.user.fywl.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays items out in pages of rows x columns, filled row by row, with the pages side by side
 * horizontally. With a wrap_content height (as in a ListView header) the height is rows times the
 * height of the first item.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private int rows;
    private int columns;
    private int onePageSize;
    private int itemWidth;
    private int itemHeight;
    /**
     * Kept between 0 and totalWidth minus the usable width, so one page-width before the last
     * page's end is the largest value.
     */
    private int offsetX;
    /**
     * Page count times the usable width. It is set only in onLayoutChildren.
     */
    private int totalWidth;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        // rows and columns must both be above zero, because the layout divides by columns, rows
        // and this product.
        this.onePageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With an exact height, or with no item to measure, the default measuring of RecyclerView
        // is enough.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        // For example, a width of 1080 with no padding and 4 columns gives cells 270 wide.
        int childWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
        // The first item is bound only to learn its height, and it goes back to the recycler right
        // after.
        View child = recycler.getViewForPosition(0);
        Rect insets = new Rect();
        calculateItemDecorationsForChild(child, insets);
        child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, childWidth - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, 0, child.getLayoutParams().height, false));
        // For example, a child 200 high with no insets and 2 rows gives a height of 400.
        int height = (child.getMeasuredHeight() + insets.top + insets.bottom) * rows + getPaddingTop() + getPaddingBottom();
        recycler.recycleView(child);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every view is scrapped first, so fill can re-add only those that are now visible.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            offsetX = 0;
            return;
        }
        itemWidth = getUsableWidth() / columns;
        itemHeight = getUsableHeight() / rows;
        // Ceiling division. For example, 10 items at 8 per page give 2 pages.
        int pages = (getItemCount() + onePageSize - 1) / onePageSize;
        totalWidth = pages * getUsableWidth();
        // Re-clamps offsetX in case the item count or width shrank. If the data drops to a single
        // page, the upper bound becomes 0.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - getUsableWidth()));
        fill(recycler);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamping at either end makes consumed smaller than dx. Returning that smaller value is
        // how RecyclerView learns the edge was reached.
        int newOffset = Math.max(0, Math.min(offsetX + dx, totalWidth - getUsableWidth()));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        // Each scroll step rebuilds the visible views from scratch at the new offset.
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    /**
     * Adds the items whose cells overlap the visible part of the pages.
     */
    private void fill(RecyclerView.Recycler recycler) {
        int usableWidth = getUsableWidth();
        Rect insets = new Rect();
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / onePageSize;
            int row = (i % onePageSize) / columns;
            int column = (i % onePageSize) % columns;
            int left = getPaddingLeft() + page * usableWidth + column * itemWidth - offsetX;
            int top = getPaddingTop() + row * itemHeight;
            // Skips a cell lying wholly left of, or wholly right of, the visible window.
            if (left + itemWidth <= getPaddingLeft() || left >= getPaddingLeft() + usableWidth) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            calculateItemDecorationsForChild(child, insets);
            child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemHeight - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
        }
        // Copies the list first, because recycleView changes the scrap list while it is being
        // walked. Views left in scrap have scrolled out of sight.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
