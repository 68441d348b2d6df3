/*
 * Polls one order's payment status until it is paid, runs past the poll limit or fails too often,
 * and reports each outcome to an ISdkPayStatusListener. configure must come before startPolling,
 * which resets the counters and queries at once. Each query runs on BackgroundExecutor, stores
 * payStatus and sends message 102 to a main-looper handler, which either notifies the listener or
 * sends message 101 after the interval to query again. stopPolling clears the flag and drops
 * pending messages.
 */
package com.ju.component.rights.gamesdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ju.component.account.support.BackgroundExecutor;
import com.ju.component.rights.gamesdk.api.ISdkPayStatusListener;
import com.ju.component.rights.gamesdk.entity.PayStatusBean;
import com.ju.component.rights.gamesdk.api.GameRightsApi;
import com.ju.component.rights.gamesdk.util.ConfigStore;
import com.ju.component.rights.gamesdk.util.SdkLogger;

public class PayStatusPoller {

    /**
     * Static, so every instance shares these; each constructor rereads them from ConfigStore.
     */
    private static long pollIntervalSeconds = 3; // second
    private static int maxPollTimes = 50;

    private Context context;
    private String orderNo;
    private String parentTradeNo;
    /**
     * 普通支付:false；自动支付:true
     */
    private boolean isQrPay;
    private boolean polling;
    private int pollTimes;
    private PayStatusBean payStatus;
    private ISdkPayStatusListener listener;
    private int errorCount;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued, or sent by a query that was running when stopPolling ran, are
            // ignored here.
            if (!polling) {
                return;
            }
            switch (msg.what) {
                case 101: // poll delay
                    queryStatusAsync();

                    break;

                case 102: {  // poll query done
                    // Ends the round without scheduling another query.
                    if (payStatus == null) {
                        break;
                    }

                    // An error text takes priority over resultCode and orderStatus.
                    if (payStatus.errordesc != null) {
                        onPollError(payStatus.errordesc);
                    } else if (payStatus.isSuccess()) {
                        // A paid order notifies once and schedules nothing more, which ends
                        // polling.
                        if (payStatus.isPaySuccess()) {
                            if (listener != null) {
                                listener.onPaySuccess(orderNo);
                            }
                        } else if (payStatus.isWait() || payStatus.isQrScan()) {
                            if (payStatus.isQrScan()) {
                                SdkLogger.logDebug("PayQrActivity qr scan");

                                if (listener != null) {
                                    listener.onPayQRScan(orderNo);
                                }
                            }

                            // Waiting and QR-scan replies share this budget, and onPayQRScan fires
                            // on each such reply; with 50 allowed, the 51st pending reply ends
                            // polling, about 150 seconds in at the 3 second default.
                            pollTimes++;
                            if (pollTimes > maxPollTimes) {
                                if (listener != null) {
                                    listener.onPayMaxPollTimes(orderNo);
                                }
                            } else {
                                scheduleNextPoll();
                            }
                        } else {
                            // Any other orderStatus is treated as an error, using the server's
                            // description.
                            onPollError(payStatus.tradeStatusDesc);
                        }
                    } else {
                        onPollError("服务器开小差了，请稍后重试！");
                    }
                }
                break;
            }
        }
    };

    public PayStatusPoller(Context context) {
        this.context = context;

        loadConfig();
    }

    public void startPolling() {
        polling = true;

        pollTimes = 0;
        errorCount = 0;
        queryStatusAsync();  // 先执行一次
    }

    public void stopPolling() {
        polling = false;

        handler.removeCallbacksAndMessages(null); // remove all pending callbacks and messages
    }

    /**
     * @param payType 3是自动支付
     */
    public void configure(int payType, String orderNo, String parentTradeNo, ISdkPayStatusListener listener) {
        this.isQrPay = (payType == 3);
        this.orderNo = orderNo;
        this.parentTradeNo = parentTradeNo;
        this.listener = listener;
    }

    /**
     * 读取配置，如果为0，用默认值
     */
    private void loadConfig() {
        pollIntervalSeconds = ConfigStore.getInt("interval", 3);
        // Only zero is replaced; a negative value is kept.
        if (pollIntervalSeconds == 0) {
            pollIntervalSeconds = 3;
        }

        maxPollTimes = ConfigStore.getInt("maxTimes", 50);
        if (maxPollTimes == 0) {
            maxPollTimes = 50;
        }
    }

    /**
     * 延时查询结果
     */
    private void scheduleNextPoll() {
        if (handler.hasMessages(101)) {
            handler.removeMessages(101); // remove pending message
        }
        // pollIntervalSeconds is a long, so for example 3 gives a 3000 ms delay computed in long
        // arithmetic.
        handler.sendEmptyMessageDelayed(101, pollIntervalSeconds * 1000);
    }

    /**
     * query pay status using background thread
     */
    private void queryStatusAsync() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 异步查询
                if (isQrPay) {
                    // payStatus is written here and read on the main thread when message 102
                    // arrives.
                    payStatus = GameRightsApi.getInstance().queryAutoTradeStatus(orderNo, parentTradeNo);
                } else {
                    payStatus = GameRightsApi.getInstance().queryTradeStatus(orderNo);
                }

                if (payStatus != null) {
                    handler.sendEmptyMessage(102); // poll success
                } else {
                    // Posted as a Runnable, so it skips the polling check in handleMessage.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPollError("服务器开小差了，请稍后重试！");
                        }
                    });
                }
            }
        });

    }

    private void onPollError(String msg) {
        errorCount++;

        // errorCount resets only in startPolling, so errors add up across the run whether or not
        // they come in a row: the first five reschedule, and the sixth notifies and stops.
        if (errorCount > 5) { // too many errors
            if (listener != null) {
                listener.onPayError(orderNo, msg);
            }
        } else {
            scheduleNextPoll();
        }
    }
}
