package com.pc.chui.widget.viewflow;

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
 * A banner that shows one adapter view at a time; setLeft/setright and the auto-flow timer switch to
 * the neighbour and the listener hears of each switch. Adapters may be endless (positions past their
 * data wrap).
 */
public class ViewFlow extends AdapterView<Adapter> {
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private Adapter adapter;
    private int selected;
    private int sideBuffer = 2;
    private View current;
    private ViewSwitchListener listener;
    private long timeSpan = 3000;
    /** Runs the auto flow; null while it is stopped. */
    public Handler handler;
    private final Runnable flow = new Runnable() {
        @Override
        public void run() {
            setright();
            if (handler != null) handler.postDelayed(this, timeSpan);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds one indicator button per item (ids 0..count-1) to the group. */
    public static void setIndicatorIcon(RadioGroup group, int count, Context context) {
        group.removeAllViews();
        for (int i = 0; i < count; i++) {
            RadioButton b = new RadioButton(context);
            b.setId(i);
            b.setClickable(false);
            group.addView(b);
        }
    }

    /** As setIndicatorIcon, for the goods and store banners. */
    public static void setIndicatorIcon1(RadioGroup group, int count, Context context) {
        setIndicatorIcon(group, count, context);
    }

    /** How many views each side of the shown one may be kept (this flow makes only the shown one). */
    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = sideBuffer;
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        this.listener = listener;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        stopAutoFlowTimer();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(flow, timeSpan);
    }

    public void stopAutoFlowTimer() {
        if (handler != null) handler.removeCallbacks(flow);
        handler = null;
    }

    /** Shows the previous view. */
    public void setLeft() {
        if (adapter != null && selected > 0) setSelection(selected - 1);
    }

    /** Shows the next view. */
    public void setright() {
        if (adapter != null && selected < adapter.getCount() - 1) setSelection(selected + 1);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        return current;
    }

    @Override
    public void setSelection(int position) {
        removeAllViewsInLayout();
        current = null;
        if (adapter == null || adapter.getCount() == 0) return;
        selected = Math.max(0, Math.min(position, adapter.getCount() - 1));
        current = adapter.getView(selected, null, this);
        addViewInLayout(current, 0, generateDefaultLayoutParams(), true);
        requestLayout();
        if (listener != null) listener.onSwitched(current, selected);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (current != null) current.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (current != null) current.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoFlowTimer();
    }
}
