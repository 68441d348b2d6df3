package com.zalraren.ktv.ui.view.home.child

import android.content.Context
import com.zalraren.ktv.ui.view.home.HomeTilesView

class ChildSortView(context: Context) : HomeTilesView(context)
