/*
 * Shows a panel with three count buttons (already-picked, history, collected), a clear-cache
 * entry, and a memory ring with total, used and free text. Each count button's focus listener does
 * three things when the button gains focus: it stores the button's type in mSelectType, resets all
 * three buttons to white, and reports the type to the registered OnFocusChangeListener. When focus
 * leaves the whole group, the button that just lost it gets the origin gradient, so the last
 * selection stays marked. requestViewFocus later reads mSelectType to send focus back to that
 * button. Counts are pushed in through the set…Sum methods, while memory figures come from
 * ClientUtils at construction and on each updateMemorySize call.
 */
package com.zalraren.ktv.ui.view.already

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalraren.ktv.R
import com.zalraren.ktv.activity.ClearCacheActivity
import com.zalraren.ktv.view.BorderGradientColorTextView
import com.zalraren.ktv.view.BorderScanRoundView
import com.zalraren.ktv.view.CircularRingPercentageView
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseApplication
import com.dorrenor.utils.ClientUtils
import com.dorrenor.utils.StringUtils

/**
 * 已点歌曲总数
 */
class AlreadyMemoryView : BaseLinearLayout {
    //已点歌曲
    private var mBtvAlreadySong: BorderGradientColorTextView? = null

    //已点列表
    private var mBtvHistorySong: BorderGradientColorTextView? = null

    //收藏列表
    private var mBtvCollectSong: BorderGradientColorTextView? = null

    //清理缓存
    private var mViewClearCache: BorderScanRoundView? = null

    //内存总容量
    private var mTvMemorySum: TextView? = null

    //内存比例
    private var mViewPercent: CircularRingPercentageView? = null

    //剩余缓存
    private var mTvSurplusMemory: TextView? = null

    //已用缓存
    private var mTvUsedMemory: TextView? = null

    /**
     * Holds one of the companion constants and starts at ALREADY_SONG, so requestViewFocus targets
     * the already-picked button before any focus event has happened.
     */
    private var mSelectType = ALREADY_SONG// 0是已点，1是收藏列表 2已点列表
    private var onFocusChangeListener: OnFocusChangeListener? = null
    private var onViewClickListener: OnViewClickListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated children become this view's children and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_already_memory, this, true)
        mBtvAlreadySong = findViewById(R.id.btv_already_song)
        mBtvHistorySong = findViewById(R.id.btv_history_song)
        mBtvCollectSong = findViewById(R.id.btv_collect_song)
        mViewClearCache = findViewById(R.id.view_clear_cache)
        mTvMemorySum = findViewById(R.id.tv_memory_sum)
        mViewPercent = findViewById(R.id.view_percent)
        mTvSurplusMemory = findViewById(R.id.tv_surplus_memory)
        mTvUsedMemory = findViewById(R.id.tv_used_memory)
        // Focus is requested before the focus listeners below are installed, so this request does
        // not run their selection logic.
        mBtvAlreadySong?.requestFocus()
        mBtvAlreadySong?.setOnFocusChangeListener(object :
            BorderGradientColorTextView.OnFocusChangeListener {
            // On gain, the type is recorded, all three buttons are reset to white, and then the
            // listener is notified. On loss, the origin gradient is painted only if none of the
            // three holds focus, for example when focus moved to clear cache. If focus went to
            // another count button, isAllNoFocus is false and nothing is painted here.
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    mSelectType = ALREADY_SONG
                    setGradientColor()
                    onFocusChangeListener?.onViewFocus(mSelectType)
                } else {
                    if (isAllNoFocus()) {
                        mBtvAlreadySong?.setGradientColor(
                            ContextCompat.getColor(context, R.color.main_origin_start),
                            ContextCompat.getColor(context, R.color.main_origin_end)
                        )
                    }
                }
            }
        })
        mBtvHistorySong?.setOnFocusChangeListener(object :
            BorderGradientColorTextView.OnFocusChangeListener {
            // Same handling as the already-picked button, recording HISTORY_SONG.
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    mSelectType = HISTORY_SONG
                    setGradientColor()
                    onFocusChangeListener?.onViewFocus(mSelectType)
                } else {
                    if (isAllNoFocus()) {
                        mBtvHistorySong?.setGradientColor(
                            ContextCompat.getColor(context, R.color.main_origin_start),
                            ContextCompat.getColor(context, R.color.main_origin_end)
                        )
                    }
                }
            }
        })
        mBtvCollectSong?.setOnFocusChangeListener(object :
            BorderGradientColorTextView.OnFocusChangeListener {
            // Same handling again, recording COLLECT_SONG.
            override fun onFocus(focus: Boolean) {
                if (focus) {
                    mSelectType = COLLECT_SONG
                    setGradientColor()
                    onFocusChangeListener?.onViewFocus(mSelectType)
                } else {
                    if (isAllNoFocus()) {
                        mBtvCollectSong?.setGradientColor(
                            ContextCompat.getColor(context, R.color.main_origin_start),
                            ContextCompat.getColor(context, R.color.main_origin_end)
                        )
                    }
                }
            }
        })
        // Opens the clear-cache screen via goActivity.
        mViewClearCache?.setOnClickListener {
            goActivity(context, ClearCacheActivity::class.java)
        }
        // Fills the memory section once at construction; it only changes later when
        // updateMemorySize is called again.
        updateMemorySize()
    }

    fun requestViewFocus() {
        // The else branch covers COLLECT_SONG and any other value, so some button always receives
        // the request.
        when (mSelectType) {
            ALREADY_SONG -> {
                mBtvAlreadySong?.requestFocus()
            }
            HISTORY_SONG -> {
                mBtvHistorySong?.requestFocus()
            }
            else -> {
                mBtvCollectSong?.requestFocus()
            }
        }
    }

    fun requestViewClearFocus() {
        mViewClearCache?.requestFocus()
    }

    fun requestViewCollectFocus() {
        mBtvCollectSong?.requestFocus()
    }

    fun hasViewClearFocus(): Boolean {
        return mViewClearCache?.hasFocus() ?: false
    }

    fun hasViewAlreadyFocus(): Boolean {
        return mBtvAlreadySong?.hasFocus() ?: false
    }

    fun isCollectSongHasFocus(): Boolean {
        return mBtvCollectSong?.hasFocus() ?: false
    }

    fun isAllNoFocus(): Boolean {
        // Compares with == false, so a null button makes the result false: all three must exist
        // and be unfocused.
        return mBtvAlreadySong?.hasFocus() == false && mBtvHistorySong?.hasFocus() == false && mBtvCollectSong?.hasFocus() == false
    }

    fun isAtLeastFocus(): Boolean {
        // True if any count button has focus; a null button counts as unfocused.
        return mBtvAlreadySong?.hasFocus() == true || mBtvHistorySong?.hasFocus() == true || mBtvCollectSong?.hasFocus() == true
    }

    /**
     * Sets both gradient stops of all three buttons to white, clearing any origin-gradient marker;
     * it runs whenever a count button gains focus.
     */
    fun setGradientColor() {
        mBtvAlreadySong?.setGradientColor(
            ContextCompat.getColor(
                context,
                R.color.home_white
            ), ContextCompat.getColor(context, R.color.home_white)
        )
        mBtvHistorySong?.setGradientColor(
            ContextCompat.getColor(
                context,
                R.color.home_white
            ), ContextCompat.getColor(context, R.color.home_white)
        )
        mBtvCollectSong?.setGradientColor(
            ContextCompat.getColor(
                context,
                R.color.home_white
            ), ContextCompat.getColor(context, R.color.home_white)
        )
    }

    //设置已点歌单曲数量
    fun setAlreadySum(content: String?) {
        mBtvAlreadySong?.text = StringUtils.getNotNullParam(content)
    }

    fun updateMemorySize() {
        val total = ClientUtils.getTotalInternalMemorySize(BaseApplication.instance)
        val available = ClientUtils.getAvailableInternalMemorySize(BaseApplication.instance)
        val used = ClientUtils.getUsedInternalMemorySize(BaseApplication.instance)
        // Each figure is read from ClientUtils in a separate call; memoryPercent drives both the
        // ring progress and the threshold check below.
        val memoryPercent = ClientUtils.getUseMemoryPercent(BaseApplication.instance)
        // At 80 or above (e.g. 85) the ring is switched to a fixed colour. Below 80 (e.g. 60)
        // setColors is not called, so the ring keeps whatever colour it already has.
        if (memoryPercent >= 80) {
            mViewPercent?.setColors(Color.parseColor("#F93334"))
        }
        mViewPercent?.setProgress(memoryPercent)
        // The total text comes from getNotNullTrimParam, with "0MB" given as its second argument.
        mTvMemorySum?.text = StringUtils.getNotNullTrimParam(total, "0MB")
        // Built as the already_memory label followed by the used-size text, again with "0MB"
        // passed to getNotNullTrimParam.
        mTvUsedMemory?.text =
            StringUtils
                .getStringBuilder()
                .append(context.getString(R.string.already_memory))
                .append(StringUtils.getNotNullTrimParam(used, "0MB"))
                .toString()
        // Built as the can_memory label followed by the available-size text.
        mTvSurplusMemory?.text =
            StringUtils
                .getStringBuilder()
                .append(context.getString(R.string.can_memory))
                .append(StringUtils.getNotNullTrimParam(available, "0MB"))
                .toString()
    }

    private fun splitEnglishNumber(content: String?): Double {
        if (StringUtils.isInteger(content)) {
            return 0.0
        } else {
            var number = ""
            content?.let {
                for (i in it) {
                    if (i == '.') {
                        number += i
                    } else {
                        if (Character.isDigit(i)) {
                            number += i
                        }
                    }
                }
            }
            return number.toDouble()
        }
    }

    //设置历史记录已点数量
    fun setHistorySum(content: String?) {
        mBtvHistorySong?.text = StringUtils.getNotNullParam(content)
    }

    //设置收藏歌曲数量
    fun setCollectSum(content: String?) {
        mBtvCollectSong?.text = StringUtils.getNotNullParam(content)
    }

    //设置控件点击监听
    fun setOnViewClickListener(onViewClickListener: OnViewClickListener?) {
        this.onViewClickListener = onViewClickListener
    }

    /**
     * Replaces any earlier listener, and passing null stops focus notifications. The listener
     * receives one of the companion constants.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnViewClickListener {
        fun onViewClick(selectType: Int)
    }

    interface OnFocusChangeListener {
        fun onViewFocus(selectType: Int)
    }

    /**
     * Values stored in mSelectType and passed as selectType to the focus listener.
     */
    companion object {
        const val ALREADY_SONG = 0// 已点列表
        const val COLLECT_SONG = 1// 收藏歌曲
        const val HISTORY_SONG = 2// 已点列表
    }
}
