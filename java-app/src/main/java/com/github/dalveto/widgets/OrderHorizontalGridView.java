/*
 * A horizontal grid view that reorders child drawing so the focused child is painted last, on top
 * of overlapping neighbours. The reordering applies only while the layout manager is a
 * GridLayoutManager.
 */
package com.github.dalveto.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.GridLayoutManager;

public class OrderHorizontalGridView extends HorizontalGridView {

    public OrderHorizontalGridView(Context context) {
        this(context, null);
    }

    public OrderHorizontalGridView(Context context,
                                   AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderHorizontalGridView(Context context,
                                   AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, getChildDrawingOrder is never consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    // Draws the focused child last so it appears on top of its neighbours
    private int orderChildDrawing(int childCount, int i, View focusedChild) {
        // Children before the focused one keep their order, and those after it are drawn in
        // reverse. With 5 children and focus at 1: i=0→0, i=1→4, i=2→3, i=3→2, i=4→1. That draws
        // children 0,4,3,2,1, with the focused child last, and each child is drawn once.
        int order = i;
        if (focusedChild == null) {
            return order;
        }
        int position = indexOfChild(focusedChild);
        if (i < position) {
            return order;
        } else if (i < childCount - 1) {
            order = childCount - 1 - i + position;
        } else{
            order = position;
        }

        return order;
    }

    @Override
    public int getChildDrawingOrder(int childCount,
                                    int i) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return orderChildDrawing(childCount, i, getFocusedChild());
        } else {
            return super.getChildDrawingOrder(childCount, i);
        }
    }

}
