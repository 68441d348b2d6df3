package com.zalraren.ktv.ui.view.home.variety

import android.content.Context
import com.zalraren.ktv.ui.view.home.HomeTilesView

class VarietyTopView(context: Context) : HomeTilesView(context)
