package com.dorrenor.utils;

import android.widget.Toast;

import com.dorrenor.base.BaseApplication;

public class ToastUtils {
    private ToastUtils() {
    }

    /** Shows a short toast; nothing for an empty message. */
    public static void showToast(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            Toast.makeText(BaseApplication.instance, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
