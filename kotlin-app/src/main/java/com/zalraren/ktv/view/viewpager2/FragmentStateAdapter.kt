/*
 * Holds one fragment per page. Each holder is an empty FrameLayout, binding does nothing, and the
 * fragment is placed when the holder attaches. Fragments are created on first attach and cached by
 * position, so a position keeps its instance when its holder is recycled.
 */
package com.zalraren.ktv.view.viewpager2

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

/** Pages of a ViewPager2 made of fragments: each page's fragment is made once and kept. */
abstract class FragmentStateAdapter(activity: FragmentActivity) : RecyclerView.Adapter<FragmentStateAdapter.FragmentViewHolder>() {
    private val mFragmentManager = activity.supportFragmentManager
    private val mFragments = HashMap<Int, Fragment>()

    abstract fun createFragment(position: Int): Fragment

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FragmentViewHolder {
        val container = FrameLayout(parent.context)
        // The fragment transaction finds its container by this id, so each holder needs its own.
        container.id = View.generateViewId()
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return FragmentViewHolder(container)
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int) {}

    /** Puts the page's fragment into the holder once the holder is on screen. */
    override fun onViewAttachedToWindow(holder: FragmentViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val fragment = mFragments.getOrPut(position) { createFragment(position) }
        val view = fragment.view
        // Clears views left by another page unless this page's view already sits here.
        if (view == null || view.parent !== holder.container) holder.container.removeAllViews()
        if (!fragment.isAdded) {
            // The add runs at once, even after state is saved, so the view is in the container
            // before the next attach.
            mFragmentManager.beginTransaction().add(holder.container.id, fragment).commitNowAllowingStateLoss()
        } else if (view != null && view.parent !== holder.container) {
            (view.parent as? ViewGroup)?.removeView(view)
            holder.container.addView(view)
        }
    }

    class FragmentViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)
}
