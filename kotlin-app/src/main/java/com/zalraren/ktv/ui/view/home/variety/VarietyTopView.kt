package com.zalraren.ktv.ui.view.home.variety

import android.content.Context
import com.zalraren.ktv.ui.view.home.StaticAreaRowView

/** The variety tab's header: one image tile per static area; a tile opens its page. */
class VarietyTopView(context: Context) : StaticAreaRowView(context)
