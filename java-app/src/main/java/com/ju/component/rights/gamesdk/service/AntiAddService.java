/*
 * Runs as a started Android service that limits play time for under-18 users: it reads limits from
 * SdkUtils.commonInfo, and outside the restricted hours it fetches the time left on a background
 * thread, then either shows a reminder or schedules the next check. Every step runs as a message
 * on one Handler, and the scheduled flag stops repeated onStartCommand calls from starting a
 * second chain. showReminder opens ReminderActivity and stops the service, and onDestroy then
 * drops all pending messages, which ends any timers.
 */
package com.ju.component.rights.gamesdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;

import com.ju.component.account.support.BackgroundExecutor;
import com.ju.component.rights.gamesdk.activity.ReminderActivity;
import com.ju.component.rights.gamesdk.entity.RestTimeInfo;
import com.ju.component.rights.gamesdk.entity.SdkSceneResponse;
import com.ju.component.rights.gamesdk.api.GameRightsApi;
import com.ju.component.rights.gamesdk.util.ReportHelper;
import com.ju.component.rights.gamesdk.util.SdkUtils;

import java.util.Calendar;
import java.util.HashMap;

public class AntiAddService extends Service {
    private RestTimeInfo.RestTimeBean.ExtInfo extInfo;

    private String limitTips = "您尚未满18岁，还是祖国的花朵，根据要求，每日22:00-8:00不可使用游戏哟，快去好好学习，健康成长吧~";
    private String tipsText = "亲爱的游戏用户，您尚未满18周岁，今日使用游戏时长已达1.5小时上限了，注意休息哟~";
    /**
     * True from scheduleLimitCheck until the limit alarm fires or a fetch returns no data.
     */
    private boolean scheduled = false;

    private int limitStartHour = 22;
    private int limitEndHour = 8;
    private int uploadLogIntervalSeconds = 60;
    private long remainingMillis = -1;

    private static final int MSG_START = 101;
    private static final int MSG_QUERY_LIMIT_TIME_DONE = 102;
    private static final int MSG_REST_TIME_DONE = 103;
    private static final int MSG_LOG_DURATION = 104;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START:
                    fetchRemainingTime();
                    break;

                case MSG_QUERY_LIMIT_TIME_DONE: // 3.进入限制时段，提示用户
                    scheduled = false;
                    showReminder(limitTips);
                    break;

                case MSG_REST_TIME_DONE: // 4.处理查询到的剩余时间
                    if (extInfo != null) {
                        // rest is in seconds, so 0 gives 0 and shows tipsText, while 1 gives 1000
                        // and moves on to scheduleLimitCheck.
                        remainingMillis = extInfo.getRest() * 1000;
                        tipsText = extInfo.getTips();

                        if (remainingMillis < 0) {
                            showReminder("没取到数据");
                        } else if (remainingMillis <= 180) {
                            showReminder(tipsText);
                        } else {
                            scheduleLimitCheck();
                        }
                    } else {
                        // With no data nothing is scheduled, so the chain waits for the next
                        // onStartCommand.
                        scheduled = false;
                    }

                    break;

                case MSG_LOG_DURATION: // 5.记录使用时间
                    reportPlayDuration();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        scheduled = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When commonInfo is null the defaults above stay in effect: 22 to 8, and a 60 second log
        // interval.
        SdkSceneResponse.CommonInfo info = SdkUtils.commonInfo;
        if (info != null) {
            limitStartHour = info.limitStartTime;
            limitEndHour = info.limitEndTime;
            limitTips = info.limitTips;
            uploadLogIntervalSeconds = info.uploadLogInterval;
        }

        if (!scheduled) {
            if (isOutsideRestrictedHours()) { // 1.是否不在限制时间之内
                handler.sendEmptyMessage(MSG_START);
            } else {
                handler.sendEmptyMessage(MSG_QUERY_LIMIT_TIME_DONE);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void scheduleLimitCheck() {
        scheduled = true;

        long millis = System.currentTimeMillis();
        long limitMillis = getMillisAtHour(limitStartHour);

        // 如果当前的时间已经超过限制的时间了，就设置为第二天的限制时间
        if ((limitMillis - millis) < 0) {
            // At 23:00 with a start hour of 22, today's 22:00 has passed, so the target becomes
            // tomorrow's 22:00, 23 hours away.
            limitMillis += 86400000; // one day
        }

        // 剩余时长用完前就会进入限制时段，则在限制时段开始时提示
        if ((limitMillis - millis) < remainingMillis) {
            // Taken when the limit starts before the time runs out: at 20:00 with start hour 22
            // the gap is 7,200,000 ms, so 3 hours left sets this alarm, while 90 minutes left
            // falls to the MSG_START requery.
            if (handler.hasMessages(MSG_QUERY_LIMIT_TIME_DONE)) {
                handler.removeMessages(MSG_QUERY_LIMIT_TIME_DONE);
            }
            handler.sendEmptyMessageDelayed(MSG_QUERY_LIMIT_TIME_DONE, limitMillis - millis);
        } else {
            // 剩余时长用完后再次查询剩余的时间
            handler.sendEmptyMessageDelayed(MSG_START, remainingMillis);
        }

        /// record play duration
        reportPlayDuration();
    }

    private void reportPlayDuration() {
        // Reports, and schedules the next report, only while isAppInForeground returns false;
        // otherwise the repeat stops until scheduleLimitCheck runs again.
        if (!SdkUtils.isAppInForeground()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("eventcode", "400001");
            params.put("packageName", SdkUtils.getPackageName());
            params.put("duration", String.valueOf(uploadLogIntervalSeconds));
            ReportHelper.getInstance().reportConstantly(params);

            // Removing the pending message keeps a single repeating timer; for example, 60 seconds
            // gives a 60,000 ms delay.
            if (handler.hasMessages(MSG_LOG_DURATION)) {
                handler.removeMessages(MSG_LOG_DURATION);
            }
            // 上传日志接口
            handler.sendEmptyMessageDelayed(MSG_LOG_DURATION, uploadLogIntervalSeconds * 1000);
        }
    }

    private void fetchRemainingTime() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; extInfo is written before MSG_REST_TIME_DONE is sent,
                // so the handler reads the new value.
                extInfo = GameRightsApi.getInstance().getLeftTime();

                handler.sendEmptyMessage(MSG_REST_TIME_DONE);
            }
        });
    }

    /**
     * 判断当前是否不在限制时间段之内
     */
    private boolean isOutsideRestrictedHours() {
        final Time time = new Time();
        time.setToNow();

        int nowHour = time.hour; // 24小时制
        // A window within one day, for example 1 to 6, counts as outside when the hour is below 1
        // or at least 6.
        if (limitEndHour > limitStartHour) {
            if (nowHour < limitStartHour || nowHour >= limitEndHour) {
                return true;
            }
        } else {
            // A window past midnight, for example 22 to 8, is inside at 23 or 7 and outside at 21;
            // equal start and end land here and count every hour as inside.
            if (!(nowHour >= limitStartHour || nowHour < limitEndHour)) {
                return true;
            }
        }
        return false;
    }

    private void showReminder(String tips) {
        Intent intent = new Intent();
        intent.setClass(SdkUtils.context, ReminderActivity.class);
        intent.putExtra("reminder", tips);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 从Service启动Activity需要新任务栈
        startActivity(intent);

        // Stopping triggers onDestroy, which clears all pending checks and log reports.
        stopSelf();
    }

    private long getMillisAtHour(int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour); // 设置为当天hour点
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
