/*
 * Reads and writes strings in the private "account_sdk" preferences file; the static names are the
 * keys callers use for entries there.
 */
package com.obrilor.sdk.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {

    public static String versionKey = "funsdk_ver";
    public static String accountsKey = "funsdk_accounts";
    public static String defaultAccountKey = "funsdk_account_def";
    public static String localMacKey = "local_mac_user";

    public static String getString2(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("account_sdk", Context.MODE_PRIVATE);
        // Returns null when the key was never stored.
        return preferences.getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("account_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        // apply writes to disk asynchronously, so this returns before the value is persisted,
        // although later reads in the same process already see it.
        edit.apply();
    }
}
