// Stand-in for the TV vendor's layout/account service client (not available): every fetch answers
// null, as when the service can't be reached.
package com.ju.component.account.support;

import android.content.Context;

import java.util.Map;

public class LayoutApiClient {
    private static final LayoutApiClient INSTANCE = new LayoutApiClient();

    public static LayoutApiClient getInstance() {
        return INSTANCE;
    }

    public String fetchSecondParams(Context context, String sceneName) {
        return null;
    }

    public String fetchCustomerInfo(Context context, Map<String, String> params) {
        return null;
    }

    public String fetchRichText(Context context, String sceneName) {
        return null;
    }
}
