package com.alvilor.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import g.MinApi;

/**
 * NotificationListenerService only exists from API 18, hence the marker.
 */
@MinApi(api = 18)
public class NotifyListenerService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
