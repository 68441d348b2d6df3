package com.alvilor.view.ViewFlowRotation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Banner that shows one adapter view at a time: setLeft/setright step through the positions, and
 * the auto-flow timer steps right every time span.
 */
public class ViewFlow extends AdapterView<Adapter> {
    private Adapter mAdapter;
    private int mCurrent;
    private int mSideBuffer;
    private long mTimeSpan = 3000;
    private ViewSwitchListener mListener;
    /** Runs the auto flow; null while it is stopped. */
    public Handler handler;
    private final Runnable mFlow = new Runnable() {
        @Override
        public void run() {
            setright();
            if (handler != null) handler.postDelayed(this, mTimeSpan);
        }
    };

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void setSelection(int position) {
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        mCurrent = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        View view = mAdapter.getView(mCurrent, null, this);
        removeAllViewsInLayout();
        addViewInLayout(view, 0, generateDefaultLayoutParams(), true);
        requestLayout();
        invalidate();
        if (mListener != null) mListener.onSwitched(view, mCurrent);
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrent;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getSelectedView();
        if (child != null) child.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getSelectedView();
        if (child != null) child.layout(0, 0, r - l, b - t);
    }

    public void setLeft() {
        setSelection(mCurrent - 1);
    }

    public void setright() {
        setSelection(mCurrent + 1);
    }

    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mListener = listener;
    }

    public void startAutoFlowTimer() {
        stopAutoFlowTimer();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(mFlow, mTimeSpan);
    }

    public void stopAutoFlowTimer() {
        if (handler != null) handler.removeCallbacks(mFlow);
        handler = null;
    }

    /**
     * Fills the group with one indicator button per image; button ids are the image indices.
     */
    public void setIndicatorIcon1(RadioGroup group, int count, Context context) {
        group.removeAllViews();
        for (int i = 0; i < count; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i);
            button.setClickable(false);
            group.addView(button);
        }
        group.check(mCurrent % Math.max(1, count));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoFlowTimer();
    }
}
