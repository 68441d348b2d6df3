/*
 * Formats timestamps as 24-hour hour:minute followed by month/day/four-digit year, in the default
 * time zone and locale. Each call creates a new SimpleDateFormat, so no formatter state is shared
 * between threads; NotificationItem uses formatTime to render its when field.
 */
package app.notification;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationUtils {
	/**
	 * COMMAND_NOTIFY and COMMAND_REMOVE are the codes SystemUiNotifier stores under the COMMAND
	 * extra, while NOTIFICATION_EXTRA and NOTIFICATION_REMOVE_KEY name the extras that carry the
	 * item or the removal key.
	 */
	public static final int COMMAND_NOTIFY = 0xE;
	public static final int COMMAND_CANCEL = 0xF;
	public static final int COMMAND_REMOVE = 0x10;
	
	public static final String NOTIFICATION_EXTRA = "notification";
	public static final String NOTIFICATION_REMOVE_KEY = "notification_remove_key";
	
	public static final String COMMAND = "command";

	public static String getCurrentTime() {
		Date currentTime = new Date(System.currentTimeMillis());
		return formatDate(currentTime);
	}

	public static String formatTime(long currentTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm MM/dd/yyyy");
		return formatter.format(new Date(currentTime));
	}

	public static String formatDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm MM/dd/yyyy");
		return formatter.format(date);
	}
}
