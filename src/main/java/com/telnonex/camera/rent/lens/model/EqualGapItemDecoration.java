/*
 * Adds spacing around each item of a staggered-grid list so that gaps between columns match the
 * gaps at the outer edges. Full-width items get no offset. Other items get a full gap on an outer
 * edge and half a gap on an inner edge, so two neighbouring halves add up to one full gap. A
 * bottom offset goes only to items in the last row.
 */
package com.telnonex.camera.rent.lens.model;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class EqualGapItemDecoration extends RecyclerView.ItemDecoration{

    private int spacing;
    private int spanCount;

    public EqualGapItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast requires a StaggeredGridLayoutManager; with any other layout manager it throws
        // ClassCastException.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        if(params.isFullSpan()){
            outRect.set(0,0,0,0);
        }else{
            int column = params.getSpanIndex();
            int position = params.getViewLayoutPosition();
            // Requires an adapter to be attached to the parent list.
            int itemCount = parent.getAdapter().getItemCount();

            boolean isLeft = column == 0;
            boolean isRight = column == spanCount -1;
            boolean isTop = column < spanCount;
            // For example, with 10 items and spanCount 2, only positions 8 and 9 get bottom
            // spacing.
            boolean isBottom = position >= itemCount - spanCount;

            //get size of spacing/gap for layout
            int halfGap = spacing/ 2;

            // With spacing 16 and spanCount 2, the left column gets left 16 and right 8, and the
            // right column gets left 8 and right 16, so the gap between the columns is 8+8=16.
            int leftSpacing = isLeft ? spacing : halfGap;
            int topSpacing = isTop ? spacing : halfGap;
            int rightSpacing = isRight ? spacing : halfGap;
            int bottomSpacing = isBottom ? spacing : 0;

            outRect.set(leftSpacing, topSpacing, rightSpacing, bottomSpacing);
        }
    }
}
