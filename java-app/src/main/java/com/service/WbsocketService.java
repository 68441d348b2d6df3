/*
 * Keeps a websocket connection open for the app as an Android service and passes each received
 * text message to WsUtil.doWsResponse. The stored "ws_connect_type" picks the transport: 1 uses
 * the netty WebSocketClient, whose messages arrive as EventNettyMsg, and any other value uses the
 * autobahn connection in WsUtil.mConnect. On the autobahn path the service is its own heartbeat
 * Runnable. Ticks are posted on the application handler WsUtil.idletime after creation, after each
 * open and after each message. Every tick sends a message and arms a 5 s timer; a reply cancels
 * the timer, and its expiry reconnects.
 */
package com.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.control.LoginControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.HttpOKUrl;
import com.jaldavio.EventBus.EventHandshakeSuccess;
import com.jaldavio.EventBus.EventNettyMsg;
import com.jaldavio.EventBus.EventNoNet;
import com.jaldavio.EventBus.EventWSCheck;
import com.pc.BaseApplication;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.service.netty.WebSocketClient;
import com.utils.InterfaceStitchingutil;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.OtherUtil;

import java.util.Timer;
import java.util.TimerTask;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WbsocketService extends Service implements Runnable {

    private static final String TAG = "WebSocket_TAG";
    /**
     * Last created service. It is set in onCreate and cleared in onDestroy only when it still
     * points to this object, so an older service being destroyed never clears a newer one.
     */
    private static WbsocketService instance;
    /**
     * Read once in onCreate from the preference "ws_connect_type" (default 0). A value of 1
     * selects the netty client, any other value selects the autobahn connection, and every later
     * branch tests it the same way.
     */
    private int wsConnectType;
    /**
     * Pending no-reply timer armed by run(); null means none is armed. Only onOpen, onClose and
     * onTextMessage set it back to null.
     */
    private Timer mTimer;
    /**
     * Built once in onCreate from the host, the signature and the app version name, and reused by
     * every later connect().
     */
    private String wsUrl;
    /**
     * Set in onDestroy so that onClose stops reconnecting once the service is gone.
     */
    private boolean isDestroyed;

    /**
     * Starts an autobahn connect on the shared WsUtil.mConnect, creating it when absent, and
     * installs the callbacks that drive the heartbeat. A WebSocketException is only printed, so a
     * failed call leaves no retry scheduled here.
     */
    private void connect() {
        try {
            if (null == WsUtil.mConnect) {
                WsUtil.mConnect = new WebSocketConnection();
            }
            KtvLg.e(TAG,"wsType:"+wsConnectType+" connecting...");
            WsUtil.mConnect.connect(wsUrl,
                    new WebSocketHandler() {
                        @Override
                        public void onOpen() {
                            WsUtil.Is_run = true;
                            KtvLg.e(TAG,"wsType:"+wsConnectType+" onOpen");
                            if(mTimer!=null){
                                mTimer.cancel();
                                mTimer = null;
                            }
                            BaseApplication.getHandler().removeCallbacks(WbsocketService.this);
                            BaseApplication.getHandler().postDelayed(WbsocketService.this, WsUtil.idletime);
                            EventBus.getDefault().post(new EventHandshakeSuccess());
                        }

                        @Override
                        public void onClose(int code, String reason) {
                            WsUtil.Is_run = false;
                            KtvLg.e(TAG,"wsType:"+wsConnectType+" reason:" + reason);
                            if(mTimer!=null){
                                mTimer.cancel();
                                mTimer = null;
                            }
                            // Reconnects at once only while the network flag is set and the service
                            // is alive. Otherwise the EventNoNet subscriber reconnects when an event
                            // arrives with the flag set.
                            if (NetBroadcastReceiver.Is_Internet && !isDestroyed) {
                                connect();
                            }
                            // Queued ticks are removed after the reconnect call; a later onOpen
                            // posts a fresh tick.
                            BaseApplication.getHandler().removeCallbacks(WbsocketService.this);
                        }

                        @Override
                        public void onTextMessage(String payload) {
                            KtvLg.e(TAG,"wsType:"+wsConnectType+" PONG -> payload:" + payload);
                            if(mTimer!=null){
                                mTimer.cancel();
                                mTimer = null;
                            }
                            if(WsUtil.Is_Need_Check){
                                WsUtil.Is_Need_Check = false;
                                EventBus.getDefault().post(new EventWSCheck(true));
                            }
                            BaseApplication.getHandler().removeCallbacks(WbsocketService.this);
                            BaseApplication.getHandler().postDelayed(WbsocketService.this, WsUtil.idletime);
                            WsUtil.doWsResponse(payload);
                        }
                    });
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the instance recorded by onCreate; when none is recorded, it constructs one directly
     * and stores it.
     */
    public static WbsocketService getInstance() {
        if (instance == null)
            instance = new WbsocketService();
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets the check flag so the next text reply posts EventWSCheck(true) and the timeout posts
     * EventWSCheck(false), then calls run() on the caller's thread to send a heartbeat at once.
     * For type 1, run() does nothing, so this class posts no check result.
     */
    public void Check_WS() {
        WsUtil.Is_Need_Check = true;
        run();
    }

    @Override
    public void onCreate() {
        instance = this;
        EventBus.getDefault().register(this);
        wsUrl = HttpOKUrl.URL_WS_HOST + InterfaceStitchingutil.signature() + "&version=" + OtherUtil.getversionName();
        KtvLg.e(TAG,  "wsUrl -> " + wsUrl);
        wsConnectType = PreferencesManager.getInstance().getInt("ws_connect_type", 0);
        KtvLg.e(TAG,"wsConnectType:"+wsConnectType);
        // Type 1 connects the netty client on a new thread, keeping the connect call off the main
        // thread where Android calls onCreate.
        if(wsConnectType==1){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    WebSocketClient.getInstance().doConnect();
                }
            }).start();
        }else{
            try {
                // Any previous connection object is disconnected and is then replaced, so a
                // recreated service never reuses it.
                if (null != WsUtil.mConnect) {
                    WsUtil.mConnect.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            WsUtil.mConnect = new WebSocketConnection();
            connect();
            // Schedules the first heartbeat tick 15000 ms from now; onOpen replaces it with its
            // own posting.
            BaseApplication.getHandler().postDelayed(WbsocketService.this, WsUtil.idletime);
            ToastUtils.showTest("ws start");
        }

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        KtvLg.e(TAG, "onDestroy");
        isDestroyed = true;
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        if(wsConnectType==1){
            WebSocketClient.getInstance().disConnect();
        }else{
            // Removed before disconnect() so that no queued heartbeat runs after destruction.
            BaseApplication.getHandler().removeCallbacks(WbsocketService.this);
            try {
                if (null != WsUtil.mConnect) {
                    WsUtil.mConnect.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventNoNet event) {
        if (NetBroadcastReceiver.Is_Internet) {
            if(wsConnectType==1){
                if(!WebSocketClient.getInstance().getConnectStatus()){
                    WebSocketClient.getInstance().doConnect();
                }
            }else{
                if (!WsUtil.Is_run)
                    connect();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void run() {
        // Heartbeat tick: sends getUidDate(), then arms at most one 5 s timer.
        // onTextMessage, onOpen and onClose cancel it.
        if(wsConnectType!=1){
            try {
                // With no connection object, the tick sends nothing and arms no timer; the next
                // tick then comes only from a later onOpen or text message.
                if (null == WsUtil.mConnect) {
                    return;
                }
                WsUtil.mConnect.sendTextMessage(LoginControl.getInstance().getUidDate());
                // The null check keeps at most one timer armed, even when ticks from both the
                // handler and Check_WS arrive before a reply.
                if (null == mTimer) {
                    // No reply within 5s: drop the connection and reconnect
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs once, on the Timer's own thread, after 5000 ms. It does not
                            // reset mTimer, so run() arms no new timer until onOpen, onClose or
                            // onTextMessage clears the field; exceptions here are dropped.
                            try {
                                WsUtil.mConnect.disconnect();
                                if(WsUtil.Is_Need_Check){
                                    WsUtil.Is_Need_Check = false;
                                    EventBus.getDefault().post(new EventWSCheck(false));
                                }
                                connect();
                            } catch (Exception e) {
                            }
                        }
                    }, 5000);
                }
            } catch (Exception e) {
                // Any exception in the tick, including one from the send, leads to a reconnect.
                connect();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNettyMsg event) {
        if(wsConnectType==1){
            if (!TextUtils.isEmpty(event.responseMsg)) {
                WsUtil.doWsResponse(event.responseMsg);
            }
        }
    }
}
