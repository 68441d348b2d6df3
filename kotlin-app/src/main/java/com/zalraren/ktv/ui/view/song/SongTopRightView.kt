/*
 * Builds the right side of the song screen's top bar from two image-and-text entries. One entry
 * starts CameraSingHandlerActivity. The other opens AlreadyOrderedActivity and shows the
 * ordered-song count read from UserProvider. Two XML boolean attributes, read before the layout is
 * inflated, decide which entries are hidden. Focus changes on either entry go to one external
 * OnFocusChangeListener as boundary-focus events, and hasViewFocus lets the parent check whether
 * focus is inside this view. The count is read once at construction; callers refresh it through
 * setAlreadySum.
 */
package com.zalraren.ktv.ui.view.song

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.zalraren.ktv.R
import com.zalraren.ktv.activity.AlreadyOrderedActivity
import com.zalraren.ktv.activity.CameraSingHandlerActivity
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.view.ImageAndTextRadioView
import com.zalraren.ktv.view.base.BaseImageAndTextLinearLayout
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxRelativeLayout

class SongTopRightView : BaseLinearLayout {
    private var mViewSingCamera: ImageAndTextRadioView? = null
    private var mViewSingAlready: ImageAndTextRadioView? = null
    private var mIsHiddenRight = false//是否隐藏已点歌曲入口
    private var mIsHiddenLeft = false//是否隐藏拍照K歌入口
    private var onFocusChangeListener: OnFocusChangeListener? = null

    /**
     * Without attributes both hide flags stay false, so both entries are shown.
     */
    constructor(context: Context?) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            // Styleable index 1 feeds mIsHiddenRight and index 0 feeds mIsHiddenLeft; an absent
            // attribute leaves that entry visible.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SongTopRightView)
            mIsHiddenRight = typedArray.getBoolean(1, false)
            mIsHiddenLeft = typedArray.getBoolean(0, false)
            typedArray.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_top_right, this, true)
        mViewSingCamera = findViewById(R.id.view_sing_camera)
        mViewSingAlready = findViewById(R.id.view_sing_already)
        if (mIsHiddenRight) {
            mViewSingAlready?.hasGone()
            // With the already-ordered entry hidden, the camera entry is re-anchored to the
            // parent's right edge; the rule is added even when the left flag also hides the camera
            // entry.
            val layoutParams = mViewSingCamera?.layoutParams as PxRelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            mViewSingCamera?.layoutParams = layoutParams
        }
        if (mIsHiddenLeft) {
            mViewSingCamera?.hasGone()
        }
        mViewSingCamera?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(v: View) {
                if (BaseConstant.isFastDoubleClick()) return
                CameraSingHandlerActivity.startActivity(context)
            }
        })
        // Both entries report to the same onBoundaryFocus callback, so the listener learns that
        // focus entered or left this view but not which entry holds it; with no listener set the
        // events are dropped.
        mViewSingCamera?.setOnFocusChangeListener(object : ImageAndTextRadioView.OnFocusChangeListener {
            override fun onFocus(isFocus: Boolean) {
                onFocusChangeListener?.onBoundaryFocus(isFocus)
            }
        })
        mViewSingAlready?.setOnFocusChangeListener(object : ImageAndTextRadioView.OnFocusChangeListener {
            override fun onFocus(isFocus: Boolean) {
                onFocusChangeListener?.onBoundaryFocus(isFocus)
            }
        })
        mViewSingAlready?.setOnViewCLickListener(object : BaseImageAndTextLinearLayout.OnViewCLickListener {
            override fun onViewClick(v: View) {
                goActivity(context, AlreadyOrderedActivity::class.java)
            }
        })
        setAlreadySum()
    }

    /**
     * 设置已点歌曲总数
     */
    fun setAlreadySum() {
        // An empty count is shown as 0, so the label reads the already_desc text, a space, then
        // the number; a stored "5" gives the text followed by " 5".
        val alreadySum = UserProvider.getInstance().alreadySongSum
        if (StringUtils.isEmpty(alreadySum))
            mViewSingAlready?.setImageText(StringUtils.getStringBuilder().append(context.getString(R.string.already_desc)).append(" ").append("0").toString())
        else
            mViewSingAlready?.setImageText(StringUtils.getStringBuilder().append(context.getString(R.string.already_desc)).append(" ").append(alreadySum).toString())

    }

    fun hasViewFocus(): Boolean {
        // A null entry counts as unfocused because only a strict true passes the comparison.
        return mViewSingCamera?.hasViewFocus() == true || mViewSingAlready?.hasViewFocus() == true
    }

    interface OnFocusChangeListener {
        fun onBoundaryFocus(isFocus: Boolean)
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }
}
