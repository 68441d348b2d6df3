package com.zalraren.ktv.ui.view.home.recommend

import android.content.Context
import com.zalraren.ktv.ui.view.home.StaticAreaRowView

/** The recommend tab's hot row: one image tile per static area; a tile opens its page. */
class RecommendHotView(context: Context) : StaticAreaRowView(context)
