/*
 * Receives the system's notification-listener callbacks for status-bar notifications being posted
 * or removed; both overrides have empty bodies, so each notification is ignored.
 */
package lptv.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotifyListenerService extends NotificationListenerService {

    /**
     *移除某个状态栏通知时调用该接口
     * @param notification
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
    }

    /**
     * 当在状态栏上添加一条通知时调用该接口
     * @param notification
     */
    @Override
    public void onNotificationPosted(StatusBarNotification notification){
    }
}
