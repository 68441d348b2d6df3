/*
 * Sends notification commands to a fixed system UI service by starting it with explicit intents.
 * Each public method builds an intent carrying a COMMAND code plus either the parcelled
 * NotificationItem or a removal key. startSystemUiService then pins the target component and calls
 * Context.startService. Keys come from buildKey, so a removal matches an earlier notify only when
 * the same package and id are passed.
 */
package app.notification;

import static app.notification.NotificationUtils.COMMAND;
import static app.notification.NotificationUtils.COMMAND_NOTIFY;
import static app.notification.NotificationUtils.COMMAND_REMOVE;
import static app.notification.NotificationUtils.NOTIFICATION_EXTRA;
import static app.notification.NotificationUtils.NOTIFICATION_REMOVE_KEY;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.notification.model.NotificationItem;

public class SystemUiNotifier {

	public static final String TAG = "MiTVNotificationManager";

	public Context context;

	public SystemUiNotifier(Context context) {
		this.context = context;
	}

	/**
	 * Notify and remove share this identity; for example pkg "a.b" with id 7 gives
	 * "{pkg:a.b}{id:7}", so distinct ids within one package give distinct keys.
	 */
	public final String buildKey(String pkg, int id) {
		return "{pkg:" + pkg + "}{id:" + id + "}";
	}

	public void removeNotification(int id) {
		Intent intent = new Intent();
		String key = buildKey(context.getPackageName(), id);
		intent.putExtra(NOTIFICATION_REMOVE_KEY, key);
		intent.putExtra(COMMAND, COMMAND_REMOVE);
		startSystemUiService(intent);

		Log.d(TAG, String.format("remove notification pkg:%s, id:%d, key:%s", context.getPackageName(), id, key));
	}

	/**
	 * Null items are ignored silently. The caller's item is changed in place: its notificationId
	 * and key are overwritten before it is parcelled, with the key built from this app's own
	 * package.
	 */
	public void notifyNotification(int id, NotificationItem notification) {
		if (notification == null) {
			return;
		}
		Intent intent = new Intent();
		notification.notificationId = id;
		notification.key = buildKey(context.getPackageName(), id);
		intent.putExtra(NOTIFICATION_EXTRA, notification);
		intent.putExtra(COMMAND, COMMAND_NOTIFY);
		startSystemUiService(intent);

		Log.d(TAG, String.format("notify notification pkg:%s, id:%d, key:%s", notification.packageName, notification.notificationId,
		        notification.getKey()));
	}

	public void removeNotificationForPackage(int id, String pkg) {
		Intent intent = new Intent();
		String key = buildKey(pkg, id);
		intent.putExtra(NOTIFICATION_REMOVE_KEY, key);
		intent.putExtra(COMMAND, COMMAND_REMOVE);
		startSystemUiService(intent);

		Log.d(TAG, String.format("cts remove notification pkg:%s, id:%d, key:%s", context.getPackageName(), id, key));
	}

	/**
	 * Acts only when this app's own package name equals the system UI package checked below and
	 * the item is non-null; otherwise nothing is sent. Unlike notifyNotification, the key uses the
	 * given pkg.
	 */
	public void ctsNotifyNotification(int id, String pkg, NotificationItem notification) {
		if (context.getPackageName().equals("com.android.systemui") && notification != null) {
			Intent intent = new Intent();
			notification.notificationId = id;
			notification.key = buildKey(pkg, id);
			intent.putExtra(NOTIFICATION_EXTRA, notification);
			intent.putExtra(COMMAND, COMMAND_NOTIFY);
			startSystemUiService(intent);

			Log.d(TAG, String.format("cts notify notification pkg:%s, id:%d, key:%s", notification.packageName, notification.notificationId, notification.getKey()));
		}
	}

	/**
	 * Every send path ends here, and both the action and the explicit class name are set before
	 * startService.
	 */
	public final void startSystemUiService(Intent intent) {
		intent.setAction("com.xiaomi.mitv.systemui.MiTVSystemUIService");
		intent.setClassName("com.xiaomi.mitv.systemui", "com.xiaomi.mitv.systemui.MiTVSystemUIService");
		context.startService(intent);
	}

}
