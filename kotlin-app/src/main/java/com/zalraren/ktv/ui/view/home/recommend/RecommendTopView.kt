package com.zalraren.ktv.ui.view.home.recommend

import android.content.Context
import com.zalraren.ktv.ui.view.home.HomeTilesView

class RecommendTopView(context: Context) : HomeTilesView(context)
