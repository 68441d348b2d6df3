// Stand-in for the Xiaomi TV pay SDK's client: no Xiaomi pay service is reached, so no order (short key) is ever made.
package com.xiaomi.mitv.client;

import android.content.Context;

import com.xiaomi.mitv.entity.OrderInfoParam;
import com.xiaomi.mitv.exception.MitvCommonException;

import java.io.UnsupportedEncodingException;

public class MitvClient {
    public static void initContext(Context context) {}

    public static String createShortkey(OrderInfoParam param, int connectTimeout, int readTimeout, boolean debug)
            throws MitvCommonException, UnsupportedEncodingException {
        throw new MitvCommonException("Xiaomi pay service unavailable");
    }
}
