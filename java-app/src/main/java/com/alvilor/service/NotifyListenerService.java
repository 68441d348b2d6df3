/*
 * Receives status-bar notifications as the system posts and removes them. Both callbacks are
 * empty, so no notification leads to any action.
 */
package com.alvilor.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.annotation.RequiresApi;

/**
 * NotificationListenerService only exists from API 18, hence the marker.
 */
@RequiresApi(api = 18)
public class NotifyListenerService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
