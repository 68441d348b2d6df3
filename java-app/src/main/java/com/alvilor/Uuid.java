/*
 * Returns the ID from DeviceUuidFactory; the context argument is not used.
 */
package com.alvilor;

import android.content.Context;

import com.pc.chbase.utils.uuid.DeviceUuidFactory;

public class Uuid {
    public static String getDeviceId(Context context) {
        return DeviceUuidFactory.getDeviceId();
    }
}
