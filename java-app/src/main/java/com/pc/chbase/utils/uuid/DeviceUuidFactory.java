/*
 * Supplies a device id that stays fixed once stored in preferences. getDeviceId reads the saved
 * value and, only when it is empty, derives one from getOldDeviceId and saves it.
 */
package com.pc.chbase.utils.uuid;

import android.provider.Settings;
import android.text.TextUtils;

import com.pc.BaseApplication;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUuidFactory {
    private static final String KEY = "device_uuid";

    /** A UUID made once from the Android id (random when there is none) and kept in the preferences. */
    public static synchronized String getDeviceId() {
        String id = PreferencesManager.getInstance().getString(KEY, "");
        if (TextUtils.isEmpty(id)) {
            String old = getOldDeviceId();
            // nameUUIDFromBytes is deterministic, so the same Android id always maps to the same
            // UUID even if the saved value is lost; the random fallback does not.
            id = (TextUtils.isEmpty(old) ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(old.getBytes(StandardCharsets.UTF_8))).toString();
            // Saving inside the synchronized method keeps two threads from storing different ids.
            PreferencesManager.getInstance().putString(KEY, id);
        }
        return id;
    }

    public static String getOldDeviceId() {
        return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
