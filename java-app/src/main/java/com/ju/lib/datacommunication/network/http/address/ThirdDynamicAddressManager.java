/*
 * Fetches a list of service addresses from a remote endpoint, checks the signature in the reply,
 * and keeps a JSON copy on disk. getAddressFromRemote builds query parameters from the
 * DynamicAddressParam and signs them with its app secret. It then sends a GET, checks the reply's
 * signatureServer field against a signature computed locally, and saves a reply with code 0
 * through saveAddressList. getAddressLocal reads the same file back, so it finds data only after
 * such a save.
 */
package com.ju.lib.datacommunication.network.http.address;

import android.text.TextUtils;

import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

class ThirdDynamicAddressManager {
    protected static final String DYNAMICHOST = "https://dynamic-host.example";
    private static final String FILE_NAME = "THIRD_ADDRESS.json";
    private static final String SIGN_KEY = "signatureServer";
    private static final String TAG = "ThirdDynamicAddressManager";
    protected String mFilePath;
    protected String mAppVersion;
    protected String mDeviceId;
    private DynamicAddressParam mDynamicAddressParam = null;

    public ThirdDynamicAddressManager(String path, String appVersion, String deviceId, DynamicAddressParam dynamicAddressParam) {
        // The cache file sits directly under the given directory: path "/data/cfg" gives
        // "/data/cfg/THIRD_ADDRESS.json". Remote saves and local reads both use this path.
        mFilePath = path + "/" + FILE_NAME;
        mAppVersion = appVersion;
        mDeviceId = deviceId;
        mDynamicAddressParam = dynamicAddressParam;
    }

    /**
     * Adds each non-empty field of the given DynamicAddressParam to params. Null or empty fields
     * are neither sent nor signed, while timeStamp is always added.
     */
    private void buildCommonParam(Map<String, String> params, DynamicAddressParam dynamicAddressParam) {
        // 构造公参
        if (!TextUtils.isEmpty(dynamicAddressParam.getAppVersion())) {
            params.put("appVersion", dynamicAddressParam.getAppVersion());
        }
        if (!TextUtils.isEmpty(dynamicAddressParam.getRefAppKey())) {
            params.put("refAppKey", dynamicAddressParam.getRefAppKey());
        }
        if (!TextUtils.isEmpty(dynamicAddressParam.getDeviceId())) {
            params.put("deviceId", dynamicAddressParam.getDeviceId());
        }
        if (!TextUtils.isEmpty(dynamicAddressParam.version)) {
            params.put("version", dynamicAddressParam.version);
        }
        // Seconds since the epoch as a string: 1700000000123 ms becomes "1700000000". Each call
        // therefore gets a fresh value inside the signed set.
        params.put("timeStamp", (System.currentTimeMillis() / 1000) + "");
        if (!TextUtils.isEmpty(dynamicAddressParam.format)) {
            params.put("format", dynamicAddressParam.format);
        }
        if (!TextUtils.isEmpty(dynamicAddressParam.languageId)) {
            params.put("languageId", dynamicAddressParam.languageId);
        }
        if (!TextUtils.isEmpty(dynamicAddressParam.sourceType)) {
            params.put("sourceType", dynamicAddressParam.sourceType);
        }
    }

    public ThirdAddressResponse getAddressFromRemote() throws Exception {
        Map<String, String> params = new HashMap<>();
        // Without parameters no request is sent, and null is returned instead of an exception.
        if (mDynamicAddressParam == null) {
            HttpLog.i(TAG, "mDynamicAddressParam is null");
            return null;
        }
        // 构造必要的参数
        buildCommonParam(params, mDynamicAddressParam);

        // The signature covers the same map that is then sent as query parameters, so every
        // parameter must already be in params here.
        String sign = HiCloudKey.encyptMapMD5WithAppSecret(params, mDynamicAddressParam.getAppSecretForSign());

        HiResponse response = HttpManager.getHttpApi().get().url(DYNAMICHOST + "/pubdatasvc/getAppServiceListV2")
                .addQueryParams(params).addHeader("appKey", mDynamicAddressParam.getRefAppKey())
                .addHeader("X-sign-For", sign).execute();

        ThirdAddressResponse jsonResponse = null;
        if (null != response) {
            if (response.isSuccessful() && response.getBody() != null) {
                String dataStr = response.getBody().string();
                // The reply carries its own signature in the signatureServer field. It is checked
                // by recomputing the signature over the reply minus that field, with the same app
                // secret.
                String signatureServer = AppKeySignTool.getSignValue(dataStr, SIGN_KEY);
                String sin = HiCloudKey.encyptMapMD5WithAppSecret(AppKeySignTool.getNoSignData(dataStr, SIGN_KEY), mDynamicAddressParam.getAppSecretForSign());
                // If either signature is empty, the reply is neither parsed nor saved, and null is
                // returned.
                if (!TextUtils.isEmpty(signatureServer) && !TextUtils.isEmpty(sin)) {
                    if (!signatureServer.equals(sin)) {
                        HttpLog.i(TAG, "check sign error");
                        return null;
                    }
                    jsonResponse = ThirdAddressResponse.parseJsonToObject(dataStr);
                    // Only a parsed reply with code 0 is written to disk. A failed save is logged
                    // and swallowed, so the caller still gets the reply.
                    if (null != jsonResponse && 0 == jsonResponse.code) {
                        try {
                            HttpLog.i(TAG, "filepath:" + mFilePath);
                            saveAddressList(jsonResponse);
                        } catch (Exception e) {
                            HttpLog.i(TAG, "save file fail:" + e);
                        }
                    }
                } else {
                    HttpLog.i(TAG, "signatureServer is empty or sin is empty");
                }
            }
        }
        return jsonResponse;
    }

    public ThirdAddressResponse getAddressLocal() throws Exception {
        ThirdAddressResponse response = null;
        // A missing cache file is reported as FileNotFoundException, while an existing but empty
        // file yields null.
        if (!DynamicAddressTools.isExists(mFilePath)) {
            throw new FileNotFoundException("file not found");
        }
        String fileData = DynamicAddressTools.readFile(mFilePath);
        if (null == fileData || "".equals(fileData)) {
            response = null;
        } else {
            response = ThirdAddressResponse.parseJsonToObject(fileData);
        }
        HttpLog.i(TAG, "read from file success");
        return response;
    }

    /**
     * Serializes the reply with ThirdAddressResponse.parseToString and writes it to mFilePath.
     * Exceptions from either step reach the caller.
     */
    public void saveAddressList(ThirdAddressResponse response) throws Exception {
        String fileData = ThirdAddressResponse.parseToString(response);
        DynamicAddressTools.saveFile(fileData, mFilePath);
        HttpLog.i(TAG, "save file success");
    }
}
