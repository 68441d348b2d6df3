/*
 * Starts a SettingPage built from the stored source and passes the request code through; each call
 * to start creates a new SettingPage.
 */
package com.zenberix.runtime.setting;

import com.zenberix.source.Source;

/**
 * <p>打开应用设置，或许可以授予权限.</p>
 */
public class AllRequest implements SettingRequest {

    private Source mSource;

    public AllRequest(Source source) {
        this.mSource = source;
    }

    @Override
    public void start(int requestCode) {
        SettingPage settingPage = new SettingPage(mSource);
        settingPage.start(requestCode);
    }
}
