/*
 * Reads and writes Android system properties and reads per-product config files, but only when the
 * app runs as the system uid. Each public method first passes the Context to checkSelfPermission.
 * If that check fails, property getters log a warning and return a fixed fallback rather than
 * throwing, and the setter does nothing. getUserConfig maps a config index to a file name and
 * prefers a product-specific variant chosen by a product-name property. If that variant is not
 * usable, it falls back to a generic file, then returns the file's text through readFile. No state
 * is kept between calls.
 */
package com.pelraren.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public enum PelrarenStripServiceHelper {
    INSTANCE;
    private static final String TAG = "PelrarenStripServiceHelper";
    private static final String PERMISSION_DENIED_WARN = "permission denied,context is not system uid.";
    /**
     * Matches Android's fixed system uid, the same value as Process.SYSTEM_UID.
     */
    private static final int ANDROID_SYSTEM_UID = 1000;
    private static final String PROPERTIY_PRODUCT_NAME = "ro.pelraren.product.name";
    private static final String HARMAN_EFFECT_PROP = "persist.pelraren.audio.harmaneffect.on";
    private static final String CONFIG_SUFFIX = ".ini";
    private static final String CONFIG_DIR = "/vendor/etc/xgimiconfig/";

    /**
     * Checks the uid of the app that owns the Context, not that of any remote caller, so any app
     * running as the system uid passes.
     */
    private boolean checkSelfPermission(final Context context) {
        if (context.getApplicationInfo().uid == ANDROID_SYSTEM_UID) {
            return true;
        }

        return false;
    }

    /**
     * Returns the whole file as one string. Returns null when the path is empty, missing or not a
     * regular file, or when reading fails partway.
     */
    private String readFile(String path) {
        Log.d(TAG, "Config path:" + path);
        File file = new File(path);
        if (TextUtils.isEmpty(path) || !file.exists() || !file.isFile()) {
            return null;
        }
        String configPath = null;
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            String line = null;
            //读取配置文件
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, so a file holding "a=1" and "b=2" on two lines comes
                // back as "a=1b=2".
                stringBuilder.append(line);
            }
            // Set only after the loop finishes, so an IOException during reading leaves configPath
            // null.
            configPath = stringBuilder.toString();
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return configPath;
    }

    /**
     * 获取哈曼/杜比的音效设置
     *
     * @param context 上下文
     */
    public boolean getHarmanSubEffect(final Context context) {
        // Defaults to true when the property is unset, but a caller without the system uid gets
        // false from getSystemPropertiesBoolean.
        return getSystemPropertiesBoolean(context, HARMAN_EFFECT_PROP, true);
    }
    /**
     * 获取系统属性
     *
     * @param context 上下文
     * @param key     属性
     * @return 错误返回null，属性错误返回空""
     */
    @SuppressLint("WrongConstant")
    public String getSystemProperties(final Context context, final String key) {

        if (checkSelfPermission(context)) {
            // SystemProperties.get returns an empty string for an unset key, which tells an empty
            // result apart from the null of a refused call.
            return SystemProperties.get(key);
        } else {
            Log.w(TAG, PERMISSION_DENIED_WARN);
        }
        return null;
    }

    /**
     * 获取系统属性
     *
     * @param context 上下文
     * @param key     属性
     * @return 错误返回false
     */
    @SuppressLint("WrongConstant")
    public boolean getSystemPropertiesBoolean(final Context context, final String key,
                                              boolean def) {
        if (checkSelfPermission(context)) {
            return SystemProperties.getBoolean(key, def);
        } else {
            Log.w(TAG, PERMISSION_DENIED_WARN);
        }

        // A refused caller gets false whatever def is, so this result looks the same as a stored
        // false.
        return false;
    }

    /**
     * 获取系统属性
     *
     * @param context 上下文
     * @param key     属性
     * @return 错误返回-1
     */
    @SuppressLint("WrongConstant")
    public int getSystemPropertiesInt(final Context context, final String key, int def) {
        if (checkSelfPermission(context)) {
            return SystemProperties.getInt(key, def);
        } else {
            Log.w(TAG, PERMISSION_DENIED_WARN);
        }

        // -1 is returned regardless of def, so it also matches a property that really holds -1.
        return -1;
    }

    /**
     * 获取系统属性
     *
     * @param context 上下文
     * @param key     属性
     * @return 错误返回-1
     */
    @SuppressLint("WrongConstant")
    public long getSystemPropertiesLong(final Context context, final String key, long def) {
        if (checkSelfPermission(context)) {
            return SystemProperties.getLong(key, def);
        } else {
            Log.w(TAG, PERMISSION_DENIED_WARN);
        }

        return -1;
    }

    /**
     * 获取系统属性
     *
     * @param context 上下文
     * @param key     属性
     * @return 错误返回null，属性错误返回空值
     */
    @SuppressLint("WrongConstant")
    public String getSystemPropertiesStrDef(final Context context, final String key, String def) {
        if (checkSelfPermission(context)) {
            return SystemProperties.get(key,def);
        } else {
            Log.w(TAG, PERMISSION_DENIED_WARN);
        }

        // A refused call returns null rather than def.
        return null;
    }

    /**
     * 获取用户定制的配置文件
     * @param context           上下文
     * @param configIndex       具体配置
     * CONFIG_SETTINGS          = 0 获取settings
     * CONFIG_MISCKEY           = 1 获取misckey
     * CONFIG_SYSWIND           = 2 获取syswind
     * CONFIG_ELECTORNIC        = 3 获取electornic
     * CONFIG_GLOBAL            = 4 获取global
     * CONFIG_FACTORY           = 5 获取factory
     * CONFIG_SYSTEM_CONFIG     = 6 获取systemui
     * @return 返回具体配置文件内容
     */
    public String getUserConfig(final Context context, final int configIndex) {
        if (!checkSelfPermission(context)) {
            return null;
        }
        String configNameStr = "";
        // An index outside 0 to 6 leaves the name empty, so the path becomes CONFIG_DIR + "_" +
        // product + ".ini", or CONFIG_DIR + ".ini" after the fallback.
        switch (configIndex) {
            case 0:
                configNameStr = "settings";
                break;
            case 1:
                configNameStr = "misckey";
                break;
            case 2:
                configNameStr = "syswind";
                break;
            case 3:
                configNameStr = "electornic";
                break;
            case 4:
                configNameStr = "global";
                break;
            case 5:
                configNameStr = "factory";
                break;
            case 6:
                configNameStr = "systemui";
                break;
        }
        // An unset product name yields "" here, which forces the generic file below.
        String productInfo = getSystemPropertiesStrDef(context,PROPERTIY_PRODUCT_NAME, "");
        String configPath = CONFIG_DIR + configNameStr + "_" + productInfo + CONFIG_SUFFIX;
        // 先判断对应平台下是否有这个文件
        if (TextUtils.isEmpty(productInfo) || !(new File(configPath).exists())) {
            configPath = CONFIG_DIR + configNameStr + CONFIG_SUFFIX;
        }
        return readFile(configPath);
    }

    /**
     * 设置哈曼/杜比的音效开关
     */
    public void setHarmanSubEffect(final Context context, boolean isOpen) {
        // String.valueOf writes "true" or "false", which SystemProperties.getBoolean reads back in
        // the getter above.
        setSystemProperties(context, HARMAN_EFFECT_PROP, String.valueOf(isOpen));
    }

    /**
     * 设置系统属性
     *
     * @param context 上下文
     * @param key     属性
     */
    @SuppressLint("WrongConstant")
    public void setSystemProperties(final Context context, final String key, final String value) {
        // A refused caller only gets a warning in the log; nothing reports the failure back to it.
        if (checkSelfPermission(context)) {
            SystemProperties.set(key, value);
        } else {
            Log.w(TAG, PERMISSION_DENIED_WARN);
        }
    }
}
