/*
 * A View that hands all lyric drawing to a LyricDrawer. It passes its size on once layout gives it
 * a width, and again on each later measure. The drawer also receives line settings and the destroy
 * call.
 */
package com.calnevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class LyricView extends View {

	private int mLastIndex;
	private int mReportTagDrag;
	private int mLastY;
	private float mLastOffsetY;

	protected LyricDrawer mLyricDrawer = null;

	public LyricView(Context context) {
		super(context);
		init(context);
	}

	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		// setWordSize is called as soon as the drawer exists, before any size is known.
		mLyricDrawer = new LyricDrawer(context);
		mLyricDrawer.setWordSize();
		ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The listener stays registered until a layout pass gives a nonzero width
						// while a drawer exists, and then it removes itself.
						if (getWidth() != 0) {
							if (onGlobalLayoutCalled()) {
								getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						}
					}
				});

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getWidth reports the size from the last layout, so the very first measure gives 0 and is
		// skipped. Later measures refresh the drawer's size.
		if (getWidth() != 0) {
			onGlobalLayoutCalled();
		}
	}

	public void setShowLines(int lines) {
		mLyricDrawer.setLines(lines);
	}

	public void setShowLines(int lines, int lineSpace) {
		mLyricDrawer.setLines(lines, lineSpace);
	}

	/**
	 * Gives the drawer a background rectangle and the measured width and height from the current
	 * view size. It returns false only when there is no drawer.
	 */
	protected boolean onGlobalLayoutCalled() {
		if (mLyricDrawer != null) {
			int width = getWidth();
			int height = getHeight();
			mLyricDrawer.setBgRect(new Rect(0, 0, width, height));
			mLyricDrawer.setMeasuredWidth(width);
			mLyricDrawer.setMeasuredHeight(height);
			return true;
		}

		return false;
	}

	/**
	 * The owner must call this itself; the View never calls it.
	 */
	public void onDestroy() {
		if (mLyricDrawer != null) {
			mLyricDrawer.onDestroy();
		}
	}

	public LyricDrawer getDrawer() {
		return mLyricDrawer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLyricDrawer != null) {
			mLyricDrawer.draw(canvas);
		}
	}
}
