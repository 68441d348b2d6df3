/*
 * Keeps a device code and a server stop time in memory and in preferences, filling them from a
 * JSON reply and clearing them on stop. startServerTime parses the reply and stores the code, then
 * stores the stop time and posts EventStartServer only when the end time is positive.
 * stopServerTime wipes both values and then posts EventStopServer. The getters reload from
 * preferences whenever the cached field is empty or zero, so stored values survive a process
 * restart.
 */
package com.control;

import android.content.Context;
import android.text.TextUtils;

import com.dialog.StartServerView;
import com.model.entity.ServerTimeInfo;
import com.jaldavio.EventBus.EventStartServer;
import com.jaldavio.EventBus.EventStopServer;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.utils.JsonUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;

import org.greenrobot.eventbus.EventBus;

public class ServerTimeControl {
    private static ServerTimeControl sInstance;
    private boolean isOpenMVAvtivity = false;
    public static final String KEY_CODE="key_code";
    public static final String KEY_SERVER_TIME="key_server_time";
    public String mCode;
    /**
     * Stop time in seconds since the epoch, because getServerStopTime multiplies it by 1000 before
     * comparing it with System.currentTimeMillis; 0 means no stop time.
     */
    public long mServerStopTime;

    public static ServerTimeControl getInstance(){
        initInstance();
        return sInstance;
    }

    public static void initInstance(){
        if(sInstance == null){
            sInstance=new ServerTimeControl();
        }
    }

    private void setCode(String code) {
        PreferencesManager.getInstance().putString(KEY_CODE, code);
        mCode = code;
    }

    private void clearCode() {
        PreferencesManager.getInstance().putString(KEY_CODE, "");
        mCode = "";
    }

    private void setServerStopTime(long makeTime) {
        PreferencesManager.getInstance().putLong(KEY_SERVER_TIME, makeTime);
        mServerStopTime = makeTime;
    }

    private void clearServerStopTime() {
        PreferencesManager.getInstance().putLong(KEY_SERVER_TIME, 0);
        mServerStopTime = 0;
    }

    public String getCode() {
        // An empty cached code, including the empty string set by clearCode, sends every call back
        // to preferences.
        if(TextUtils.isEmpty(mCode)) {
            mCode = PreferencesManager.getInstance().getString(KEY_CODE,"");
        }
        return mCode;
    }

    public long getServerStopTime() {
        if(mServerStopTime == 0) {
            mServerStopTime = PreferencesManager.getInstance().getLong(KEY_SERVER_TIME, 0);
        }
        // Example: a stored value of 100 becomes 100000 ms, which is already past, so both copies
        // are reset and 0 is returned, because clearServerStopTime also zeroes the field.
        if(mServerStopTime > 0 && mServerStopTime*1000 < System.currentTimeMillis()) {//判断是否已经过时
            clearServerStopTime();
        }
        return mServerStopTime;
    }

    public void initServerStopTime(){
        // Only forces the lazy load and the expiry check; getServerStopTime has already stored the
        // same value.
        mServerStopTime = getServerStopTime();
    }

    public void startServerTime(String jsonStr) {
        if(!TextUtils.isEmpty(jsonStr)){
            ServerTimeInfo mServerInfo=JsonUtils.parseJson2Obj(jsonStr,ServerTimeInfo.class );
            if (mServerInfo!=null){
                ServerTimeInfo.DataInfo mDataInfo=mServerInfo.data;
                if (mDataInfo!=null){
                    ServerTimeInfo.DeviceInfo mDeviceInfo=mDataInfo.device;
                    if (mDeviceInfo!=null){
                        // The code is saved even when end_time is not positive; in that case no
                        // stop time is stored and no start event is posted.
                        setCode(mDeviceInfo.code);
                        if(mDeviceInfo.end_time>0) {
                            setServerStopTime(mDeviceInfo.end_time);
                            EventBus.getDefault().post(new EventStartServer());
                        }
                    }
                }
            }
        }
    }

    public void stopServerTime() {
        clearServerStopTime();
        clearCode();
        // Listeners are told only after both stored values are cleared.
        EventBus.getDefault().post(new EventStopServer());
    }

    public boolean isOpenMVAvtivity() {
        return isOpenMVAvtivity;
    }
    public void  setIsOpenMVAvtivity(boolean isOpenMVAvtivity){
        this.isOpenMVAvtivity=isOpenMVAvtivity;
    }

    public boolean getIsOpenMVAvtivity() {
        return isOpenMVAvtivity;
    }
    /**
     * 显示开始服务器共享弹框
     * @param context
     */
    public void showStartServerDialog(Context context){
        // A new view and dialog are built on each call, and no reference is kept for dismissing
        // them later.
        StartServerView mStartServerView=new StartServerView(context);
        CustomDialog.Builder mBuild=new CustomDialog.Builder(context);
        mBuild.setContentView( mStartServerView);
        mBuild.create().show();
    }
}
