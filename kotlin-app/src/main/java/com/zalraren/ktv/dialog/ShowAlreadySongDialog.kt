/*
 * Shows a full-height, dimmed dialog that lists SongSmallEntity items in a vertical RecyclerView,
 * under a title that carries the item count. refreshAdapter copies the caller's items into the
 * dialog's own list. On its first call only, it also builds the adapter and listeners, then hands
 * the list to the adapter. setAlreadySongTitle reads that list's size, so it belongs after
 * refreshAdapter, and both need the views bound by initViews. Row delete and move-to-top actions
 * go straight to the Callback, and dismissal empties the list before notifying it.
 */
package com.zalraren.ktv.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.SongAlreadyAdapter
import com.zalraren.ktv.view.DiscolorationTextView
import com.zalraren.ktv.view.SpaceItemVerticalDecoration
import com.zalraren.ktv.view.manager.CenterLayoutManager
import com.dorrenor.base.BaseDialog
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.utils.StringUtils

class ShowAlreadySongDialog : BaseDialog() {
    private var mTvDiscolorTitle: DiscolorationTextView? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * This is the dialog's own list of displayed items. It starts empty, is refilled by
     * refreshAdapter and is emptied on dismiss.
     */
    private var mAlreadySongList: MutableList<SongSmallEntity>? = mutableListOf()
    private var mSongAlreadyAdapter: SongAlreadyAdapter? = null

    override fun getInitHeight(): Int {
        return RelativeLayout.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0.6f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_song_already
    }

    override fun initViews(v: View) {
        mRecyclerView = v.findViewById(R.id.recycler_view)
        mTvDiscolorTitle = v.findViewById(R.id.tv_discolor_title)
    }

    /**
     * The list is emptied before the callback runs, so a reused dialog shows nothing stale until
     * refreshAdapter fills it again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mAlreadySongList?.clear()
        mCallback?.onDismiss()
        super.onDismiss(dialog)
    }

    /**
     * Returns unchanged when the title view is not bound or the fragment is detached. Example:
     * with 5 items the text becomes the already_song string followed by "5）", and "5" alone is
     * passed together with the view_variety_line_ground color. It returns this so calls can be
     * chained.
     */
    fun setAlreadySongTitle(): ShowAlreadySongDialog {
        if (mTvDiscolorTitle == null || activity == null) {
            return this
        }
        mTvDiscolorTitle?.setColor(
            StringUtils.getStringBuilder().append(getString(R.string.already_song))
                .append(mAlreadySongList?.size ?: 0)
                .append("）").toString(),
            (mAlreadySongList?.size ?: 0).toString(),
            ContextCompat.getColor(
                activity!!,
                R.color.view_variety_line_ground
            )
        )
        return this
    }

    /**
     * A null list leaves both the stored list and the adapter untouched.
     */
    fun refreshAdapter(dataList: MutableList<SongSmallEntity>?): ShowAlreadySongDialog {
        if (dataList == null) {
            return this
        }
        // Setup runs only while the adapter is null: the layout manager, the 3-unit spacing, the
        // adapter and the listeners. Later calls only swap the data.
        if (mSongAlreadyAdapter == null) {
            val contentManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
            mRecyclerView?.layoutManager = contentManager
            mRecyclerView?.addItemDecoration(SpaceItemVerticalDecoration(3))
            activity?.let {
                if (mSongAlreadyAdapter == null) {
                    mSongAlreadyAdapter = SongAlreadyAdapter(it, 1)
                }
            }
            // Removing the item animator turns off change and move animations on each refresh.
            mRecyclerView?.itemAnimator = null
            if (mSongAlreadyAdapter?.hasObservers() == true) {
                mSongAlreadyAdapter?.setHasStableIds(true)
            }
            mRecyclerView?.adapter = mSongAlreadyAdapter
            // Keep the focused item scrolled to the center of the list
            mSongAlreadyAdapter?.setOnFocusChangeListener(object : SongAlreadyAdapter.OnFocusChangeListener {
                override fun onFocus(focus: Boolean, position: Int) {
                    contentManager.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), position)
                }
            })
            // Row actions carry the adapter position and are forwarded unchanged. With no callback
            // set, they are dropped.
            mSongAlreadyAdapter?.setOnAlreadySongListener(object :
                SongAlreadyAdapter.OnAlreadySongListener {
                override fun onDeleteAlreadySong(position: Int, id: String?) {
                    mCallback?.onDeleteAlreadySong(position, id)
                }

                override fun onTopAlreadySong(position: Int, songSmallEntity: SongSmallEntity) {
                    mCallback?.onTopAlreadySong(position, songSmallEntity)
                }
            })

        }
        // Clearing before addAll makes the stored list hold exactly the new items. The entity
        // objects themselves stay shared with the caller.
        mAlreadySongList?.clear()
        if (dataList.size > 0) {
            // Only the first entity is flagged to request focus, and the flag is set on the
            // caller's object. An empty list flags nothing.
            dataList[0]?.apply {
                isRequestFocus = true
            }
        }
        mAlreadySongList?.addAll(dataList)
        mSongAlreadyAdapter?.refreshAdapter(mAlreadySongList)
        return this
    }

    interface Callback {
        fun onDeleteAlreadySong(position: Int, id: String?)
        fun onTopAlreadySong(position: Int, songSmallEntity: SongSmallEntity)
        fun onDismiss()
    }

    private var mCallback: Callback? = null

    fun setCallback(cb: Callback?) {
        this.mCallback = cb
    }

    companion object {
        private val TAG = ShowAlreadySongDialog::class.java.simpleName
        /**
         * Returns null when the manager is destroyed. With a null manager the dialog is created
         * and returned but never shown.
         */
        fun show(fm: FragmentManager?): ShowAlreadySongDialog? {
            if (fm?.isDestroyed == true) {
                return null
            }
            val dialog = ShowAlreadySongDialog()
            fm?.let { dialog.show(it, TAG) }
            return dialog
        }
    }

}
