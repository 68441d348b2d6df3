/*
 * Shows toasts from any thread through one shared, reused Toast. Public show methods resolve
 * string resources and pass the text to showCheckingThread, which runs showToast directly on the
 * main thread or posts it to the application handler. showToast then applies the is_canshow switch
 * and a 3.5 second throttle before updating the shared toast. showTip and showCenterToast build
 * their own toasts and skip both checks.
 */
package com.pc.chbase.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pc.BaseApplication;
import com.pc.chbase.utils.thread.ThreadPoolUtil;
import com.utils.MyUtil;

import java.lang.ref.WeakReference;

public class ToastUtils {

	private final static boolean TESTSHOW_OPEN = false;

	/**
	 * Held weakly so the cached toast can be collected; Toasttemp keeps the last shown toast
	 * reachable until cancelshow clears it.
	 */
	private static WeakReference<Toast> mToastRef;
	private static Toast Toasttemp;
	private static Toast mToast;
	private static long ToastTime = 0;
	// 放全局，合适的线程show的时候， 通过handler/looper去调用

	private ToastUtils() {

	}

	private static Context getContext() {
		return BaseApplication.getAppContext();
	}

	private static Handler getHandler() {
		return BaseApplication.getHandler();
	}

	public static void show(int msgId) {
		show(getContext().getString(msgId));
	}

	public static void show(int msgId, Object... args) {
		show(getContext().getString(msgId, args));
	}

	public static void show(CharSequence cs) {
		showCheckingThread(cs, Toast.LENGTH_SHORT);
	}

	public static void showShort(CharSequence cs) {
		showCheckingThread(cs, Toast.LENGTH_SHORT);
	}

	public static void showSHORT(CharSequence cs) {
		showCheckingThread(cs, Toast.LENGTH_SHORT);
	}

	public static void showLong(int msgId) {
		showLong(getContext().getString(msgId));
	}

	public static void showLong(int msgId, Object... args) {
		showLong(getContext().getString(msgId, args));
	}

	public static void showLong(CharSequence cs) {
		showCheckingThread(cs, Toast.LENGTH_LONG);
	}

	public static void showLONG(CharSequence cs) {
		showCheckingThread(cs, Toast.LENGTH_LONG);
	}

	/**
	 * The toast is always shown from the main thread. Other threads post the work, and if the post
	 * throws, the message is dropped.
	 */
	private static void showCheckingThread(final CharSequence cs, final int duration) {
		if (AndroidUtils.isMainThread()) {
			showToast(cs, duration);
		} else {
			try {
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						showToast(cs, duration);
					}
				});
			} catch (Exception e) {
			}

		}
	}

	private static void showToast(CharSequence cs, int duration) {
		try {
			if (is_canshow) {
				// Calls within 3500 ms of the last shown toast are dropped, not queued. If a toast
				// showed at 1000, a call at 4000 (3000 elapsed) is skipped; a call at 4600 (3600
				// elapsed) shows and becomes the new reference time.
				if ((ToastTime == 0) || ((System.currentTimeMillis() - ToastTime) > 3500)) {
					ToastTime = System.currentTimeMillis();
					Toasttemp = ensureToastInstance(getContext());
					Toasttemp.setDuration(duration);
					Toasttemp.setText(cs);
					Toasttemp.show();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Reuses the cached toast while the weak reference still holds it; otherwise it creates a
	 * blank toast and caches it.
	 */
	private static Toast ensureToastInstance(Context context) {
		Toast result = null;
		if (null != mToastRef) {
			result = mToastRef.get();
			if (null != result) {
				return result;
			}
		}
		result = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		mToastRef = new WeakReference<Toast>(result);
		return result;
	}

	public static void cancelshow() {
		// Removes every pending callback and message on the shared application handler, not only
		// posted toasts.
		getHandler().removeCallbacksAndMessages(null);
		if (null != Toasttemp) {
			Toasttemp.cancel();
			Toasttemp = null;
		}
	}

	private static boolean is_canshow = true;

	/**
	 * 小米电视渠道下关闭提示显示
	 */
	public static void cancleToast() {
        // The switch changes only for the two listed channel values; on any other channel it stays
        // as it is.
        if (MyUtil.getChannel().equals("xiaomitv") || MyUtil.getChannel().equals("2626114001")) {
            try {
                is_canshow = false;
            } catch (Exception e) {
            }
        }
	}

	public static void openToast() {
        if (MyUtil.getChannel().equals("xiaomitv") || MyUtil.getChannel().equals("2626114001")) {
            try {
                is_canshow = true;
            } catch (Exception e) {
            }
        }
	}

	/**
	 * 显示居中并放大显示
	 */
	public static void showTip(final String display) {
		ThreadPoolUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The enlarged toast is built once, assuming its view is a LinearLayout whose
					// first child is the message TextView. Any exception falls back to a plain
					// long toast. Because mToast is already set by then, later calls skip the
					// enlarging step.
					if (mToast == null) {
						mToast = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
						if (mToast != null) {
							LinearLayout mToastView = (LinearLayout) mToast.getView();
							if (mToastView != null) {
								TextView message = (TextView) mToastView.getChildAt(0);
								if (message != null) {
									message.setTextSize(50);
								}
							}
						}
					}
					if (mToast != null) {
						mToast.setGravity(Gravity.CENTER, 0, 0);
						mToast.setText(display);
						mToast.show();
					} else {
						Toast.makeText(getContext(), display + "", Toast.LENGTH_LONG)
							.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getContext(), display + "", Toast.LENGTH_LONG)
						.show();
				}
			}
		});
	}

	/**
	 * 显示在中间
	 * @param activity
	 * @param msgId
	 * @param showshort 0为短 1为长
	 */

	public static void showCenterToast(Activity activity, int msgId, int showshort) {
		int height = activity.getWindowManager()
			.getDefaultDisplay()
			.getHeight();
		Toast toast;
		if (showshort == 0) {
			toast = Toast.makeText(activity, msgId, Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(activity, msgId, Toast.LENGTH_LONG);
		}
		// Bottom gravity with a y offset of a third of the display height lifts the toast: on a
		// 1080-pixel display it sits 360 pixels up. A showshort of 0 gives a short toast; any
		// other value gives a long one.
		toast.setGravity(Gravity.BOTTOM, 0, height / 3);
		toast.show();
	}

	/**
	 * 显示在中间
	 *
	 * @param activity
	 * @param msg
	 * @param showshort 0为短 1为长
	 */

	public static void showCenterToast(Activity activity, CharSequence msg, int showshort) {
		int height = activity.getWindowManager()
			.getDefaultDisplay()
			.getHeight();
		Toast toast;
		if (showshort == 0) {
			toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
		}
		toast.setGravity(Gravity.BOTTOM, 0, height / 3);
		toast.show();
	}

    public static void showTest(CharSequence cs) {
        // TESTSHOW_OPEN is a false constant, so this method shows nothing.
        if (TESTSHOW_OPEN) {
            show(cs);
        }
    }
}
