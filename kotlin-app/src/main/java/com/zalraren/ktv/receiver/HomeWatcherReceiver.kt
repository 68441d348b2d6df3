/*
 * Turns one system broadcast into an EventBus event, so subscribers learn of the Home key without
 * registering for the broadcast themselves.
 */
package com.zalraren.ktv.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorrenor.network.event.ApplicationKeyBoardEntity
import org.greenrobot.eventbus.EventBus

/** Hears the system close its dialogs for the Home key and posts ApplicationKeyBoardEntity(true). */
class HomeWatcherReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent makes the safe call yield null, which fails the first test. Any other
        // reason string, or no reason at all, posts nothing.
        if (intent?.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS && intent.getStringExtra(SYSTEM_REASON) == SYSTEM_HOME_KEY) {
            EventBus.getDefault().post(ApplicationKeyBoardEntity(true))
        }
    }

    companion object {
        private const val SYSTEM_REASON = "reason"
        private const val SYSTEM_HOME_KEY = "homekey"
    }
}
