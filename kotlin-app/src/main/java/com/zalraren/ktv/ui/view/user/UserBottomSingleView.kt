package com.zalraren.ktv.ui.view.user

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseLinearLayout

/** One tile of the account page: a title line and a corner badge; a click goes to the view's listener. */
class UserBottomSingleView(context: Context?, attrs: AttributeSet?) : BaseLinearLayout(context, attrs) {
    private val mTvTitleDesc: TextView
    private val mIvLeftTop: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_user_bottom_single, this, true)
        mTvTitleDesc = findViewById(R.id.tv_title_desc)
        mIvLeftTop = findViewById(R.id.iv_left_top)
        isFocusable = true
        setOnClickListener { onViewClickListeners?.onViewClick(it) }
    }

    fun setTitleDesc(titleDesc: String?) {
        mTvTitleDesc.text = titleDesc
    }

    fun setLeftTopImage(resId: Int) {
        mIvLeftTop.setImageResource(resId)
    }
}
