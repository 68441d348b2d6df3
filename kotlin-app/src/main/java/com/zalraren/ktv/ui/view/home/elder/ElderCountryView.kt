package com.zalraren.ktv.ui.view.home.elder

import android.content.Context
import com.zalraren.ktv.ui.view.home.HomeTilesView

class ElderCountryView(context: Context) : HomeTilesView(context)
