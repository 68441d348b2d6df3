/*
 * Adds the package name and channel to an event's values and passes the event to StatisticService,
 * renaming setting_payment to sdk_payment first.
 */
package com.obrilor.sdk.internal.util;

import android.content.ContentValues;
import android.content.Context;

import com.obrilor.statistic.StatisticService;

public final class StatisticReporter {

    public static void report(Context context, String event, ContentValues map) {
        // A null context drops the event without reporting it.
        if (context == null) return;

        // 设置支付的报数事件name如下：
        if ("setting_payment".equals(event)) {
            event = "sdk_payment";
        }
        map.put("pkg_name", context.getPackageName());
        map.put("channel_id", "");
        String appKey = "";
        StatisticService.report(context, appKey, event, map);
    }
}
