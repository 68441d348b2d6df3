/*
 * A single global entry point that owns one ControllerMgr and exposes its two controllers. init
 * stores the Application in AppHolder before ControllerMgr.init, which reads resources through it.
 */
package com.garlelin.simpletuning

import android.app.Application

import app.tuning.AppHolder

object SimpleTuning {

    val networkController get() =controllerMgr.networkController

    val configController get()  = controllerMgr.configController
    private val controllerMgr = ControllerMgr()

    fun init(context: Application){
        AppHolder.instance=context
        controllerMgr.init()
    }
    fun release(){
        controllerMgr.release()
    }
}
