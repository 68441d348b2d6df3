package com.zalraren.ktv.ui.view.home.child

import android.content.Context
import com.zalraren.ktv.ui.view.home.StaticAreaRowView

/** The children tab's quick-sort row: one image tile per static area; a tile opens its page. */
class ChildSortView(context: Context) : StaticAreaRowView(context)
