package com.ju.component.account.support;

import android.net.Uri;

public final class AccountConstants {
    public static String appKey;
    public static String appSecret;

    /** The system account provider queried with the app key and secret. */
    public static final class AccountProviderUri {
        public static final Uri CONTENT_URI = Uri.parse("content://com.ju.account.provider/account");
    }
}
