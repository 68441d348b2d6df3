/*
 * LinearLayoutManager whose smooth scrolls run at an adjustable pace. smoothScrollToPosition
 * builds a CustomLinearSmoothScroller aimed at the position, and that scroller asks the outer
 * manager for the scroll direction and reads moveSpeedPerInch for its timing, so a setSpeedSlow
 * call changes the pace of scrolls started afterwards.
 */
package com.alvilor.view.customlinear;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 *
 * 自定义线性布局管理器,实现控制 RecyclerView的滑动速度
 */

public class CustomLinearLayoutManager extends LinearLayoutManager {

    //默认的滚动速度
    private float moveSpeedPerInch = 25f;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

    }

    //调整滚动速度
    public void setSpeedSlow(int sp) {
        // Multiplies the default of 25 ms per inch, so a larger sp means slower scrolling: sp = 4
        // gives 100 ms per inch, and sp = 1 restores the default.
        moveSpeedPerInch = 25f * sp;
    }



    /**
     * 在smoothScroller 处控制滚动速度
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {

        // The inner scroller reads the current moveSpeedPerInch, so a setSpeedSlow call made
        // before this one applies here.
        CustomLinearSmoothScroller smoothScroller = new CustomLinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }

    /**
     * RecyclerView 使用LinearSmoothScroller 管理滚动
     */
    public class CustomLinearSmoothScroller extends LinearSmoothScroller {


        private CustomLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Direction comes from the layout manager, which accounts for orientation and reverse
            // layout.
            return CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel: 100 ms per inch on a 320 dpi screen gives 0.3125 ms,
            // so a 640 px scroll lasts about 200 ms.
            return moveSpeedPerInch / displayMetrics.densityDpi;

        }
    }
}
