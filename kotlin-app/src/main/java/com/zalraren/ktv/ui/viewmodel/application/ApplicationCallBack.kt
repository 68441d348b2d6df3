/*
 * Receives the loaded application list; null means loading failed.
 */
package com.zalraren.ktv.ui.viewmodel.application

import com.dorrenor.entity.ApplicationCenterEntity

interface ApplicationCallBack {
     fun applicationListDateCallBack(data: List<ApplicationCenterEntity>?)
}
