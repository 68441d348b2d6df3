package com.zenberix.setting;

import android.os.Build;

import com.zenberix.setting.write.LWriteRequestFactory;
import com.zenberix.setting.write.MWriteRequestFactory;
import com.zenberix.setting.write.WriteRequest;
import com.zenberix.source.Source;

/**
 * Setting.
 */
public class Setting {

    /**
     * Chosen once when the class loads and shared by every Setting instance: SDK 23 and above get
     * the M factory, older systems get the L factory.
     */
    private static SettingRequestFactory SETTING_REQUEST_FACTORY;

    static {

        // Dynamic settings according to system version settings
        if (Build.VERSION.SDK_INT >= 23) {
            SETTING_REQUEST_FACTORY = new MWriteRequestFactory();
        } else {
            SETTING_REQUEST_FACTORY = new LWriteRequestFactory();
        }
    }

    private Source mSource;

    public Setting(Source source) {
        this.mSource = source;
    }

    /**
     * Preferences that control Android system.
     */
    public WriteRequest write() {
        // Each call returns a new request bound to this instance's source.
        return SETTING_REQUEST_FACTORY.create(mSource);
    }

    /**
     * This mean for create {@link WriteRequest}.
     */
    public interface SettingRequestFactory {

        /**
         * create a {@link WriteRequest} with source.
         */
        WriteRequest create(Source source);
    }

}
