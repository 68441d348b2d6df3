/*
 * Lazily created singleton that prepares app-wide services when init is called. init runs its
 * steps in a fixed order: reset the channel, initialise the login token and switch logging off,
 * enable OkHttp and install a NetConfigCustom with a handler for the two token error codes,
 * register AppSupport as the SDK support, and finally queue the third-party SDK setup on a thread
 * pool. Because the last step is asynchronous, init can return before ThirdPartySDK.sdkInit has
 * finished.
 */
package com.pc.parentcalendar.config;

import com.control.LoginControl;
import com.alvilor.sdk.ThirdPartySDK;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.api.IApiErroHandle;
import com.pc.chbase.api.NetConfig;
import com.pc.chbase.api.NetUtil;
import com.pc.chbase.utils.log.LogUtils;
import com.pc.chbase.utils.thread.ProvityRunnable;
import com.pc.chbase.utils.thread.ThreadPoolUtil;
import com.pc.chui.support.custom.SDKSupport;
import com.support.AppSupport;

public class AppDataManager{
    private static AppDataManager sSelf;
    private static String SPEECH_APP_ID = "YOUR_SPEECH_APP_ID";
    /**
     * The handler returns true only for the invalid-token and empty-token codes and false for
     * every other status. It also reports itself as not disposable.
     */
    private IApiErroHandle mErroHandle = new IApiErroHandle() {

        @Override
        public boolean handleError(APIStatus status) {
            int code = status.getCode();
            if (code == ServerError.SERVER_ERROR_INVALID_TOKEN
                    || code == ServerError.SERVER_ERROR_EMPTY_TOKEN) {
                return true;
            }
            return false;
        }

        @Override
        public boolean isDisposable() {
            return false;
        }

    };

    private void asyncInitTask() {
        ThreadPoolUtil.execute(new ProvityRunnable("async_init_task") {
            @Override
            public void job() {
                ThirdPartySDK.sdkInit();
            }
        });
    }

    /**
     * This method is synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized AppDataManager getInstance() {
        if (sSelf == null) {
            sSelf = new AppDataManager();
        }
        return sSelf;
    }

    private void initChannel() {
        AppConfig.CHANNEL = "";
    }

    private void initSDK() {
        LoginControl.getInstance().initToken();
        LogUtils.setDebug(false);
    }

    /**
     * The handler is registered on a new NetConfigCustom before NetUtil.setConfig installs it.
     * Each call therefore replaces any earlier config with a fresh one that treats only code 0 as
     * success.
     */
    private void registerServerErroHandle() {
        NetConfig config = new NetConfigCustom();
        config.registerErrorHandle(ServerError.SERVER_ERROR_INVALID_TOKEN, mErroHandle);
        config.registerErrorHandle(ServerError.SERVER_ERROR_EMPTY_TOKEN, mErroHandle);
        NetUtil.setConfig(config);
    }

    /**
     * 初始化app数据
     */
    public void init() {
        initChannel();
        initSDK();
        initNetConfig();
        initModules();
        asyncInitTask();
    }

    public void initModules() {
        SDKSupport.setSDKSupport(new AppSupport());
    }

    public void initNetConfig() {
        NetUtil.setUseOkHttp(true);
        registerServerErroHandle();
    }

    private void initBugly() {}

    public void initSpeech() {}
}
