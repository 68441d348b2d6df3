/*
 * Reads a value of any stored type from the private account_sdk preferences. It returns def when
 * the key is absent or holds null.
 */
package com.ju.component.account.support;

import android.content.Context;

public final class PreferenceStore {
    public static Object getPreference(Context context, String key, Object def) {
        Object value = context.getSharedPreferences("account_sdk", Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? def : value;
    }
}
