/*
 * Keeps a long-lived push connection open in a foreground service. The user's connect sort chooses
 * between a Netty client started on a worker thread and an autobahn WebSocket. In WebSocket mode,
 * onStartCommand builds the URL, connects and starts a self-rescheduling TimeHandler tick that
 * sends the device id every 25 s while connected and retries every 5 s while not. The connection
 * callbacks, the tick and network events share the connected, in-flight and has-network flags,
 * which decide when connect runs. Incoming JSON is reposted on EventBus as WebSocketDataEvent, and
 * onDestroy stops the tick cycle before tearing everything down.
 */
package com.zalraren.ktv.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message

import com.zalraren.ktv.R
import com.zalraren.ktv.base.Constant
import com.zalraren.ktv.socket.WebSocketClient
import com.google.gson.Gson
import com.dorrenor.base.BaseApplication
import com.dorrenor.event.WebSocketDataEvent
import com.dorrenor.event.WebSocketResultEvent
import com.dorrenor.network.event.EventNetEntity
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.ClientUtils
import com.dorrenor.utils.FileUtils
import com.dorrenor.utils.ParameterUtils
import com.dorrenor.utils.StringUtils

import de.tavendo.autobahn.WebSocketConnection
import de.tavendo.autobahn.WebSocketException
import de.tavendo.autobahn.WebSocketHandler

import java.lang.ref.SoftReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description WebSocket后台接受数据服务
 */
class WebSocketService : Service() {

    companion object {
        /**
         * Connect sort value that selects Netty mode; any other value uses the autobahn WebSocket.
         */
        const val NETTY_CONNECT = 2
        /**
         * 25000 ms between ticks while the WebSocket is connected.
         */
        const val HEART_LONG_TIME = (25 * 1000).toLong()
        /**
         * 5000 ms between reconnect ticks while the WebSocket is down.
         */
        const val INTERVAL_TIME = (5 * 1000).toLong()

        /**
         * Used as the notification channel id, and notificationName as the channel's visible name.
         */
        const val notificationId = "ktvWebSocket"
        const val notificationName = "ktvMusicWebSocket"
    }

    /**
     * Replaced by createWebSocket and nulled only in onDestroy; the tick recreates it when null.
     */
    private var mWebSocketConnection: WebSocketConnection? = null
    /** 设备连接方式  1-WebSocket 2-Netty */
    private var mIsNettyWebSocket: Boolean = false
    /**
     * Created lazily on the worker thread and reused on later starts.
     */
    private var mWebSocketClient: WebSocketClient? = null
    /**
     * Set in onDestroy; it stops the Netty thread from connecting and updateCountDownTime from
     * scheduling, so it gates WebSocket mode too.
     */
    private var mIsDestroyNetty: Boolean = false
    var notificationManager: NotificationManager? = null

    /** 是否连接成功 */
    private var mIsWebSocketConnected: Boolean = false
    /**
     * The no-argument Handler binds to the creating thread's looper, which is the main thread
     * because services are constructed there.
     */
    private var mHandler: TimeHandler = TimeHandler(this)
    private var mWsUrl: String? = null
    /**
     * True when no connect attempt is pending; connect clears it and only onOpen or onClose sets
     * it back.
     */
    private var mIsWebSocketConnectCallBack = true
    /** 是否有网络 */
    private var mIsHaveNet: Boolean = true

    private var mConnectivityManager: ConnectivityManager? = null
    private var mNetworkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Empty binder, so a bound client gets no methods to call.
     */
    class MusicPlayBinder : Binder() {}

    override fun onBind(intent: Intent?): IBinder {
        return MusicPlayBinder()
    }

    /**
     * 启动Netty或者WebSocket
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //判断用户连接方式
        val mUserProvider = UserProvider.getInstance()
        // Netty mode is only switched on here; a later start with another sort does not switch it
        // off.
        if (mUserProvider.getConnectSort() == NETTY_CONNECT) {
            mIsNettyWebSocket = true//Netty
        }

        // A service started on API 26+ must call startForeground soon, so the notification goes up
        // before any connection work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService()
        }
        // Guarded because onStartCommand runs on every start and EventBus throws on a second
        // register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (mIsNettyWebSocket) {
            //启动Netty
            createNettyWebSocket()
        } else {
            registerNetWorkListener()
            // The ktv.ws.url property (or its default) plus ParameterUtils' signature parameter,
            // rebuilt on each start.
            mWsUrl = System.getProperty("ktv.ws.url", "ws://socket.example/connection.ws") + ParameterUtils.getWebSocketSignatureParameter(1)
            createWebSocket()
            connect()
            // First check 25 s out; onOpen or onClose replaces it with their own schedule.
            updateCountDownTime(HEART_LONG_TIME)
        }
        FileUtils.writeTxtToAppendFile("Service执行:nStartCommand==是否是NettyWebSocket$mIsNettyWebSocket")
        // The default from Service is START_STICKY on current targets, so the system restarts the
        // service after killing it.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 启动通知栏
     */
    private fun startForegroundService() {
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel = NotificationChannel(
                notificationId,
                notificationName,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager?.createNotificationChannel(channel)
        }
        // The id must be non-zero for startForeground.
        startForeground(1, getNotification())
    }

    /**
     * 通知栏布局
     */
    private fun getNotification(): Notification {
        var notificationDesc = getString(R.string.app_service_desc)
        var notificationName = getString(R.string.app_name)
        var notificationIcon = R.drawable.ic_app_logo
        // When true, title, text and icon come from the malaiprivate resources instead.
        if (Constant.isMLXYPrivate()) {
            notificationDesc = getString(R.string.app_malaiprivate_service_desc)
            notificationName = getString(R.string.app_malaiprivate_name)
            notificationIcon = R.mipmap.app_logo
        }
        val builder: Notification.Builder = Notification.Builder(this)
            .setSmallIcon(notificationIcon)
            .setContentTitle(notificationName)
            .setContentText(notificationDesc)
        // Without a channel id the notification is not shown on API 26+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId)
        }
        return builder.build()
    }

    private fun createNettyWebSocket() {
        mIsNettyWebSocket = true
        // 子线程创建Netty连接
        Thread(
            object : Runnable {
                override fun run() {
                    if (!mIsDestroyNetty) {
                        try {
                            if (null == mWebSocketClient) {
                                mWebSocketClient =
                                    WebSocketClient()
                            }
                            // Any failure is only printed and the thread ends; nothing retries
                            // here.
                            mWebSocketClient?.doConnect()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        ).start()
    }

    /**
     * 创建WebSocket
     */
    private fun createWebSocket() {
        try {
            // Drops the previous connection first; a failing disconnect is only printed.
            mWebSocketConnection?.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mWebSocketConnection = WebSocketConnection()
        FileUtils.writeTxtToAppendFile("创建webSocket")
    }
    //--------------------------------------------------------webSocket连接--start-----------------------------------------------
    /**
     * WebSocket连接
     */
    private fun connect() {
        // Returns while an attempt is in flight, so repeated calls from onClose, the tick and
        // onEvent do not overlap.
        if (!mIsWebSocketConnectCallBack) {
            return
        }
        mIsWebSocketConnectCallBack = false
        try {
            mWebSocketConnection?.connect(mWsUrl, object : WebSocketHandler() {
                override fun onOpen() {
                    mIsWebSocketConnectCallBack = true
                    mIsWebSocketConnected = true
                    // Drops queued 5 s retry ticks so a single 25 s tick follows the open.
                    mHandler.removeCallbacksAndMessages(null)
                    updateCountDownTime(HEART_LONG_TIME)
                    FileUtils.writeTxtToAppendFile("webSocket连接成功")
                }

                override fun onTextMessage(payload: String) {
                    // A payload without a non-null data object is only logged, nothing is posted.
                    if (!StringUtils.isEmpty(payload)) {
                        // 解析收到的socket数据
                        val socketResult: WebSocketResultEvent? =
                            Gson().fromJson(payload, WebSocketResultEvent::class.java)
                        socketResult?.let {
                            socketResult.data?.let { data ->
                                EventBus.getDefault().post(
                                    WebSocketDataEvent(
                                        data.event,
                                        data.action,
                                        data.token,
                                        data.code,
                                        data.song
                                    )
                                )
                            }
                        }
                    }
                    FileUtils.writeTxtToAppendFile("webSocket接收到消息:" + StringUtils.getNotNullParam(payload))
                }

                override fun onClose(code: Int, reason: String) {
                    mIsWebSocketConnected = false
                    // The in-flight gate must reopen before the reconnect, or connect would return
                    // at once.
                    mIsWebSocketConnectCallBack = true
                    mHandler.removeCallbacksAndMessages(null)
                    // Without network, reconnecting waits for onEvent or the next tick.
                    if (mIsHaveNet) {
                        //如果有网络重新连接
                        connect()
                        FileUtils.writeTxtToAppendFile("webSocket有网重新连接")
                    }
                    // Scheduled even after an immediate reconnect: close at t=0, reconnect at t=0,
                    // and the tick at t=5 s heartbeats if open or retries if not.
                    updateCountDownTime(INTERVAL_TIME)
                }

            })
        } catch (e: WebSocketException) {
            e.printStackTrace()
        }
    }

    //--------------------------------------------------------webSocket连接--end-----------------------------------------------

    //--------------------------------------------------------handler--start-----------------------------------------------
    private class TimeHandler(webSocketService: WebSocketService) : Handler() {
        /**
         * A cleared reference makes the tick do nothing, which ends the cycle.
         */
        private val mWebSocketServiceWeakReference: SoftReference<WebSocketService> =
            SoftReference(webSocketService)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val webSocketService: WebSocketService? = mWebSocketServiceWeakReference.get()
            webSocketService?.apply {
                // Needed because connect does nothing on a null connection.
                if (null == mWebSocketConnection) {
                    createWebSocket()
                }
                // The null check short-circuits before the !! on isConnected.
                if (null != mWebSocketConnection && mWebSocketConnection?.isConnected!!) {
                    // Connected: drop queued ticks and check again in 25 s.
                    webSocketService.mHandler.removeCallbacksAndMessages(null)
                    webSocketService.updateCountDownTime(HEART_LONG_TIME)
                    FileUtils.writeTxtToAppendFile("webSocket已连接")
                } else {
                    //每隔5秒重连socket
                    connect()
                    // connect returns at once if an attempt is pending; either way the next check
                    // is 5 s away.
                    webSocketService.updateCountDownTime(INTERVAL_TIME)
                    FileUtils.writeTxtToAppendFile("webSocket重新连接")
                }
                try {
                    // The heartbeat is sent on every tick, connected or not; send failures are
                    // logged, not rethrown.
                    mWebSocketConnection?.sendTextMessage(
                        StringUtils.getNotNullParam(ClientUtils.getDeviceId(BaseApplication.instance))
                    )
                    FileUtils.writeTxtToAppendFile("webSocket正在发送心跳数据")
                } catch (e: Exception) {
                    e.printStackTrace()
                    FileUtils.writeTxtToAppendFile("webSocket心跳数据错误" + e.toString())
                }
            }

        }
    }

    /**
     * 延时发送消息，循环检测连接
     */
    private fun updateCountDownTime(countTime: Long) {
        // After onDestroy nothing is rescheduled, ending both the tick cycle and onClose retries.
        if (mIsDestroyNetty) {
            return
        }
        // handleMessage ignores what and data, so any message acts as a tick.
        val message = Message.obtain()
        mHandler.sendMessageDelayed(message, countTime)
    }
    //--------------------------------------------------------handler--end-----------------------------------------------


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventEntity: EventNetEntity?) {
        // A null event counts as network available.
        mIsHaveNet = eventEntity?.isHaveNet ?: true
        // Netty mode ignores network changes here.
        if (mIsHaveNet && !mIsWebSocketConnected && !mIsNettyWebSocket) {
            connect()
        }
    }

    /**
     * 注册监听网络
     */
    private fun registerNetWorkListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConnectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val request: NetworkRequest = NetworkRequest.Builder().build()
            mNetworkCallback = object : ConnectivityManager.NetworkCallback() {
                // Network callbacks run off the main thread, and posting EventNetEntity lets the
                // MAIN-mode onEvent reconnect on the main thread.
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    mIsHaveNet = true
                    EventBus.getDefault().post(EventNetEntity(mIsHaveNet, false))
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    mIsHaveNet = false
                    EventBus.getDefault().post(EventNetEntity(mIsHaveNet, false))
                }
            }
            mConnectivityManager?.registerNetworkCallback(request, mNetworkCallback!!)
        }
    }

    override fun onDestroy() {
        // Set before disconnecting, so a later onClose or tick cannot schedule another tick.
        mIsDestroyNetty = true
        mHandler.removeCallbacksAndMessages(null)
        if (mWebSocketConnection != null) {
            mWebSocketConnection?.disconnect()
            // Nulled so a late connect from onClose or onEvent does nothing.
            mWebSocketConnection = null
        }
        mIsDestroyNetty = true
        mIsWebSocketConnected = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both are set only when WebSocket mode registered the listener.
            if (null != mConnectivityManager && null != mNetworkCallback) {
                mConnectivityManager?.unregisterNetworkCallback(mNetworkCallback!!)
                mConnectivityManager = null
                mNetworkCallback = null
            }
        }
        super.onDestroy()
        // Guarded because a service that was only bound never registered in onStartCommand.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
