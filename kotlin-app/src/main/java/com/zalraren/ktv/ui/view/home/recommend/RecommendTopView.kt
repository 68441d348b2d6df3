package com.zalraren.ktv.ui.view.home.recommend

import android.content.Context
import com.zalraren.ktv.ui.view.home.StaticAreaRowView

/** The recommend tab's top row: one image tile per static area; a tile opens its page. */
class RecommendTopView(context: Context) : StaticAreaRowView(context)
