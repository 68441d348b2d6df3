/*
 * App logo header that inflates view_home_logo and looks up its name text and logo image. Both
 * constructors run the same setup. Only when Constant.isMLXYPrivate() is true are the name and
 * image replaced, and otherwise the layout's own defaults stay. setLogoText can later override the
 * name.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zalraren.ktv.R
import com.zalraren.ktv.base.Constant
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.utils.StringUtils

class HomeLogoView:BaseLinearLayout {
    private var mTvAppName:TextView?=null
    private var mIvLogo: AppCompatImageView?=null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_home_logo, this, true)
        mTvAppName = findViewById(R.id.tv_app_name)
        mIvLogo = findViewById(R.id.iv_logo)
        // The name and logo views are not null-checked before this point, which is why the safe
        // calls are used inside the branch.
        if (Constant.isMLXYPrivate()){
            mTvAppName?.text = StringUtils.getNotNullParam(context.getString(R.string.app_malaiprivate_name))
            mIvLogo?.setImageResource(R.mipmap.app_logo)
        }
    }


    fun setLogoText(content: String?) {
        // The content passes through StringUtils.getNotNullParam, just as the private-variant name
        // does in initView.
        mTvAppName?.text = StringUtils.getNotNullParam(content)
    }
}
