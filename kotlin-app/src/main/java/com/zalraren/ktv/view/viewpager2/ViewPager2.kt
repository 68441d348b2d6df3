/*
 * Shows full-size pages in a horizontal RecyclerView, and a PagerSnapHelper makes every scroll
 * settle on a single page. The selected index lives in mCurrentItem and changes on two paths:
 * setCurrentItem, or the scroll listener when a scroll goes idle on a fully visible page other
 * than the current one. Both paths go through select, which tells each registered callback through
 * onPageSelected. Scroll state changes are passed on to the callbacks as they come, and touches
 * are swallowed while user input is off.
 */
package com.zalraren.ktv.view.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Full-size pages side by side, one shown at a time; the current page changes by setCurrentItem or a swipe. */
class ViewPager2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val mLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val mRecyclerView = RecyclerView(context)
    /**
     * Dispatch loops over a toList copy, so a callback can register or unregister during a call
     * without a ConcurrentModificationException.
     */
    private val mCallbacks = mutableListOf<OnPageChangeCallback>()
    private var mCurrentItem = 0

    /**
     * When false, the two touch overrides take every event, so swipes never reach the
     * RecyclerView; setCurrentItem still moves pages.
     */
    var isUserInputEnabled = true

    /** Pages kept laid out on each side of the current one. */
    var offscreenPageLimit = 1
        set(value) {
            field = value
            // Pages on both sides are cached, so a limit of 2 keeps up to 4 page views in the item
            // view cache.
            mRecyclerView.setItemViewCacheSize(value * 2)
        }

    var adapter: RecyclerView.Adapter<*>?
        get() = mRecyclerView.adapter
        set(value) {
            mRecyclerView.adapter = value
        }

    val currentItem: Int
        get() = mCurrentItem

    init {
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.descendantFocusability = FOCUS_AFTER_DESCENDANTS
        // Without snapping, an idle scroll could stop between two pages, where no page is
        // completely visible and nothing is selected.
        PagerSnapHelper().attachToRecyclerView(mRecyclerView)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mCallbacks.toList().forEach { it.onPageScrollStateChanged(newState) }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This returns NO_POSITION when no page is fully on screen, and then the
                    // selection stays as it was.
                    val shown = mLayoutManager.findFirstCompletelyVisibleItemPosition()
                    if (shown != RecyclerView.NO_POSITION && shown != mCurrentItem) select(shown)
                }
            }
        })
        addView(mRecyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setCurrentItem(item: Int) = setCurrentItem(item, true)

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val count = adapter?.itemCount ?: 0
        // A missing adapter counts as zero pages, so the call does nothing and the current item is
        // kept.
        if (count == 0) return
        // The index is clamped: with 5 pages, item 7 becomes 4 and -1 becomes 0.
        val target = item.coerceIn(0, count - 1)
        if (smoothScroll) mRecyclerView.smoothScrollToPosition(target) else mRecyclerView.scrollToPosition(target)
        // Selection happens at once, before a smooth scroll ends; when that scroll goes idle on
        // target, the listener finds it equal to mCurrentItem and does not notify again.
        if (target != mCurrentItem) select(target)
    }

    private fun select(position: Int) {
        mCurrentItem = position
        mCallbacks.toList().forEach { it.onPageSelected(position) }
    }

    fun registerOnPageChangeCallback(callback: OnPageChangeCallback) {
        mCallbacks.add(callback)
    }

    fun unregisterOnPageChangeCallback(callback: OnPageChangeCallback) {
        mCallbacks.remove(callback)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = !isUserInputEnabled || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent?): Boolean = !isUserInputEnabled || super.onTouchEvent(event)

    abstract class OnPageChangeCallback {
        open fun onPageSelected(position: Int) {}
        open fun onPageScrollStateChanged(state: Int) {}
    }
}
