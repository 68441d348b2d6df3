/*
 * Sets spacing for type-0 items in a two-column grid. Outer edges get 6dp, each side of the column
 * gap gets half of that, and every item gets 8dp below it. Only the first row also gets 8dp on
 * top, and other view types get no offsets.
 */
package test.demo.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.pc.chbase.utils.Utils;

public class TestListItemDecoration extends RecyclerView.ItemDecoration {

    int horizontalMargin;
    int horizontalDivision;
    int verticalDivision;

    public TestListItemDecoration(Context context) {
        horizontalMargin = Utils.dip2px(context, 6);
        // Integer half of the margin, so the two inner sides together make roughly one 6dp gap.
        horizontalDivision = horizontalMargin / 2;
        verticalDivision = Utils.dip2px(context, 8);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        switch (viewHolder.getItemViewType()){
            case 0:
                int left;
                int top = 0;
                int right;
                int bottom;
                // This cast needs the RecyclerView to use a GridLayoutManager.
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
                // Span index 0 is the left column, and any other index is treated as the right
                // column.
                if (lp.getSpanIndex() == 0) {
                    left = horizontalMargin;
                    right = horizontalDivision;
                    if (lp.getViewLayoutPosition() == 0) {
                        top = verticalDivision;
                    }
                    bottom = verticalDivision;
                } else {
                    left = horizontalDivision;
                    right = horizontalMargin;
                    // Position 1 is the right cell of the first row, so it is the only
                    // right-column item that gets a top offset.
                    if (lp.getViewLayoutPosition() == 1) {
                        top = verticalDivision;
                    }
                    bottom = verticalDivision;
                }
                outRect.set(left, top, right, bottom);
                break;
            default:
                outRect.set(0, 0, 0, 0);
                break;
        }
    }
}
