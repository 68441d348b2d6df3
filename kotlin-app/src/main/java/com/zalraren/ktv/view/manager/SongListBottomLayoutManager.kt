/*
 * Makes RecyclerView smooth scrolls stop at a chosen alignment instead of the nearest edge. Each
 * scroll request builds a new CenterSmoothScroller. The five-argument overload stores the
 * direction flag in companion fields before delegating, and the scroller reads that flag when it
 * computes the final offset.
 */
package com.zalraren.ktv.view.manager

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.dorrenor.manager.ScreenManager

import org.koin.java.KoinJavaComponent

/**
 * @desc（描述）：自定义LinearLayoutManager
 */
class SongListBottomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State, position: Int) {
        // A new scroller is created for each request.
        val scroller = CenterSmoothScroller(recyclerView?.context)
        scroller.setTargetPosition(position)
        startSmoothScroll(scroller)
    }

    fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State, position: Int, space: Int, isDown: Boolean) {
        // Set before delegating, because the scroller reads mIsDown when it computes the final
        // offset.
        mIsDown = isDown
        mSpace = space
        smoothScrollToPosition(recyclerView, state, position)
    }

    companion object {

        /**
         * Shared by every instance and kept between calls, so after a false is stored here, plain
         * smoothScrollToPosition calls also use the fixed offset.
         */
        var mIsDown = true
        var mSpace = 0
    }

    private class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

        private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

        /**
         * When down, the offset aligns the view's start with the parent's start (boxStart 0,
         * viewStart 200 gives -200). Otherwise it aligns the start 5×int(34·r)+5×int(10·r) px
         * down; with heightRadio r = 1 and viewStart 100, that is 170+50-100 = 120.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            return if (mIsDown) {
                boxStart - viewStart
            } else {
                (mScreenManager.heightRadio * 34).toInt() * 5 + (mScreenManager.heightRadio * 10).toInt() * 5 - viewStart
            }
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel; at 480 dpi this gives about 0.21 ms/px, four times
            // LinearSmoothScroller's default of 25f/densityDpi.
            return 100f / displayMetrics.densityDpi
        }
    }
}
