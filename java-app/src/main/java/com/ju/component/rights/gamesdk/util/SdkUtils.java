/*
 * Holds SDK-wide static state (context, app and product settings, cached package and device facts)
 * and the helpers built on it. Package name, versions, device id and model are looked up on first
 * use and cached in static fields, and overridePackageName takes precedence over the context's
 * package. Payment data flows through buildPayParams, which validates a PayParamsInfo and merges
 * it with common params from GameRightsApi. Request maps are signed by signParams, using MD5 with
 * a key or RsaSigner, or by buildSignedParams, using RsaSigner. Most methods read context, so it
 * must be set before they run.
 */
package com.ju.component.rights.gamesdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.hitv.hicloud.util.DeviceUtils;
import com.ju.api.base.ICallback;
import com.ju.component.account.support.BackgroundExecutor;
import com.ju.component.account.manager.AccountInfoManager;
import com.ju.component.rights.gamesdk.api.GameRightsApi;
import com.ju.component.rights.gamesdk.entity.PayParamsInfo;
import com.ju.component.rights.gamesdk.entity.SdkSceneResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SdkUtils {
    /** 上下文 */
    public static Context context;
    /**
     * isPayInfoInvalid requires this key even though it is not part of PayParamsInfo, so an empty
     * key makes buildPayParams return null.
     */
    public static String appKey;
    public static String appId;
    public static String productCode;
    public static PayParamsInfo payParamsInfo;
    public static SdkSceneResponse.CommonInfo commonInfo;
    public static String channel;
    public static String payType = "1";
    public static String appName;
    public static String deviceId;
    /**
     * When non-empty, getPackageName returns this instead of the context package, which also
     * changes the package used by the version lookups and the foreground check.
     */
    public static String overridePackageName;
    /**
     * versionName and versionCode are filled together by whichever version getter runs first.
     */
    private static String versionName;//游戏版本名称
    private static String versionCode;//游戏版本号
    private static String packageName;//游戏包名
    private static String deviceModel;//机器型号

    public static int successCode = 200;

    public static boolean initialized = false;


    /**
     * Any lookup failure, including the package not being found, is printed and reported as not
     * installed.
     */
    public static boolean isPackageInstalled(String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取当前版本号
     *
     * @return 当前版本code
     */
    public static String getVersionCode() {
        // Both version fields come from one PackageInfo lookup, so a later getVersionName call is
        // served from cache. On failure the field stays null and the lookup runs again on the next
        // call.
        if (TextUtils.isEmpty(versionCode)) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                if (pi != null) {
                    versionCode = String.valueOf(pi.versionCode);
                    versionName = pi.versionName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }


    /**
     * 获取当前版本名称
     *
     * @return 当前版本name
     */
    public static String getVersionName() {

        // Mirrors getVersionCode and fills both cached fields at once.
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                if (pi != null) {
                    versionCode = String.valueOf(pi.versionCode);
                    versionName = pi.versionName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return versionName;
    }

    public static String getDeviceId() {
        // Cached after the first non-empty result. Without a context it returns the current value,
        // possibly null, and tries again on a later call.
        if (TextUtils.isEmpty(deviceId)) {
            if (context != null) {

                deviceId = DeviceUtils.getDeviceId(context);
            }
        }
        return deviceId;
    }

    /**
     * 退出 到桌面
     */
    public static void exitToHome() {

        Log.i("println", "currentVersion:" + Build.VERSION.SDK_INT + " android.os.Build.VERSION_CODES.ECLAIR_MR1:7");

        // Starts the home screen as a new task and then ends the whole process with System.exit,
        // so nothing after this call runs.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkUtils.context.startActivity(intent);
        System.exit(0);
    }

    /**
     * 检查应用是否处于后台或锁屏状态
     *
     * @return true 在后台或已锁屏
     */
    public static boolean isAppInForeground() {
        // Returns true when this package's process is in the background or the keyguard is on.
        // Returns false when either system service is missing or no running process matches
        // getPackageName.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (activityManager == null || keyguardManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (TextUtils.equals(appProcess.processName, getPackageName())) {
                int importance = appProcess.importance;
                // Only FOREGROUND and VISIBLE importance count as not in the background, so a
                // process at IMPORTANCE_SERVICE, for example, is treated as background.
                boolean isBackground = importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
                return isBackground || isLocked;
            }
        }
        return false;
    }

    public static boolean isLoggedIn() {
        // isOnlineLogin yields a Boolean, and null counts as logged out.
        return (AccountInfoManager.getInstance().isOnlineLogin() != null && AccountInfoManager.getInstance().isOnlineLogin());
    }

    public static String getDeviceModel() {
        // Tries three system properties in order and keeps the first non-empty one. If all are
        // empty, the next call tries again.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = DeviceUtils.getSystemProperty("ro.product.hisense.model");
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = DeviceUtils.getSystemProperty("ro.build.product.name");
            }
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = DeviceUtils.getSystemProperty("ro.product.series");
            }
        }
        return deviceModel;
    }

    public static String getPackageName() {
        if (!TextUtils.isEmpty(overridePackageName)) {
            return overridePackageName;
        }

        // The context package name is cached on the first call made without an override.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    /**
     * Returns null when the file is missing. Otherwise it reads the whole file into memory in 1 KB
     * chunks and decodes it, which also yields null if the bytes are not an image.
     */
    public static Bitmap loadBitmap(String filePath) throws IOException {
        File file = new File(filePath);

        if (!file.exists()) {
            return null;
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;

        InputStream inStream = new FileInputStream(file);
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 检查支付参数
     *
     * @param payParamsInfo 支付参数
     * @return true 参数不完整
     */
    private static boolean isPayInfoInvalid(PayParamsInfo payParamsInfo) {
        if (payParamsInfo == null) {
            return true;
        }
        // appKey here is the static field, not a PayParamsInfo member. Any empty value among these
        // five marks the info invalid.
        return TextUtils.isEmpty(payParamsInfo.appName) ||
                TextUtils.isEmpty(appKey) ||
                TextUtils.isEmpty(payParamsInfo.tradeNum) ||
                TextUtils.isEmpty(payParamsInfo.goodsName) ||
                TextUtils.isEmpty(payParamsInfo.goodsPrice);
    }

    public static void openMarketDetail(Activity activity, String appPkg) {

        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package name goes unencoded into a details URI, and startActivity throws
            // ActivityNotFoundException if no app handles that scheme.
            Uri uri = Uri.parse("himarket://details?id=" + appPkg);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }

    public static String md5Hex(String input) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hexString = new StringBuilder(digest.length * 2);
        byte[] bytes = digest;
        int length = digest.length;

        for (int index = 0; index < length; ++index) {
            byte b = bytes[index];
            // Masking turns the signed byte into 0..255, and values below 16 get a leading zero.
            // For example, byte -1 gives "ff" and 10 gives "0a", so the result is always 32 hex
            // characters.
            int i = b & 255;
            if (i < 16) {
                hexString.append("0");
            }

            hexString.append(Integer.toHexString(i));
        }

        return hexString.toString();
    }

    /**
     * 生成支付SDK请求参数
     *
     * @param paramsInfo 支付参数
     * @return 请求参数，参数有误时为 null
     */
    public static HashMap<String, String> buildPayParams(PayParamsInfo paramsInfo) {
        HashMap<String, String> params = null;
        if (paramsInfo != null) {

            // flowType 3 is the subscription flow. It also needs productNo, productAvailDays,
            // planId and body, and it sets isAutoPay to "1" below.
            if (paramsInfo.flowType == 3 && isSubscriptionInfoInvalid(paramsInfo)) {
                // 订阅时检查参数，单品购买时不判断
                SdkLogger.logDebug("paramsInfo is error", paramsInfo);
                // Each failed check logs at debug level and returns null at once, so no partial
                // map is ever returned.
                return null;
            }
            // 检查其他参数
            if (isPayInfoInvalid(paramsInfo)) {
                SdkLogger.logDebug("paramsInfo is error", paramsInfo);
                return null;
            }
            if (!TextUtils.isEmpty(paramsInfo.tradeNum) && paramsInfo.tradeNum.length() > 32) {
                SdkLogger.logDebug("getPayUrl tradeNum is error");
                return null;
            }
            // goodsPrice must fully match the pattern. "100" and "12.5" pass, "12.505" fails, and
            // up to ten leading digits are allowed.
            if (!paramsInfo.goodsPrice.matches("[0-9]{1,10}(.[0-9]{1,2})?$")) {
                SdkLogger.logDebug("getPayUrl goodsPrice is error");
                return null;
            }
            // Common params are copied first, so each key put after this overrides a same-named
            // common one. deviceMsg reuses the common deviceExt value.
            params = new HashMap<>();
            Map<String, String> comparams = GameRightsApi.getInstance().buildCommonParams();
            params.putAll(comparams);
            params.put("totalFee", paramsInfo.goodsPrice);// 总价格
            params.put("orderId", paramsInfo.tradeNum);// 订单号
            params.put("packageName", getPackageName());// 游戏包名
            params.put("thirdAppName", paramsInfo.appName);// 游戏名称
            // Values copied straight from paramsInfo may be null. HashMap accepts them, and
            // buildSortedQuery skips them when signing.
            params.put("thirdAppCallBack", paramsInfo.notifyUrl);// 通知URL
            params.put("productName", paramsInfo.goodsName);// 商品名称
            params.put("deviceMsg", comparams.get("deviceExt"));// 设备扩展信息
            params.put("productCode", productCode);// 厂户编号
            params.put("srcPackageName", getPackageName());// 包名
            params.put("productType", productCode);// 厂户编号
            params.put("productNo", paramsInfo.productNo);// 产品包编号
            params.put("productAvailDays", paramsInfo.productAvailDays);// 产品周期
            params.put("planId", paramsInfo.planId);// 方案Id
            params.put("relationFlag", paramsInfo.relationFlag);// 关联标志
            params.put("productId", "");// 商品ID
            params.put("apiVersion", "");// API版本
            params.put("sourceType", "-1");// 商品来源类型
            params.put("sourceId", "-1");// 来源标识
            // subTradeNo is added only when present, unlike the other paramsInfo fields, which are
            // put even when null.
            if (!TextUtils.isEmpty(paramsInfo.subTradeNo)) {
                params.put("subTradeNo", paramsInfo.subTradeNo); // 子订单号
            }
            params.put("status", String.valueOf(paramsInfo.status));
            params.put("isAutoPay", paramsInfo.flowType == 3 ? "1" : "0");// 订阅流程时为1
            params.put("buyContent", "-1");// 默认写-1
            // Each call makes a new random sid, so two builds from the same input differ.
            params.put("sid", UUID.randomUUID().toString());
            params.put("type", "3");// 默认写3
        }
        return params;
    }

    private static boolean isSubscriptionInfoInvalid(PayParamsInfo paramsInfo) {
        if (paramsInfo == null) {
            return true;
        }
        return TextUtils.isEmpty(paramsInfo.productNo) ||
                TextUtils.isEmpty(paramsInfo.productAvailDays) ||
                TextUtils.isEmpty(paramsInfo.planId) ||
                TextUtils.isEmpty(paramsInfo.body);
    }

    /**
     * 生成带签名的请求参数
     *
     * @param params 原始参数
     * @return "URL" 为编码后的查询串，"Json" 为 JSON 形式的参数
     */
    public static HashMap<String, String> buildSignedParams(Map<String, String> params) {

        // Returns a map with "URL" and "Json" keys. With null params they hold "" and "{}".
        HashMap<String, String> signParams = new HashMap<>();

        StringBuilder str = new StringBuilder();
        JSONObject jsonParams = new JSONObject();
        if (params != null) {

            List<String> keys = new ArrayList<String>(params.keySet());
            // Keys are sorted so the signed string always has the same order for the same map.
            Collections.sort(keys);
            StringBuilder signParamsStr = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);


                String value = params.get(key);
                // Empty or null values become "1", so every key appears in the sign string, the
                // query and the JSON.
                if (TextUtils.isEmpty(value)) {
                    value = "1";
                }
                if (!TextUtils.isEmpty(value)) {
                    String encodeValue = value;
                    try {
                        encodeValue = URLEncoder.encode(value, "UTF-8");
                        jsonParams.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The sign string uses raw values and the query uses URL-encoded ones. For
                    // example, {a:"", b:"x y"} gives sign input "a=1&b=x y" and query "a=1&b=x+y".
                    signParamsStr.append(signParamsStr.length() <= 0 ? "" : "&").append(key).append("=").append(value);
                    str.append(str.length() <= 0 ? "" : "&").append(key).append("=").append(encodeValue);
                }
            }
            // 加密

            try {
                // The RSA sign is stored raw in the JSON and URL-encoded in the query. If signing
                // throws, neither output gets a sign field.
                String signBase64Str = RsaSigner.encryptSign(signParamsStr.toString(), RsaSigner.getPublicKey());

                jsonParams.put("sign", signBase64Str);
                String sign = URLEncoder.encode(signBase64Str, "UTF-8");
                if (sign != null) {
                    str.append("&").append("sign").append("=").append(sign);
                }
            } catch (UnsupportedEncodingException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        signParams.put("URL", str.toString());
        signParams.put("Json", jsonParams.toString());

        return signParams;
    }


    /**
     * Skips null or empty values and does no encoding, so {b:"2", a:"1", c:""} gives "a=1&b=2".
     * The param map must not be null.
     */
    public static String buildSortedQuery(Map<String, String> param) {

        StringBuffer sb = new StringBuffer();
        List<String> keys = new ArrayList<String>(param.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);

            String value = param.get(key);
            String encodeValue = value;
            if (!TextUtils.isEmpty(encodeValue)) {
                sb.append((sb.length() == 0 ? "" : "&") + key + "=" + encodeValue);

            }
        }

        return sb.toString();
    }

    public static HashMap<String, String> signParams(HashMap<String, String> paramsMap) {

        // Mutates and returns the same map. With an md5key entry, that entry is removed before the
        // query is built, and the sign is the MD5 hex of the query with the key appended. For
        // example, query "a=1" and key "k" hash "a=1k".
        String md5Key = paramsMap.get("md5key");
        if (!TextUtils.isEmpty(md5Key)) {

            paramsMap.remove("md5key");
            String signStr = buildSortedQuery(paramsMap);

            String sign = md5Hex(signStr + md5Key);
            paramsMap.put("sign", sign);
        } else {
            // Without md5key the query is RSA-signed. If that throws, "sign" is put with a null
            // value.
            String signStr = buildSortedQuery(paramsMap);
            String sign2 = null;
            try {
                sign2 = RsaSigner.encryptSign(signStr, RsaSigner.getPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            paramsMap.put("sign", sign2);
        }
        return paramsMap;
    }

    /**
     * Downloads and decodes the image on BackgroundExecutor, so the callbacks run on that thread.
     * A null decode or any exception reports onFailure with code 1001.
     */
    public static void loadImageAsync(final ICallback callback, final String url) {

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                InputStream inputStream = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    inputStream = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (callback != null) {
                        if (bitmap != null) {
                            callback.onSuccess(bitmap);
                        } else {
                            callback.onFailure(1001, "load img is error");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(1001, "load img is error");
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }
}
