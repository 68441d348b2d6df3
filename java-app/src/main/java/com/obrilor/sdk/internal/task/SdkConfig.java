/*
 * Process-wide holder for a context and an app key, created lazily on the first getInstance call;
 * callers set its public fields.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;

public final class SdkConfig {

    private static SdkConfig instance;

    public Context context;
    public String appKey;

    private SdkConfig() { }

    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }
}
