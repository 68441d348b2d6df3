package com.zalraren.ktv.ui.view.splash

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalraren.ktv.R

/** The start-up picture: the app logo on the home background, covering its parent. */
class SplashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundResource(R.drawable.home_ground)
        val side = (160 * resources.displayMetrics.density).toInt() // the logo picture may be smaller than it shows
        addView(ImageView(context).apply { setImageResource(R.mipmap.app_logo) }, LayoutParams(side, side, Gravity.CENTER))
    }
}
