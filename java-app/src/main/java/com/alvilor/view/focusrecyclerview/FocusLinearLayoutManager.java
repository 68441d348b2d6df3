/*
 * Steps focus through a linear list one item at a time and scrolls to the target before the
 * default focus search runs. Each arrow direction is treated as a move forward by one from the
 * focused child. If the target lies past the last visible row, scrollToPosition is called so the
 * row is laid out and the base class can find it.
 */
package com.alvilor.view.focusrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.dalveto.utils.KtvLg;

public class FocusLinearLayoutManager extends LinearLayoutManager {


    public FocusLinearLayoutManager(Context context) {
        super(context);
    }

    public FocusLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FocusLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    @Nullable
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        KtvLg.v("manger","ssssss");
        // Uses the focused child's adapter position as the starting point.
        int currentPosition = getPosition(getFocusedChild()); // 焦点子控件的位置
        int itemCount = getItemCount(); // RecyclerView子控件的总个数
        int lastPosition = findLastVisibleItemPosition(); // 最后一个可见子控件的位置
        int position = currentPosition;
        // Left, up, right and down all advance the target by one position.
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_UP || direction == View.FOCUS_RIGHT || direction == View.FOCUS_DOWN) {
            position++;
        }
        // Targets above itemCount keep focus on the current view.
        if (position < 0 || position > itemCount) {
            return focused;
        }

        //当焦点移动到屏幕外，应当滚动控件让子控件可见，然后获取焦点
        if (position > lastPosition) {
            // Scrolling first lays out the off-screen row, so the default search can reach it.
            scrollToPosition(position);
        }

        return super.onInterceptFocusSearch(focused, direction);
    }


}
