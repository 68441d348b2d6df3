/*
 * A LinearLayoutManager whose smooth scrolls run at an adjustable speed. Each
 * smoothScrollToPosition call builds a new inner scroller, which reads the shared moveSpeedPerInch
 * field to get its per-pixel speed, so setSpeedSlow changes the speed of scrolls started after it.
 */
package lptv.view.customlinear;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds needed to scroll one inch, so larger values mean slower scrolls; it starts at
     * 25.
     */
    private float moveSpeedPerInch = 25f;

    public CustomLinearLayoutManager(Context context, int orientation,
                                     boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new CustomLinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void setSpeedSlow(int speed) {
        // The argument multiplies the base of 25: speed 2 gives 50 ms per inch, half as fast, and
        // speed 0 gives 0.
        moveSpeedPerInch = speed * 25f;
    }

    private class CustomLinearSmoothScroller extends LinearSmoothScroller {
        private CustomLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The result is milliseconds per pixel, for example 25 / 320 dpi ≈ 0.078.
            return moveSpeedPerInch / displayMetrics.densityDpi;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return null;
        }
    }
}
