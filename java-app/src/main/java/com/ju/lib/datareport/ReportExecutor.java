/*
 * Stores report beans in a database and uploads them in batches according to a strategy fetched
 * from a server, keeping one TypeInfo per report type. Every state change runs on a Handler bound
 * to the given looper: SAVE inserts a bean and then either requests the strategy or tries an
 * upload, STRATEGY_DONE installs the strategy, filters stored rows and starts uploads, and
 * UPLOAD_DONE deletes sent rows and continues. Strategy fetches and HTTP posts run on the executor
 * and report back by posting messages to that Handler. A static set of ReportTrace listeners,
 * shared by all instances, receives the text of each saved bean.
 */
package com.ju.lib.datareport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;

import com.ju.lib.utils.log.LogUtils2;

import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * 上报执行器
 */
class ReportExecutor {
    // 默认每次上报日志数量
    private static final int DEFAULT_MAX_COUNT = 10;

    private static final String D_A_K = "YOUR_16_CHAR_KEY";

    private static final String D_A_V = "0000000000000005";

    // 初始化
    private static final int INIT = 0;

    // 保存日志
    private static final int SAVE = 1;

    // 上传日志
    private static final int UPLOAD = 4;

    // 上传完毕
    private static final int UPLOAD_DONE = 5;

    // 请求上报策略
    private static final int REQUEST_STRATEGY = 2;

    // 请求策略完毕
    private static final int STRATEGY_DONE = 3;

    // 最大发送delay
    private static final long MAX_DELAY = 1000l * 60 * 30;

    // 日志
    private static final String TAG = ReportExecutor.class.getSimpleName();

    // 同步锁
    private static final Object LOCK = new Object();

    // 上下文
    private Context mContext;

    // 设备码
    private String mDeviceId;

    // 认证码
    private String mKey;

    // 应用版本号
    private String mVersion;

    // 上报策略
    private Strategy mStrategy;

    // 日志发送
    private ReportPoster mPoster;

    // 上报策略监听器
    private Reporter.StrategyListener mStrategyListener;

    /**
     * Static, so every executor notifies the same listeners; all access synchronizes on the set
     * itself.
     */
    private static Set<ReportTrace> sReportTraceSet = new HashSet<ReportTrace>();
    /**
     * Mirrors whether any listener is registered, and is read without locking so SAVE can skip
     * building the bean string.
     */
    private static volatile boolean sReportTraceOn = false;

    // 异步发送到信息
    private Handler mHandler;

    // 并发执行
    private Executor mExecutor;

    // 每次上报的数量
    private int packageCount = 0;

    // 回调
    private Handler.Callback mCallback = new Handler.Callback() {
        
        // Runs on the looper thread, which serializes every change to TypeInfo fields and strategy
        // status. Returning false for UPLOAD passes the message on to the Handler's own
        // handleMessage.
        @Override
        public boolean handleMessage(Message message) {
            boolean handled = true;
            switch (message.what) {
                case INIT:
                    handled = onHandleMessageInit();
                    break;
                case SAVE:
                    handled = onHandleMessageSave(message);
                    break;
                case REQUEST_STRATEGY:
                    // REQUEST_STRATEGY is posted by getStrategy; it is ignored while a fetch is
                    // running or after one has ended in DONE or ERROR.
                    if (mStrategyStatus == Status.UNDONE) {
                        requestStrategy();
                    }
                    break;
                case STRATEGY_DONE:
                    handled = onHandleMessageStrategyDone(message);
                    break;
                case UPLOAD:
                    Object obj = message.obj;
                    // UPLOAD messages are the delayed rechecks queued by onDoUploadOne, each
                    // carrying its TypeInfo as obj.
                    if (!(obj instanceof TypeInfo)) {
                        LogUtils2.error(TAG, "UPLOAD obj not TypeInfo！");
                        handled = true;
                    } else {
                        TypeInfo type = (TypeInfo) obj;
                        LogUtils2.info(TAG, "UPLOAD handler step0");
                        strategy(type);
                        handled = false;
                    }
                    break;
                case UPLOAD_DONE:
                    handled = onHandleMessageUploadDone(message);
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
        }
    };
    
    // 各类型的信息
    private TypeInfo[] mTypes = null;

    {
        // Only these three types are tracked; for any other type getTypeInfo returns null, so such
        // beans are stored but not counted or uploaded from here.
        mTypes = new TypeInfo[3];
        mTypes[0] = new TypeInfo(Reporter.TYPE_EXCEPTION);
        mTypes[1] = new TypeInfo(Reporter.TYPE_DEBUG);
        mTypes[2] = new TypeInfo(Reporter.TYPE_BUSINESS);
    }

    // 上报策略服务器
    private String mStrategyUrlExternal = null;

    // 策略状态
    private Status mStrategyStatus = Status.UNDONE;

    /**
     * 构造方法
     *
     * @param context
     * @param looper
     * @param executor
     * @param deviceId
     * @param key
     * @param version
     * @param listener
     */
    public ReportExecutor(Context context, Looper looper, Executor executor,
            String deviceId, String key, String version,
            Reporter.StrategyListener listener) {
        // Keeps the application context rather than the caller's context.
        mContext = context.getApplicationContext();
        mDeviceId = deviceId;
        mKey = key;
        mVersion = version;
        mExecutor = executor;
        mStrategyListener = listener;
        // INIT is queued first, so it is handled before any SAVE that report posts later.
        mHandler = new Handler(looper, mCallback);
        // 开始
        mHandler.sendEmptyMessage(INIT);
    }

    /**
     * Registering any listener turns tracing on for all executors.
     */
    public static void addReportTrace(ReportTrace reportTrace) {
        synchronized (sReportTraceSet) {
            sReportTraceOn = true;
            sReportTraceSet.add(reportTrace);
        }
    }
    
    /**
     * 检测当前结合中的信息对象是否可用
     *
     * @param type
     * @return
     */
    private boolean checkTypeInfoIsOk(TypeInfo type) {
        // A true result means the upload stops: null type, a batch already in flight, nothing
        // counted, no poster yet, or a type strategy that is missing or switched off.
        if (type == null) {
            LogUtils2.info(TAG, "upload type == null");
            return true;
        }
        LogUtils2.infoIfLoggable(TAG, "upload step1 type = ", type.mType, ", status = ", type.mStatus,
                        ", count = ", type.mCount,",buffer beans:",type.getEventCodes());
        // DOING keeps at most one post per type in flight; only UPLOAD_DONE clears it.
        if (type.mStatus == Status.DOING) {
            LogUtils2.info(TAG, "Status uninit! ");
            return true;
        }
        if (type.mCount <= 0) {
            LogUtils2.info(TAG, "Count uninit! ");
            return true;
        }
        if (mPoster == null) {
            LogUtils2.info(TAG, "Poster uninit! ");
            return true;
        }

        if (type.mStrategy == null || !type.mStrategy.isStatus()) {
            LogUtils2.info(TAG, "Strategy uninit! type.mStrategy = ",type.mStrategy);
            return true;
        }
        return false;
    }

    /**
     * The batch size is the strategy's file size, or 10 when that is zero or negative.
     */
    private int getPackageCount(TypeInfo type){
        int count = type.mStrategy.getFileSize();
        if (count <= 0) {
            count = DEFAULT_MAX_COUNT;
        }
        return count;
    }

    /**
     * 获取信息对象
     *
     * @param type
     * @return
     */
    private TypeInfo getTypeInfo(int type) {
        // Linear scan over the three TypeInfo entries, matched by type code.
        for (int i = 0; i < mTypes.length; i++) {
            TypeInfo typeInfo = mTypes[i];
            if (typeInfo.mType == type) {
                return typeInfo;
            }
        }
        return null;
    }

    /**
     * Lets callers skip building trace text when no listener is registered.
     */
    public static boolean isReportTraceOn() {
        return sReportTraceOn;
    }
    
    /**
     * 数量未达到时延迟上传， 返回true表示本次不再继续上传
     *
     * @param type
     * @return
     */
    private boolean onDoUploadOne(final TypeInfo type) {
        // Returns true when nothing is sent now: either no buffered beans, or the batch is not
        // full and a delayed UPLOAD has been scheduled instead.
        int fileSize = type.mStrategy.getFileSize();
        LogUtils2.info(TAG, "fileSize = ", fileSize, ", type.mCount = ", type.mCount);
        packageCount = getPackageCount(type);
        // Waiting applies only while fewer beans are counted than one batch holds: with fileSize
        // 10, an mCount of 3 waits on the oldest bean's age, while an mCount of 10 goes straight
        // on to sending.
        if (fileSize > type.mCount) {
            if (type.mBuffer == null || type.mBuffer.isEmpty()) {
                try{
                    // If the limited query throws IllegalArgumentException, the query without a
                    // limit is used; any other failure leaves the buffer as it was.
                    type.mBuffer = ReportDatabase.getInstance(mContext).query(
                            mKey, type.mType, packageCount);
                } catch (IllegalArgumentException e) {
                    type.mBuffer = ReportDatabase.getInstance(mContext).query(
                            mKey, type.mType);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (type.mBuffer == null || type.mBuffer.isEmpty()) {
                LogUtils2.info(TAG, "Buffer isEmpty! ");
                return true;
            }
            // Bean time and duration are in seconds: a first bean at 1,000,000 s with a 60 s
            // duration gives 1,000,060,000 ms minus now. A positive result means the oldest bean
            // is not yet old enough to send a partial batch.
            long delay = (type.mBuffer.get(0).getTime()
                    + type.mStrategy.getDuration())
                    * DateUtils.SECOND_IN_MILLIS
                    - System.currentTimeMillis();

            LogUtils2.infoIfLoggable(TAG, "delay: ", delay,",Duration:",type.mStrategy.getDuration(),",buffer beans:",type.getEventCodes());
            if (delay > 0) {
                // Capped at 30 minutes (1,800,000 ms), so a far-off timestamp still leads to a
                // recheck.
                if (delay > MAX_DELAY) {
                    delay = MAX_DELAY;
                }
                // The message carries this TypeInfo as obj, so removing earlier ones first leaves
                // only one pending timer per type.
                mHandler.removeMessages(UPLOAD, type);
                Message message = mHandler.obtainMessage(UPLOAD, type);
                mHandler.sendMessageDelayed(message, delay);
                return true;
            }
        }
        //判断通过往下走
        return false;
    }

    /**
     * 从数据库中获取数据
     *
     * @param type
     * @return
     */
    private boolean onDoUploadTwo(final TypeInfo type){

        // A pending timed UPLOAD for this type is dropped because the batch goes out now.
        mHandler.removeMessages(UPLOAD, type);
        // 多个来源导致， 再次校验
        LogUtils2.infoIfLoggable(TAG, "type.mBuffer: ", type.mBuffer == null ? 0: type.mBuffer.size());
        // The buffer is reloaded when it is null, or when it holds fewer than packageCount beans
        // and its size also differs from mCount, so beans saved after the first read join the
        // batch.
        if (type.mBuffer == null || type.mBuffer.size() < packageCount &&type.mBuffer.size() != type.mCount) {
            try{
                type.mBuffer = ReportDatabase.getInstance(mContext).query(
                        mKey, type.mType, packageCount);
            } catch (IllegalArgumentException e) {
                type.mBuffer = ReportDatabase.getInstance(mContext).query(
                        mKey, type.mType);
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (type.mBuffer == null || type.mBuffer.isEmpty()) {
            LogUtils2.info(TAG, "Buffer isEmpty again! ");
            return true;
        }
        LogUtils2.info(TAG, "UPLOAD: ", type.mType, ", ", type.mBuffer.size());
        // 上报中
        type.mStatus = Status.DOING;
        return false;
    }

    /**
     * Posts the buffer on the executor and always reports back with UPLOAD_DONE, arg1 1 for
     * delivered and 0 for failed.
     */
    private void onExecutorDoExecute(final TypeInfo type) {
        // 执行上传
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Runs on the executor thread just before posting and changes the data of the
                    // buffered beans.
                    type.setReportTime();
                    mPoster.post(type.mStrategy.getUrl(),
                            type.mBuffer);
                    mHandler.obtainMessage(
                            UPLOAD_DONE, 1, 0,
                            type).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A SocketTimeoutException with no message counts as delivered (arg1 1), so
                    // those beans are deleted as on success; any other exception reports failure
                    // with arg1 0.
                    if (e.getMessage() == null && e instanceof SocketTimeoutException) {
                        LogUtils2.info(TAG, "UPLOAD: finish is read time out");
                        mHandler.obtainMessage(
                                UPLOAD_DONE, 1, 0,
                                type).sendToTarget();
                        return;
                    }
                    mHandler.obtainMessage(
                        UPLOAD_DONE, 0, 0,
                            type).sendToTarget();
                }
            }
        });
    }

    /**
     * At startup a strategy is fetched only when stored rows exist for at least one tracked type
     * under this key; otherwise the first SAVE triggers the fetch.
     */
    private boolean onHandleMessageInit() {
        // 初始化，是否发送策略请求
        for (int i = 0; i < mTypes.length; i++) {
            TypeInfo t = mTypes[i];
            long count = ReportDatabase.getInstance(mContext).getCount(
                    mKey, t.mType);
            if (count > 0) {
                LogUtils2.info(TAG, "type = ", t, ", count = ", count);
                requestStrategy();
                // 只有有一个存在就请求
                break;
            }
        }
        return true;
    }

    /**
     * 保存数据到数据库， 开始upload
     * @param message
     * @return
     */
    private boolean onHandleMessageSave(Message message) {
        // Always returns true, whether the bean was saved or dropped.
        Object obj = message.obj;
        if (!(obj instanceof ReportBeanData)) {
            LogUtils2.error(TAG, "obj not ReportBeanData！");
            return true;
        }
        ReportBeanData data = (ReportBeanData) obj;
        ReportBean bean = data.getReportBean(); 
        //过滤
        if (mStrategy != null
                && !mStrategy.getTags().contains(bean.getEventCode())) {
            // Once a strategy is known, beans whose event code is not among its tags are dropped
            // unsaved; before the first strategy every bean is saved. A dropped bean still
            // triggers a fetch when status is UNDONE, which is how updateStrategy takes effect.
            LogUtils2.info(TAG, "filter: ", bean.getEventCode());
            if (mStrategyStatus == Status.UNDONE) {
                requestStrategy();
            }
            return true;
        }
        TypeInfo type = getTypeInfo(bean.getType());
        // A type whose strategy is switched off does not store new beans.
        if (type != null && type.mStrategy != null && !type.mStrategy.isStatus()) {
            LogUtils2.info(TAG, "don't save bean.getEventCode(): ",bean.getEventCode(), "strategy status:false");
            if (mStrategyStatus == Status.UNDONE) {
                requestStrategy();
            }
            return true;
        }
        // insert returns the new row id, and only a positive id counts as saved.
        long id = ReportDatabase.getInstance(mContext).insert(bean);
        if(ReportExecutor.isReportTraceOn()) {
        	onReportTrace(bean.toString());
        }
        LogUtils2.info(TAG, "save: ", id, ", ", type
                ,",eventCode:", bean.getEventCode());
        
        
        // The count grows only after a successful insert; strategy() then either fetches the
        // strategy or tries an upload.
        if (type != null && id > 0) {
            type.mCount++;
            strategy(type);
        }
        return true;
    }

    /**
     * A null obj means StrategyHelper returned no strategy.
     */
    private boolean onHandleMessageStrategyDone(Message message) {
        Object strategy = message.obj;
        if (strategy == null) {
            // 策略拿不到
            LogUtils2.info(TAG, "STRATEGY_DONE: obj is null");
            // ERROR wakes getStrategy callers, which then return whatever mStrategy holds, null if
            // no strategy has arrived yet.
            synchronized (LOCK) {
                mStrategyStatus = Status.ERROR; 
                LOCK.notifyAll();
            }
        } else {
            // Status and strategy are set together under LOCK so a woken getStrategy caller sees
            // both.
            synchronized (LOCK) {
                LogUtils2.infoIfLoggable(TAG, "mStrategy Status is done");
                mStrategy = (Strategy) strategy;
                mStrategyStatus = Status.DONE;
                LOCK.notifyAll();
            }
            // 回调
            mStrategyListener.onFinished(mStrategy);
            // 按策略的tags过滤数据
            ReportDatabase.getInstance(mContext).filter(mKey, mStrategy.getTags());
            // 策略就绪后重置日志发送器
            mPoster = new ReportPoster(mStrategy);
            // Types that the strategy leaves out or disables have their rows removed; enabled
            // types reload their count from the database and try an upload, which may only
            // schedule a delayed one.
            for (int i = 0; i < mTypes.length; i++) {
                TypeInfo t = mTypes[i];
                t.mStrategy = getStrategy(t.mType, mStrategy);
                if (t.mStrategy == null || !t.mStrategy.isStatus()) {
                    // 过滤不需要上报的信息
                    ReportDatabase.getInstance(mContext).filter(mKey, t.mType);
                } else {
                    t.mCount = ReportDatabase.getInstance(mContext).getCount(
                            mKey, t.mType);
                    LogUtils2.info(TAG, mKey, ", ", t.mType
                            ," init count: ", t.mCount);
                    upload(t);
                }
            }
        }
        return true;
    }

    /**
     * Runs on the looper thread after each post; arg1 tells success from failure.
     */
    private boolean onHandleMessageUploadDone(Message m) {
        Object obj = m.obj;
        if (!(obj instanceof TypeInfo)) {
            LogUtils2.error(TAG, "UPLOAD_DONE obj not TypeInfo！");
            return true;
        }
        TypeInfo type = (TypeInfo) obj;
        LogUtils2.info(TAG, "UPLOAD_DONE: ", m.arg1);
            // On success the sent rows are deleted, and the count drops only by the rows actually
            // removed.
            if (m.arg1 != 0) {
                LogUtils2.infoIfLoggable(TAG, "upload success count = ", type.mCount
                        , ", buffer = ", type.mBuffer.size()
                        ,",key=",type.getReportAppKey()
                        ,",eventCodes=",type.getEventCodes());
                type.mStatus = Status.DONE;
                // 删除数据
                int deleteCount = ReportDatabase.getInstance(mContext).delete(
                        type.mBuffer);
                LogUtils2.info(TAG, "delete: ", deleteCount);
                //数据库删除没删除成功，不更新count
                if (deleteCount > 0) {
                    // Floored at 0; upload runs again at once to send any remaining backlog.
                    type.mCount -= deleteCount;
                    if (type.mCount < 0) {
                        type.mCount = 0;
                    }
                    // 清掉引用
                    type.mBuffer = null;
                    upload(type);
                } else {
                    //清掉缓存，下次重新读取
                    type.mStatus = Status.UNDONE;
                    LogUtils2.info(TAG, "delete fail mBuffer: ", type.mBuffer);
                    // Clearing the buffer makes the next upload re-read the rows from the
                    // database.
                    type.mBuffer = null;
                }
            } else {
                //上传失败且数据过多时删除
                if (ReportDatabase.getInstance(mContext).getCount(type.mType) > 100) {
                    // When more than 100 rows of this type are stored, a failed batch is deleted
                    // anyway and the next one is tried; deleting 10 rows lowers mCount by 10.
                    type.mStatus = Status.DONE;
                    int deleteCount = ReportDatabase.getInstance(mContext).delete(
                            type.mBuffer);
                    if (deleteCount > 0) {
                        type.mCount -= deleteCount;
                        if (type.mCount < 0) {
                            type.mCount = 0;
                        }
                        // 清掉引用
                        type.mBuffer = null;
                        upload(type);
                    } else {
                        type.mStatus = Status.UNDONE;
                        // 清掉引用
                        type.mBuffer = null;
                    }
                } else {
                    // No retry is scheduled here; the next SAVE, strategy arrival or other upload
                    // call tries again.
                    type.mStatus = Status.UNDONE;
                    // 清掉引用
                    type.mBuffer = null;
                }
            }
        return true;
    }

    /**
     * Listeners are called on the caller's thread while the set lock is held.
     */
    public static void onReportTrace(String log) {
    	synchronized(sReportTraceSet){
    		for(ReportTrace reportTrace : sReportTraceSet){
    			reportTrace.onReport(log);
    		}
    	}
    }

    /**
     * Removing the last listener turns tracing off again.
     */
    public static void removeReportTrace(ReportTrace reportTrace) {
    	synchronized (sReportTraceSet) {
    		sReportTraceSet.remove(reportTrace);
    		if (sReportTraceSet.size() == 0) {
    			sReportTraceOn = false;
    		}
    	}
    }

    /**
     * Skips when a fetch is running; otherwise StrategyHelper runs on the executor and its result,
     * possibly null, is posted as STRATEGY_DONE. Every caller runs on the looper thread, so DOING
     * is set before that reply can be handled.
     */
    private void requestStrategy() {
        LogUtils2.info(TAG, "requestStrategy");
        if (mStrategyStatus == Status.DOING) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Strategy strategy = new StrategyHelper(mContext, mKey,
                        mDeviceId, mVersion).setExternalStrategyUrl(mStrategyUrlExternal)
                        .getStrategy();
                mHandler.obtainMessage(STRATEGY_DONE, strategy)
                        .sendToTarget();
            }
        });
        mStrategyStatus = Status.DOING;
    }

    /**
     * UNDONE and ERROR start a fetch, DONE uploads, and DOING does nothing because STRATEGY_DONE
     * will start uploads for the enabled types.
     */
    private void strategy(TypeInfo type) {
        LogUtils2.info(TAG, "mStrategyStatus = ", mStrategyStatus);
        switch (mStrategyStatus) {
            case UNDONE:
            case ERROR:
                requestStrategy();
                break;
            case DONE: 
                upload(type);
                break;
            default: 
                break;
        }
    }

    /**
     * 上传过程
     *
     * @param type
     */
    private void upload(TypeInfo type) {
        // Each step returns true when the upload should stop there; only when all three pass is
        // the batch posted.
        if(checkTypeInfoIsOk(type)){
            return;
        }

        if(onDoUploadOne(type)){
            return;
        }

        if(onDoUploadTwo(type)){
            return;
        }

        // By now the buffer is filled and the status is DOING.
        onExecutorDoExecute(type);
    }

    /**
     * 上报策略(同步)
     *
     * @return
     */
    public Strategy getStrategy() {
        // Blocks the caller until status leaves UNDONE and DOING. Called on the handler's looper
        // thread it would never return, since STRATEGY_DONE is handled on that thread; interrupts
        // are ignored and the wait resumes.
        synchronized (LOCK) {
            if (mStrategy == null) {
                mHandler.sendEmptyMessage(REQUEST_STRATEGY);
                while (mStrategyStatus == Status.UNDONE
                        || mStrategyStatus == Status.DOING) {
                    try {
                        LOCK.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            return mStrategy;
        }
    }

    /**
     * 异步上报日志
     *
     * @param data
     */
    public void report(ReportBeanData data) {
        // Only queues the bean; filtering, saving and uploading happen later on the looper thread.
        mHandler.obtainMessage(SAVE, 0, 0, data).sendToTarget();
    }

    public void setExternalStrategyUrl(String url) {
        // Used by strategy fetches started after this call.
        mStrategyUrlExternal = url;
    }

    /**
     * Only resets the status to UNDONE; the new fetch starts when a later SAVE, UPLOAD or
     * REQUEST_STRATEGY sees it, and mStrategy keeps its old value until then. Waiting getStrategy
     * callers wake, see UNDONE and keep waiting.
     */
    public void updateStrategy() {
        LogUtils2.info(TAG, "updateStrategy start ");
        synchronized (LOCK) {
            mStrategyStatus = Status.UNDONE;
            LOCK.notifyAll();
        }
    }

    /**
     * 异步上报信息
     *
     * @param datas
     */
    public void report(Collection<ReportBeanData> datas) {
        // Each bean becomes its own SAVE message, queued in iteration order.
        Iterator<ReportBeanData> e = datas.iterator();
        while (e.hasNext()) {
            ReportBeanData data = e.next();
            mHandler.obtainMessage(SAVE, 0, 0, data).sendToTarget();
        }
    }

    /**
     * 获得本类型的策略对象
     *
     * @param type
     * @param strategy
     * @return
     */
    private Strategy.TypeStrategy getStrategy(int type, Strategy strategy) {
        // 转发
        switch (type) {
            // Crash reports reuse the exception strategy.
            case Reporter.TYPE_EXCEPTION: return strategy.getExceptionStrategy();
            case Reporter.TYPE_DEBUG: return strategy.getDebugStrategy();
            case Reporter.TYPE_BUSINESS: return strategy.getBusinessStrategy();
            case Reporter.TYPE_CRASH: return strategy.getExceptionStrategy();
            default: return null;
        }
    }

    /**
     * 状态
     */
    public static enum Status {
        /**
         * UNDONE means nothing is running, DOING means a fetch or post is in flight, and ERROR is
         * used only for a failed strategy fetch.
         */
        UNDONE, DOING, DONE, ERROR
    }

    /**
     * 每种类型的信息
     */
    public static class TypeInfo {
        // 该类型信息策略
        Strategy.TypeStrategy mStrategy;
        // 缓存数据
        List<ReportBean> mBuffer;
        // 当前状态
        Status mStatus = Status.UNDONE;
        // 信息类型
        final int mType;
        // 信息数目
        long mCount = 0;

        /**
         * 构造方法
         * 
         * @param type
         *            类型
         */
        public TypeInfo(int type) {
            mType = type;
        }

        @Override
        public String toString() {
            return new StringBuilder().append("TypeInfo: ").append("mType = ")
                    .append(mType).append(", ").append("mStatus = ")
                    .append(mStatus).append(", ").append("mCount = ")
                    .append(mCount).toString();
        }

        /**
         * 获取上报的key
         * @return String
         */
        public String getReportAppKey(){

            // Returns an empty string when there is no first bean; otherwise the first bean's key
            // stands for the whole batch.
            if(mBuffer == null || mBuffer.isEmpty() || mBuffer.get(0) == null )
            {
               return "";
            }
            return mBuffer.get(0).getAppKey();
        }

        /**
         * 获取上报的eventCode
         * @return String
         */
        public String getEventCodes(){
            // Builds log text such as "{ id=5,EventCode=x}," for each non-null bean, or "buffer
            // isnull".
            StringBuffer stringBuffer = new StringBuffer();
            if(mBuffer == null){
                stringBuffer.append("buffer isnull");
                return stringBuffer.toString();
            }
            for(ReportBean reportBean: mBuffer){
                if(reportBean == null){
                    continue;
                }
                try {
                    stringBuffer.append("{");
                    stringBuffer.append(" id=");
                    stringBuffer.append(reportBean.getId());
                    stringBuffer.append(",EventCode=");
                    stringBuffer.append(reportBean.getEventCode());
                    stringBuffer.append("},");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            return stringBuffer.toString();
        }

        public void setReportTime() {
            // Only exception beans are stamped. An extraMessage of "a" becomes
            // "a,{reportTime:<ms>}", and the bean's data is replaced with the rewritten JSON.
            if(mBuffer != null && mType == Reporter.TYPE_EXCEPTION){

                for (ReportBean reportBean : mBuffer) {
                    try {
                        String dataJson = reportBean.getData();
                        JSONObject jsonObject = new JSONObject(dataJson);
                        if (jsonObject.has("extraMessage")) {
                            String extraMessage = jsonObject.optString("extraMessage", "");
                            StringBuilder stringBuilder = new StringBuilder();
                            // The marker check keeps a retried batch from getting a second
                            // timestamp.
                            if (!extraMessage.contains("reportTime:")) {
                                String reportTime = "" + System.currentTimeMillis();
                                extraMessage = stringBuilder.append(extraMessage)
                                        .append(",{")
                                        .append("reportTime:")
                                        .append(reportTime)
                                        .append("}")
                                        .toString();
                                jsonObject.put("extraMessage", extraMessage);
                                reportBean.setData(jsonObject.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
	}
}
