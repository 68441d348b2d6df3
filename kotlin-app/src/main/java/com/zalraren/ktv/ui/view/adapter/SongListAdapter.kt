/*
 * Renders each song entry as a list row with a number, title or now-playing text, labels, action
 * buttons and a download indicator. There are two layouts: the queued-song mode chosen by
 * isShowAlreadySong, and the normal list mode. bind sets every visibility and text, then
 * reinstalls focus and click listeners on the row's buttons. Focus handlers draw an orange stroke
 * on the outer layout and forward focus and edge events to an OnFocusChangeListener. Click
 * handlers drop fast repeat clicks and forward to an OnViewItemClickListener. Both listeners come
 * from the setters, and mIsRequestFocus carries a one-shot focus request from bind to the next
 * focus event on the start-song button.
 */
package com.zalraren.ktv.ui.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasInVisibility
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.extension.isVisibility
import com.zalraren.ktv.view.CircularRingPercentageView
import com.zalraren.ktv.view.GradientColorTextView
import com.dorrenor.base.BaseConstant
import com.dorrenor.base.BaseRecyclerViewAdapter
import com.dorrenor.base.BaseViewHolder
import com.dorrenor.entity.BaseSearchListEntity
import com.dorrenor.entity.SongSmallEntity
import com.dorrenor.manager.ScreenManager
import com.dorrenor.rclayout.RCRelativeLayout
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxRelativeLayout

import org.koin.java.KoinJavaComponent

/**
 * Only SongSmallEntity items are drawn; the type argument is passed straight to the base adapter.
 */
class SongListAdapter(context: Context, type: Any) : BaseRecyclerViewAdapter<BaseSearchListEntity, SongListAdapter.ViewHolder>(context, type) {

    /**
     * Public and also set by setOnViewItemClickListener; while it is null, clicks on the row
     * buttons do nothing.
     */
    var onViewItemCLickListeners: OnViewItemClickListener? = null
    /**
     * Resolved lazily through Koin on first use; its width ratio scales the focus stroke.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    /**
     * Receives focus and boundary events from the row buttons; while it is null, only the visual
     * focus changes happen.
     */
    private var onFocusChangeListener: OnFocusChangeListener? = null
    /**
     * Set to true in bind when an item consumes its focus request, and passed to every onFocus
     * call. Only the start-song button's focus gain resets it, after reporting it.
     */
    private var mIsRequestFocus = false

    override fun getLayoutId(viewType: Int) = R.layout.item_song_list

    /**
     * The id equals the position, so an item's id follows its place in the list, not its data.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Inflated against the parent for layout params but not attached, because the RecyclerView
        // attaches the row itself.
        val view = mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Returns without touching the views when the holder is null or the item is not a
     * SongSmallEntity, so such a recycled row keeps whatever the previous bind left.
     */
    override fun bind(viewHolder: ViewHolder?, itemData: BaseSearchListEntity?, position: Int) {

        if (viewHolder != null && itemData is SongSmallEntity) {
            //显示是否为主唱标签

            if (StringUtils.isEmpty(itemData.getIshost()) || itemData.getIshost() == "0") {
                viewHolder.mTvLabelTwo.hasGone()
            } else {
                viewHolder.mTvLabelTwo.hasVisibility()
            }

            //当前是否已点
            if (itemData.isShowAlreadySong()) {
                viewHolder.mRlStartDownload.hasGone()
                viewHolder.mTvSpeed.hasGone()
                viewHolder.mRlStartSong.hasGone()
                if (itemData.isCurrentPlay()) {
                    viewHolder.mViewFalse.hasVisibility()
                    viewHolder.mRlCollectSong.hasInVisibility()
                    viewHolder.mRlAddSong.hasGone()
                    viewHolder.mIvCurrentPlay.hasVisibility()
                } else {
                    // A queued item that is not playing reuses the add and collect buttons as
                    // "top" and "delete", with their own icons and texts; the click callbacks stay
                    // onAddSong and onCollectSong.
                    viewHolder.mViewFalse.hasGone()
                    viewHolder.mRlCollectSong.hasVisibility()
                    viewHolder.mRlAddSong.hasVisibility()
                    viewHolder.mIvCurrentPlay.hasGone()
                    viewHolder.mIvAddSong.setImageResource(R.drawable.ic_song_top)
                    viewHolder.mIvCollect.setImageResource(R.drawable.ic_song_delete)
                    viewHolder.mTvAddSong.setText(R.string.p37k_top)
                    viewHolder.mTvCollect.setText(R.string.klists_delete)
                }

                // Only the first queued row gets the special background image; every other row
                // gets the translucent white colour.
                if (position == 0) {
                    viewHolder.mIvGround.setImageResource(R.drawable.song_already_list_ground)
                } else {
                    viewHolder.mIvGround.setImageResource(R.color.white_transparent_18)
                }
            } else {
                // The normal mode resets the play state and button texts because a recycled holder
                // may come from a queued-mode row.
                viewHolder.mViewFalse.hasGone()
                viewHolder.mIvGround.setImageResource(R.color.white_transparent_18)
                viewHolder.mIvCurrentPlay.hasGone()
                //当前是否开始下载歌曲
                if (itemData.isHaveDownload()) {
                    viewHolder.mRlStartDownload.hasVisibility()
                    viewHolder.mTvSpeed.hasVisibility()
                } else {
                    viewHolder.mRlStartDownload.hasGone()
                    viewHolder.mTvSpeed.hasGone()
                }
                viewHolder.mRlStartSong.hasVisibility()
                viewHolder.mIvAddSong.setImageResource(R.drawable.ic_variety_detail_add)
                viewHolder.mTvAddSong.setText(R.string.p37k_add_song)
                viewHolder.mTvCollect.setText(R.string.p37k_collect)
                //歌曲是否已被收藏
                if (!StringUtils.isEmpty(itemData.getIs_favorite()) && itemData.getIs_favorite() == "1") {
                    viewHolder.mIvCollect.setImageResource(R.drawable.ic_song_acready_collect)
                    if (itemData.isHaveDownload()) viewHolder.mTvSpeed.hasVisibility() else viewHolder.mTvSpeed.hasGone()
                } else {
                    viewHolder.mIvCollect.setImageResource(R.drawable.ic_variety_detail_un_collect)
                    viewHolder.mTvSpeed.hasGone()
                }
            }

            //显示歌曲制作类型标签
            val songType = getSongType(itemData.getVersion_type())
            if (!StringUtils.isEmpty(songType)) {
                viewHolder.mTvLabelOne.hasVisibility()
                viewHolder.mTvLabelOne.text = songType
            } else {
                viewHolder.mTvLabelOne.hasGone()
            }
            // Positions 0, 1 and 2 get an orange gradient number; position 3 onward gets a single
            // light colour.
            if (position < 3) {
                viewHolder.mTvNumber.setGradientColor(
                    Color.parseColor("#FF9966"),
                    Color.parseColor("#FF5E62")
                )
            } else {
                viewHolder.mTvNumber.setGradientColor(Color.parseColor("#F0F0F0"))
            }
            // The current item replaces the number with a fixed string and shows one combined
            // line, "name-singer", or only the name when the singer is empty; title and singer
            // views are hidden.
            if (itemData.isCurrentPlay()) {
                viewHolder.mTvNumber.text = mContext.getString(R.string.current_play)
                if (StringUtils.isEmpty(itemData.getSinger())) {
                    viewHolder.mTvCurrentMusic.text =
                        StringUtils.getStringBuilder().append(StringUtils.getNotNullParam(itemData.getName()))
                            .toString()
                } else {
                    viewHolder.mTvCurrentMusic.text =
                        StringUtils.getStringBuilder().append(StringUtils.getNotNullParam(itemData.getName()))
                            .append("-")
                            .append(StringUtils.getNotNullParam(itemData.getSinger()))
                            .toString()
                }
                viewHolder.mTvCurrentMusic.hasVisibility()
                viewHolder.mTvTitle.hasGone()
                viewHolder.mTvName.hasGone()
            } else {
                // The number is zero-padded to two digits only below 10. Queued mode shows the raw
                // position: position 5 gives "05" and 12 gives "12". Normal mode counts from one:
                // position 5 gives "06", 8 gives "09" and 9 gives "10". Values of 100 or more show
                // three digits.
                val text =
                    if (itemData.isShowAlreadySong()) if (position < 10) StringUtils.getStringBuilder().append(
                        "0"
                    ).append(position).toString() else position.toString()
                    else {
                        if (position < 9) StringUtils.getStringBuilder().append("0")
                            .append(position + 1).toString() else (position + 1).toString()
                    }
                viewHolder.mTvNumber.text = text
                viewHolder.mTvCurrentMusic.hasGone()
                viewHolder.mTvTitle.hasVisibility()
                viewHolder.mTvTitle.text = StringUtils.getNotNullParam(itemData.getName())
                viewHolder.mTvName.hasVisibility()
            }
            // The singer text is set even when mTvName is hidden for the current item.
            viewHolder.mTvName.text = StringUtils.getNotNullParam(itemData.getSinger())
            // Each bind replaces the listeners, so they capture this holder and this position. On
            // focus the stroke width is the width ratio times 1.5 (a ratio of 2.0 gives 3.0).
            // Losing focus restores width 1.0 and a transparent colour. This handler always
            // reports the left boundary through a safe call.
            viewHolder.mIvCurrentPlay.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        viewHolder.mRlLayout.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                        viewHolder.mRlLayout.setStrokeColor(Color.parseColor("#FA6F02"))
                        viewHolder.mRlStartSong.setBackgroundResource(R.drawable.song_select_ground)
                    } else {
                        viewHolder.mRlLayout.setStrokeWidth(1.0f)
                        viewHolder.mRlLayout.setStrokeColor(Color.TRANSPARENT)
                        viewHolder.mRlStartSong.setBackgroundResource(R.drawable.transparent_radios)
                    }

                    onFocusChangeListener?.onLeftBoundary(hasFocus)
                }
            }
            // Same stroke handling as the play icon, but no event reaches the focus listener.
            viewHolder.mViewFalse.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        viewHolder.mRlLayout.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                        viewHolder.mRlLayout.setStrokeColor(Color.parseColor("#FA6F02"))
                        viewHolder.mRlStartSong.setBackgroundResource(R.drawable.song_select_ground)
                    } else {
                        viewHolder.mRlLayout.setStrokeWidth(1.0f)
                        viewHolder.mRlLayout.setStrokeColor(Color.TRANSPARENT)
                        viewHolder.mRlStartSong.setBackgroundResource(R.drawable.transparent_radios)
                    }
                }
            }
            // onFocus runs before the flag is cleared, so the listener sees true for the focus
            // that bind requested. The left boundary is reported here only while the download
            // button is hidden, because a visible download button reports it itself.
            viewHolder.mRlStartSong.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        viewHolder.mRlLayout.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                        viewHolder.mRlLayout.setStrokeColor(Color.parseColor("#FA6F02"))
                        viewHolder.mRlStartSong.setBackgroundResource(R.drawable.song_select_ground)
                    } else {
                        viewHolder.mRlLayout.setStrokeWidth(1.0f)
                        viewHolder.mRlLayout.setStrokeColor(Color.TRANSPARENT)
                        viewHolder.mRlStartSong.setBackgroundResource(R.drawable.transparent_radios)
                    }
                    if (onFocusChangeListener != null) {
                        onFocusChangeListener?.onFocus(hasFocus, mIsRequestFocus, position)
                        if (hasFocus) {
                            mIsRequestFocus = false
                        }
                        if (!viewHolder.mRlStartDownload.isVisibility()) onFocusChangeListener?.onLeftBoundary(
                            hasFocus
                        )
                    }
                }
            }
            // The add button reports focus only; it is neither edge.
            viewHolder.mRlAddSong.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        viewHolder.mRlLayout.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                        viewHolder.mRlLayout.setStrokeColor(Color.parseColor("#FA6F02"))
                        viewHolder.mRlAddSong.setBackgroundResource(R.drawable.song_select_ground)
                    } else {
                        viewHolder.mRlLayout.setStrokeWidth(1.0f)
                        viewHolder.mRlLayout.setStrokeColor(Color.TRANSPARENT)
                        viewHolder.mRlAddSong.setBackgroundResource(R.drawable.transparent_radios)
                    }
                    if (onFocusChangeListener != null) {
                        onFocusChangeListener?.onFocus(hasFocus, mIsRequestFocus, position)
                    }
                }
            }
            // The collect button is the right edge of the row, so it reports onRightBoundary
            // besides onFocus.
            viewHolder.mRlCollectSong.onFocusChangeListener =
                object : View.OnFocusChangeListener {
                    override fun onFocusChange(view: View, hasFocus: Boolean) {
                        if (hasFocus) {
                            viewHolder.mRlLayout.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                            viewHolder.mRlLayout.setStrokeColor(Color.parseColor("#FA6F02"))
                            viewHolder.mRlCollectSong.setBackgroundResource(R.drawable.song_select_ground)
                        } else {
                            viewHolder.mRlLayout.setStrokeWidth(1.0f)
                            viewHolder.mRlLayout.setStrokeColor(Color.TRANSPARENT)
                            viewHolder.mRlCollectSong.setBackgroundResource(R.drawable.transparent_radios)
                        }
                        if (onFocusChangeListener != null) {
                            onFocusChangeListener?.onFocus(hasFocus, mIsRequestFocus, position)
                            onFocusChangeListener?.onRightBoundary(hasFocus)
                        }
                    }
                }
            // Every click handler first drops clicks that BaseConstant.isFastDoubleClick flags as
            // repeats, then passes the bind-time position and a search type of 0.
            viewHolder.mIvCurrentPlay.setOnClickListener {
                if (BaseConstant.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onPlaySong(position, 0, itemData)
                }
            }
            // mViewFalse, the play icon and the start button all lead to the same onPlaySong call.
            viewHolder.mViewFalse.setOnClickListener {
                if (BaseConstant.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onPlaySong(position, 0, itemData)
                }
            }
            viewHolder.mRlStartSong.setOnClickListener {
                if (BaseConstant.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onPlaySong(position, 0, itemData)
                }
            }
            viewHolder.mRlAddSong.setOnClickListener {
                if (BaseConstant.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onAddSong(position, 0, itemData)
                }
            }
            viewHolder.mRlCollectSong.setOnClickListener {
                if (BaseConstant.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onCollectSong(position, 0, itemData)
                }
            }

            //显示下载状态
            if (itemData.isDownloadQueue()) {
                viewHolder.mIvDownload.hasGone()
                viewHolder.mViewProgress.hasVisibility()
                viewHolder.mIvDownloading.hasVisibility()
                viewHolder.mViewProgress.setProgress(0f)
                viewHolder.mTvSpeed.hasGone()
            } else if (itemData.getDownloadProgress() == -1f) {
                viewHolder.mIvDownload.hasVisibility()
                viewHolder.mIvDownload.setImageResource(R.drawable.ic_song_download_error)
                viewHolder.mViewProgress.hasGone()
                viewHolder.mIvDownloading.hasGone()
                viewHolder.mTvSpeed.hasGone()
            } else if (itemData.isDownloadFinish()) {
                viewHolder.mIvDownload.hasVisibility()
                viewHolder.mIvDownloading.hasGone()
                viewHolder.mIvDownload.setImageResource(R.drawable.ic_song_download_success)
                viewHolder.mViewProgress.hasGone()
                viewHolder.mTvSpeed.hasGone()
            } else if (itemData.getDownloadProgress() > 0f) {
                // With positive progress but isHaveDownload false, nothing is changed here, so the
                // download views keep their earlier state.
                if (itemData.isHaveDownload()) {
                    viewHolder.mTvSpeed.hasVisibility()
                    viewHolder.mTvSpeed.text = StringUtils.getNotNullParam(itemData.getDownloadSpeed())
                    viewHolder.mIvDownload.hasGone()
                    viewHolder.mIvDownloading.hasVisibility()
                    viewHolder.mViewProgress.hasVisibility()
                    viewHolder.mViewProgress.setProgress(itemData.getDownloadProgress())
                }
            } else {
                viewHolder.mTvSpeed.hasGone()
                viewHolder.mIvDownload.setImageResource(R.drawable.ic_song_download)
                viewHolder.mIvDownloading.hasGone()
                viewHolder.mIvDownload.hasVisibility()
                viewHolder.mViewProgress.hasGone()
            }

            // Forwards to onDownloadSong with the same repeat-click guard as the other buttons.
            viewHolder.mRlStartDownload.setOnClickListener {
                if (BaseConstant.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                if (onViewItemCLickListeners != null) {
                    onViewItemCLickListeners?.onDownloadSong(position, 0, itemData)
                }
            }
            // The download button, when shown, is the left edge, so it reports onLeftBoundary
            // along with onFocus; it does not reset mIsRequestFocus.
            viewHolder.mRlStartDownload.onFocusChangeListener =
                object : View.OnFocusChangeListener {
                    override fun onFocusChange(view: View, hasFocus: Boolean) {
                        if (hasFocus) {
                            viewHolder.mRlLayout.setStrokeWidth((mScreenManager.getWidthRadio() * 1.5).toFloat())
                            viewHolder.mRlLayout.setStrokeColor(Color.parseColor("#FA6F02"))
                            viewHolder.mRlStartDownload.setBackgroundResource(R.drawable.song_select_ground)
                        } else {
                            viewHolder.mRlLayout.setStrokeWidth(1.0f)
                            viewHolder.mRlLayout.setStrokeColor(Color.TRANSPARENT)
                            viewHolder.mRlStartDownload.setBackgroundResource(R.drawable.transparent_radios)
                        }
                        if (onFocusChangeListener != null) {
                            onFocusChangeListener?.onFocus(hasFocus, mIsRequestFocus, position)
                            onFocusChangeListener?.onLeftBoundary(hasFocus)
                        }
                    }
                }
            // This must run after the visibility setup above, because the choice of target reads
            // the download button's visibility. The entity's flag is cleared so a later rebind
            // does not grab focus again. mIsRequestFocus is set so the focus event caused here is
            // reported as requested.
            if (itemData.isRequestFocus()) {
                itemData.setRequestFocus(false)
                mIsRequestFocus = true
                if (viewHolder.mRlStartDownload.isVisibility()) {
                    viewHolder.mRlStartDownload.requestFocus()
                } else {
                    viewHolder.mRlStartSong.requestFocus()
                }

            }
        }
    }

    /**
     * Same effect as assigning onViewItemCLickListeners directly.
     */
    fun setOnViewItemClickListener(onViewItemCLickListeners: OnViewItemClickListener?) {
        this.onViewItemCLickListeners = onViewItemCLickListeners
    }

    /**
     * Passing null stops focus and boundary events but keeps the stroke highlighting.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    /**
     * position is the adapter position captured at bind time. searchType is always 0 from this
     * adapter. In queued mode onAddSong and onCollectSong come from the "top" and "delete"
     * buttons, so an implementation has to check the item's state.
     */
    interface OnViewItemClickListener {
        fun onPlaySong(
            position: Int,
            searchType: Int,
            data: BaseSearchListEntity
        )

        fun onAddSong(
            position: Int,
            searchType: Int,
            data: BaseSearchListEntity
        )

        fun onCollectSong(
            position: Int,
            searchType: Int,
            data: BaseSearchListEntity
        )

        fun onDownloadSong(
            position: Int,
            searchType: Int,
            data: BaseSearchListEntity
        )
    }

    /**
     * isRequestFocus is true while a bind-triggered focus request has not yet been reported by the
     * start-song button.
     */
    interface OnFocusChangeListener {
        fun onFocus(
            focus: Boolean,
            isRequestFocus: Boolean,
            position: Int
        )

        /**
         * Raised by the download button, the play icon, or the start button when the download
         * button is hidden.
         */
        fun onLeftBoundary(focus: Boolean)

        /**
         * Raised only by the collect button.
         */
        fun onRightBoundary(focus: Boolean)
    }

    /**
     * Codes "1" to "7" map to fixed labels, and an empty or unlisted code yields "", which bind
     * treats as "no label".
     */
    private fun getSongType(songType: String?): String {
        var songOriginal = ""
        if (StringUtils.isEmpty(songType)) {
            return songOriginal
        }
        when (songType) {
            "1" -> songOriginal = "MV"
            "2" -> songOriginal = "LIVE"
            "3" -> songOriginal = "剧情"
            "4" -> songOriginal = "人物"
            "5" -> songOriginal = "风景"
            "6" -> songOriginal = "动画"
            "7" -> songOriginal = "其他"
        }
        return songOriginal
    }

    /**
     * Looks up every child once when the holder is created. Each id must exist in item_song_list:
     * a missing view would make findViewById return null, and assigning that to these non-null
     * properties throws at construction.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val mTvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val mTvName: TextView = itemView.findViewById(R.id.tv_name)
        val mTvSpeed: TextView = itemView.findViewById(R.id.tv_speed)
        val mTvCurrentMusic: TextView = itemView.findViewById(R.id.tv_current_music)

        val mTvNumber: GradientColorTextView = itemView.findViewById(R.id.tv_number)
        val mIvCollect: ImageView = itemView.findViewById(R.id.iv_collect)
        val mIvAddSong: ImageView = itemView.findViewById(R.id.iv_add_song)
        val mTvAddSong: TextView = itemView.findViewById(R.id.tv_add_song)
        val mTvCollect: TextView = itemView.findViewById(R.id.tv_collect)
        val mIvDownload: ImageView = itemView.findViewById(R.id.iv_download)
        val mIvDownloading: ImageView = itemView.findViewById(R.id.iv_downloading)
        val mRlLayout: RCRelativeLayout = itemView.findViewById(R.id.rl_layout)
        val mRlStartSong: PxRelativeLayout = itemView.findViewById(R.id.rl_start_song)
        val mRlStartDownload: PxRelativeLayout = itemView.findViewById(R.id.rl_start_download)
        val mViewProgress: CircularRingPercentageView = itemView.findViewById(R.id.view_progress)
        val mRlAddSong: PxRelativeLayout = itemView.findViewById(R.id.rl_add_song)
        val mRlCollectSong: PxRelativeLayout = itemView.findViewById(R.id.rl_collect_song)
        val mTvLabelOne: GradientColorTextView = itemView.findViewById(R.id.tv_label_one)
        val mTvLabelTwo: GradientColorTextView = itemView.findViewById(R.id.tv_label_two)

        val mIvCurrentPlay: AppCompatImageView = itemView.findViewById(R.id.iv_current_play)
        val mIvGround: AppCompatImageView = itemView.findViewById(R.id.iv_ground)
        /**
         * A plain view that bind shows only for the currently playing queued item, where it takes
         * focus and clicks for playback.
         */
        val mViewFalse: View = itemView.findViewById(R.id.view_false)

    }
}
