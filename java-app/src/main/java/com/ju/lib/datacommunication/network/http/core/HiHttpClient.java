/*
 * Wraps an HttpStack and adds a process-wide pause switch in front of it, while cancel calls and
 * stack accessors pass straight through. The pause switch is the static counter sPauseAllRequest,
 * which is raised by setPauseRequestConfig and lowered by resumeRequest. While the counter is
 * positive, enqueue parks each request in this instance's mQueue and registers a listener. When
 * the counter falls to zero, resumeRequest runs every listener, and each one moves its client's
 * parked requests into the stack. While paused, execute blocks by polling. A client built during a
 * pause also schedules a main-thread timer that forces the counter to zero.
 */
package com.ju.lib.datacommunication.network.http.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.ju.lib.datacommunication.network.http.HttpConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP客户端。
 * <ul>
 * <li>取消 (Cancel):          取消进行中的请求。
 * <li>暂停 (Pause):           支持暂停与恢复请求，暂停期间的异步请求进入队列，恢复后再发送。
 * </ul>
 * <p>
 */
public class HiHttpClient
 {

    /**
     * HTTP协议的通用TAG
     */
    public static final String HTTP_COMMON_TAG = "HTTP2.";

    private static final String TAG = HTTP_COMMON_TAG + "HiHttpClient";

    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOW = -1;

    /**
     * 失败错误码：IO错误
     */
    public static final int ERROR_IO = 1001;

    /**
     * 失败错误码：解析错误
     */
    public static final int ERROR_PARSE = 1002;

    /**
     *  请求没有签名。
     */
    public static final int ERROR_SIGNATURE = 1003;

    /**
     * Default for sDelay, in seconds, because setPauseRequestConfig compares it against uptime
     * divided by 1000.
     */
    private static final int PAUSE_REQUEST_DELAY=60;

    /**
     * Shared pause counter: pauseIncrease adds one, resumeIncrease subtracts one but never goes
     * below zero, and any positive value means paused.
     */
    private static int sPauseAllRequest;

    public interface IListener{
        void onResume();
    }

    /**
     * Startup window in seconds, read from a system property with PAUSE_REQUEST_DELAY as the
     * fallback; the PauseWhenStartup mode pauses only while uptime is below it.
     */
    private static int sDelay= SystemProperties.getInt("persist.jhk.debug.netdelay",PAUSE_REQUEST_DELAY);
    /**
     * Guarded by the class lock; every entry is run and the list is cleared once the counter
     * reaches zero.
     */
    private static List<IListener> sResumeListeners= new ArrayList<>();
    /**
     * Milliseconds before a paused client forces a resume, and also a state marker: the
     * constructor sets it to -2 after scheduling the timer, and the timer sets it to -1 when it
     * fires.
     */
    private static long sMaxResumeRequestDuration=60*1000;

    private static boolean isPauseAllRequest(){
        return sPauseAllRequest>0;
    }

    /**
     * Synchronized on the class, so concurrent pauses each count once.
     */
    private static synchronized void pauseIncrease(HttpConfig.PauseNetworkRequestConfig config){

        sPauseAllRequest+=1;

        // The config's duration is used only when the value is -1, that is, after a forced-resume
        // timer has fired. It is clamped to 0..60000, so 90000 becomes 60000 and -5 becomes 0.
        if(sMaxResumeRequestDuration !=-1){
            return;
        }

        long maxResumeDuration =config.maxResumeRequestDuration;
        if(maxResumeDuration <0){
            sMaxResumeRequestDuration=0;
        }else if (maxResumeDuration >60*1000){
            sMaxResumeRequestDuration=60*1000;
        }else {
            sMaxResumeRequestDuration= maxResumeDuration;
        }
    }

    /**
     * Hands every parked request to the stack and empties the queue; it does nothing when the
     * queue is empty. HashMap iteration means parked requests are not replayed in the order they
     * arrived.
     */
    private void resumeHandleQueue() {
        if(mQueue.size()==0){
            return;
        }

        Log.w("HTTP2.","mQuenue size = "+mQueue.size());
        synchronized (mQueue){
            for (Map.Entry<HiRequest,ICallback> entry:mQueue.entrySet()){
                mStack.enqueue(entry.getKey(),entry.getValue());
            }
            mQueue.clear();
        }

    }

    /**
     * Returning at zero keeps an extra resume from driving the counter negative.
     */
    private static synchronized void resumeIncrease(){
        if(sPauseAllRequest ==0){
            return;
        }
        sPauseAllRequest-=1;
    }


    /**
     * Each call undoes one pause, and listeners fire only when the last pause is undone. The
     * listeners run while the class lock is held, so they finish before a new enqueue can
     * register.
     */
    public static void resumeRequest(){
        resumeIncrease();

        if(isPauseAllRequest()) return;

        synchronized (HiHttpClient.class){
           for(IListener resumeListener: sResumeListeners){
              resumeListener.onResume();
           }
            sResumeListeners.clear();
        }
    }

    /**
     * A null config is ignored. Pause always raises the counter, and PauseWhenStartup raises it
     * only early after boot.
     */
    public static void  setPauseRequestConfig(HttpConfig.PauseNetworkRequestConfig config){
        if(config==null){
            return;
        }

        switch (config.mode){
            case PauseWhenStartup:
                 // Whole seconds since boot. For example, with sDelay 60 an uptime of 45 s pauses
                 // requests, while an uptime of 120 s leaves them alone.
                 long diff= SystemClock.elapsedRealtime()/1000;
                 if(diff< sDelay){ //开机延迟的时间
                     pauseIncrease(config);
                 }
                break;
            case Pause:
                pauseIncrease(config);
                break;
        }

    }

    /**
     * Polls every 500 ms until no pause is active. An interrupt is only logged, and the loop keeps
     * waiting.
     */
    private void waitExecute(){
        while (isPauseAllRequest()){
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    private final HttpStack mStack;

    /**
     * Requests parked during a pause, keyed by request with its callback; a second enqueue of the
     * same request replaces the earlier callback.
     */
    private Map<HiRequest,ICallback> mQueue = new HashMap<>();

    public HiHttpClient(HttpStack stack) {
        mStack = stack;

        // A client created while paused registers for resume here. Other clients register when
        // they hold a request.
        if(isPauseAllRequest()){

            synchronized (HiHttpClient.class) {
                sResumeListeners.add(new IListener() {
                    @Override
                    public void onResume() {
                        resumeHandleQueue();
                    }
                });

                // Schedules the forced resume only when the value is non-negative. The -2 written
                // next stops later paused clients from scheduling another timer until one has
                // fired.
                if(sMaxResumeRequestDuration >=0){
                   new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           // The counter is zeroed directly, so resumeIncrease returns early
                           // inside resumeRequest and all listeners run.
                           sPauseAllRequest =0;
                           sMaxResumeRequestDuration =-1;
                           resumeRequest();
                       }
                   }, sMaxResumeRequestDuration);
                }
                sMaxResumeRequestDuration=-2;
            }
        }

        Log.w(TAG,"sMaxResumeRequestDuration = "+sMaxResumeRequestDuration );
        Log.w(TAG,"default mDelay = "+sDelay );
        Log.w(TAG,"default mPauseAllRequest = "+sPauseAllRequest);

    }


    /**
     * 取消HiHttpClient对象正在进行的所有请求。
     */
    public void cancelAll() {
        mStack.cancelAll();
    }

    /**
     * 基于{@link HiRequest.Builder#tagCode(int)}的设置值，取消指定的请求。
     * @param tagCode 待取消的目标请求
     */
    public void cancel(int tagCode) {

        // Cancels every running request whose tag code matches. Builder.tagCode defaults to 0, so
        // cancel(0) also hits requests that never set a tag code.
        final List<HiRequest> requests = mStack.getRunningRequests();

        for (HiRequest request : requests) {
            if (request.getTagCode() == tagCode) {
                mStack.cancel(request);
            }
        }

    }

    /**
     * 取消指定的请求。
     *
     * @param request 待取消的目标请求。
     */
    public void cancel(HiRequest request) {
        mStack.cancel(request);
    }

    /**
     * 该接口的操作同{@link #cancel(HiRequest)}，区别在于入参不同。
     * @param url
     */
    public void cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final List<HiRequest> requests = mStack.getRunningRequests();

        for (HiRequest request : requests) {
            // Exact string match against the URL as stored by the Builder, which is the
            // Uri.toString form.
            if (url.equals(request.getUrl())) {
                mStack.cancel(request);
            }
        }
    }

    /**
     * 取消指定的所有请求。
     *
     * @param tag 待取消的请求。需配置有相同tag的请求才会被取消。
     * @see HiRequest.Builder#tag(Object)
     */
    public void cancelByTag(Object tag) {
        if (tag == null) {
            throw new NullPointerException("Tag is null! ");
        }

        final List<HiRequest> requests = mStack.getRunningRequests();

        for (HiRequest request : requests) {
            // Reference identity, not equals: an equal but distinct tag object cancels nothing.
            if (tag == request.getTag()) {
                mStack.cancel(request);
            }
        }
    }

    public void cancelById(int id){
        List<HiRequest> requests=mStack.getRunningRequests();

        for(HiRequest hiRequest: requests){
            if(hiRequest.getId()==id){
                mStack.cancel(hiRequest);
                // Ids come from a process-wide AtomicInteger, so the first match is the only one
                // and the loop stops there.
                break;
            }
        }

    }

    public void enqueue(HiRequest request, ICallback callback) {
        // The request is parked first and the pause is then checked again under the class lock; if
        // the pause ended in between, the queue is drained here so the request is not stranded.
        if(isPauseAllRequest()) {
            synchronized (mQueue){
                mQueue.put(request,callback);
            }
            synchronized (HiHttpClient.class){
                if(isPauseAllRequest()){
                    // Each parked enqueue adds its own listener, so one client can hold several;
                    // the later ones find the queue empty.
                    sResumeListeners.add(new IListener() {
                        @Override
                        public void onResume() {
                            resumeHandleQueue();
                        }
                    });
                    return;
                }
            }
            resumeHandleQueue();
            return;
        }else{
            // Earlier parked requests go to the stack before this one.
            resumeHandleQueue();
        }

        if (request == null) return;

        mStack.enqueue(request, callback);
    }

    /**
     * 同步请求，用于顺序依赖的请求间。
     *
     * @param request
     * @return
     */
    public HiResponse execute(HiRequest request) throws HttpException {

        waitExecute();

        return mStack.execute(request);
    }

    public HttpStack getStack() {
        return mStack;
    }

    /**
     * 返回系统设置中的域名地址
     */
    public String getSystemSettingsHost(){
        return mStack.getSystemSettingsHost();
    }
    /**
     * 清除已经存储的ip,如果网络连接到了另一个服务器(VPN连接这中情况)，我们应该重新去获取动态的ip
     */
    public void initDynamicAddress() {
        if(mStack!=null){
            mStack.initDynamicAddress();
        }
    }
}
