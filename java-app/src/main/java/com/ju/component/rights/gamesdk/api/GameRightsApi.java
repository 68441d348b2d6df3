/*
 * Wraps the HTTP calls a game-rights SDK makes to payment, short-link, layout and membership
 * services, turning each JSON reply into an entity or a plain value. Most public methods build a
 * parameter map, attach a signature, call execute() on an HttpManager request, and return null or
 * a default-filled object rather than throwing when the call or the parse fails. Parameter
 * building is shared: buildCommonParams supplies device, account and app fields, and signParams
 * merges them in and adds a sign value built from buildQueryString. fetchSignedString combines
 * that signing with a GET. queryPollPolicy and initGameParams instead run on BackgroundExecutor
 * and report through ConfigStore, static SdkUtils fields or an ICallback.
 */
package com.ju.component.rights.gamesdk.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalmevik.hitv.hicloud.util.DeviceUtils;
import com.ju.api.base.ICallback;
import com.ju.component.account.support.BackgroundExecutor;
import com.ju.component.account.manager.AccountInfoManager;
import com.ju.component.rights.gamesdk.util.ConfigStore;
import com.ju.component.rights.gamesdk.util.ResponseParser;
import com.ju.component.rights.gamesdk.util.SdkLogger;
import com.ju.component.rights.gamesdk.util.SdkUtils;
import com.ju.component.rights.gamesdk.entity.CheckInfo;
import com.ju.component.rights.gamesdk.entity.EntrustResponse;
import com.ju.component.rights.gamesdk.entity.PayParamsInfo;
import com.ju.component.rights.gamesdk.entity.PayStatusBean;
import com.ju.component.rights.gamesdk.entity.PayStatusResponse;
import com.ju.component.rights.gamesdk.entity.PermissionCheckResult;
import com.ju.component.rights.gamesdk.entity.PollPolicyReply;
import com.ju.component.rights.gamesdk.entity.PollPolicyResponse;
import com.ju.component.rights.gamesdk.entity.RealInfo;
import com.ju.component.rights.gamesdk.entity.ReportInfo;
import com.ju.component.rights.gamesdk.entity.RestTimeInfo;
import com.ju.component.rights.gamesdk.entity.RichTextInfo;
import com.ju.component.rights.gamesdk.entity.SdkSceneResponse;
import com.ju.component.rights.gamesdk.entity.UserEntrusts;
import com.ju.component.rights.gamesdk.entity.UserEntrustsBean;
import com.ju.component.rights.gamesdk.entity.UsrEntrust;
import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;
import com.ju.lib.datacommunication.network.http.core.signature.JsonSignature;
import com.ju.lib.datacommunication.network.http.core.signature.XmlSignature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameRightsApi {
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance. It holds no state of its own, so every method works only from its arguments and
     * from shared account and SDK values.
     */
    private static GameRightsApi instance = new GameRightsApi();

    private GameRightsApi() {
    }

    public static GameRightsApi getInstance() {
        return instance;
    }

    /**
     * --查询支付状态
     *
     * @param outTradeNo
     */
    public PayStatusBean queryTradeStatus(String outTradeNo) {
        // Common params are added here and then again inside signParams. The second pass
        // overwrites them with fresh values, timeStamp included, before the sign is computed.
        String url = "https://api-pay.vendor.example/payorder/query/queryPayStatus";
        HashMap<String, String> params = new HashMap<>();
        params.putAll(buildCommonParams());
        params.put("outTradeNo", outTradeNo);
        // An empty string comes back on any failure, so the method then returns null instead of a
        // bean.
        String data = fetchSignedString(params, url);
        PayStatusBean payStatusBean = null;
        if (!TextUtils.isEmpty(data)) {
            // Gson maps the whole reply, but only its nested response object is handed back.
            PayStatusResponse response = new Gson().fromJson(data, PayStatusResponse.class);
            if (response != null) {
                payStatusBean = response.response;
            }
        }
        SdkLogger.logInfo("tradeStatusQuery PayStatusBean is ", payStatusBean);
        return payStatusBean;
    }

    /**
     * 设置订单支付状态
     */
    public PayStatusBean setPayStatus(String outTradeNo) {
        String url = "https://api-pay.vendor.example/payorder/query/setPayStatus";
        HashMap<String, String> params = new HashMap<>();
        params.put("outTradeNo", outTradeNo);
        params.put("orderStatusNeed2Change", "1");
        // Created before the request so callers always get a non-null bean; when the request
        // fails, its fields keep their default values.
        PayStatusBean bean = new PayStatusBean();
        try {
            // The X-Sign-For value covers only these two entries, because it is computed before
            // signParams adds the common fields and the sign parameter.
            String signKey = HiCloudKey.encyptMapMD5(params);
            HiResponse response = HttpManager.getHttpApi().postForm().contentType("application/x-www-form-urlencoded").params(signParams(params)).header("X-Sign-For", signKey).url(url).signature(JsonSignature.createJsonSignature()).execute();
            if (response.isSuccessful()) {
                String string = response.getBody().string();
                JSONObject obj = new JSONObject(string);
                // optJSONObject returns null when the key is missing, and the next call then
                // throws a NullPointerException that the catch below absorbs.
                JSONObject response1 = obj.optJSONObject("response");
                bean.resultCode = (response1.optInt("resultCode"));
                bean.orderStatus = (response1.optInt("orderStatus"));
                bean.tradeStatusDesc = (response1.optString("tradeStatusDesc"));
                // Unlike the opt calls above, getString throws when the key is absent. The catch
                // then returns the bean with only the earlier fields filled.
                bean.errorCode = (response1.getString("errorCode"));
                bean.errordesc = (response1.getString("errordesc"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkLogger.logInfo("PayStatusBean is ", bean);
        return bean;
    }

    /**
     * 授权查询
     *
     * @param payParamsInfo
     */
    public EntrustResponse queryEntrustInfo(PayParamsInfo payParamsInfo) {
        //时间戳
        long timestamp = System.currentTimeMillis() / 1000;
        // This request does not go through signParams, so it carries only these fields. Its
        // timestamp is in seconds, whereas buildCommonParams uses milliseconds.
        HashMap<String, String> params = new HashMap<>();
        params.put("productNo", payParamsInfo.productNo);
        params.put("accessToken", AccountInfoManager.getInstance().getToken2());
        params.put("packageName", SdkUtils.getPackageName());
        params.put("productCode", SdkUtils.productCode);
        params.put("relationFlag", payParamsInfo.relationFlag);
        params.put("sourceType", "1");
        params.put("format", "1");
        params.put("version", "SmartTV4.0: 1.0");
        params.put("timeStamp", String.valueOf(timestamp));
        String url = "https://api-pay.vendor.example/entrustpay/query_entrustpay_info";
        // The header signature is computed over exactly the query parameters that are sent.
        String signKey = HiCloudKey.encyptMapMD5(params);
        // Returned even on failure, with its response field left unset, so callers must check that
        // field rather than the object itself.
        EntrustResponse entrustResponse = new EntrustResponse();
        try {
            // The access token travels twice, as a query parameter and in the H-T header.
            HiResponse response = HttpManager.getHttpApi().get().url(url).addQueryParams(params).header("X-Sign-For", signKey).header("H-T", params.get("accessToken")).execute();
            String data = response.getBody().string();
            if (response.isSuccessful()) {
                JSONObject obj = new JSONObject(data);
                JSONObject response1 = obj.optJSONObject("response");
                UserEntrustsBean bean = new UserEntrustsBean();
                bean.resultCode = (response1.optInt("resultCode"));
                JSONObject user = response1.optJSONObject("userEntrusts");
                List<UsrEntrust> list = new ArrayList<>();
                // A missing userEntrusts or usrEntrust makes these calls throw. The exception is
                // caught below and the response stays unset.
                JSONArray userEntrusts = user.optJSONArray("usrEntrust");
                int length = userEntrusts.length();
                // Only payPlatform, status and outParentTradeNo are copied from each entry. The
                // entries keep the order of the reply array.
                for (int i = 0; i < length; i++) {
                    JSONObject object = userEntrusts.getJSONObject(i);
                    UsrEntrust bean1 = new UsrEntrust();
                    bean1.setPayPlatform(object.optInt("payPlatform"));
                    bean1.setStatus(object.optInt("status"));
                    bean1.setOutParentTradeNo(object.optString("outParentTradeNo"));
                    list.add(bean1);
                }
                UserEntrusts bean2 = new UserEntrusts();
                bean2.usrEntrust = list;
                bean.userEntrusts = bean2;
                entrustResponse.response = bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkLogger.logInfo("EntrustResponse is ", entrustResponse);
        return entrustResponse;
    }

    /**
     * 免密查询状态
     */
    public PayStatusBean queryAutoTradeStatus(String outTradeNo, String subTradeNo) {
        // Follows the same signed-GET path as queryTradeStatus and adds subTradeNo to name the
        // sub-order. Null is returned when nothing usable comes back.
        String url = "https://api-pay.vendor.example/payorder/query/queryEntrustPaid";
        HashMap<String, String> params = new HashMap<>();
        params.putAll(buildCommonParams());
        params.put("outTradeNo", outTradeNo);
        params.put("subTradeNo", subTradeNo);
        String data = fetchSignedString(params, url);
        PayStatusBean payStatusBean = null;
        if (!TextUtils.isEmpty(data)) {
            PayStatusResponse response = new Gson().fromJson(data, PayStatusResponse.class);
            if (response != null) {
                payStatusBean = response.response;
            }
        }
        SdkLogger.logInfo("autoTradeStatusQuery PayStatusBean is ", payStatusBean);
        return payStatusBean;
    }

    /**
     * 鉴权sdk接口
     */
    public PermissionCheckResult checkPermission() {
        String url = "https://api-pay.vendor.example/pay/pay_permission_check";
        HashMap<String, String> params = new HashMap<>();
        // md5key is the MD5 hex of the package name followed by appKey. signParams removes it from
        // the map and appends it to the sorted query string before hashing, so it acts as a secret
        // suffix and is not sent as a parameter.
        params.put("md5key", SdkUtils.md5Hex(
                SdkUtils.getPackageName() + SdkUtils.appKey));
        params.put("packageName", SdkUtils.getPackageName());

        String data = "";
        try {
            // Only HttpException is caught here. On failure data stays empty and is still passed
            // to ResponseParser.parseResponse.
            HiResponse response = HttpManager.getHttpApi().get().url(url).addQueryParams(signParams(params)).signature(new XmlSignature()).execute();
            if (response.isSuccessful()) {
                data = response.getBody().string();
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        PermissionCheckResult permissionCheckResult = ResponseParser.parseResponse(data);
        SdkLogger.logInfo("PermissionCheckResult is ", permissionCheckResult);
        return permissionCheckResult;
    }

    /**
     * 生成短链接（表单提交）
     *
     * @param paramMap
     */
    public String genShortUrlForm(HashMap<String, String> paramMap) {
        String result = null;
        try {
            // The caller's map is posted as given: no common params and no sign parameter are
            // added, only the JSON signature.
            HiResponse response = HttpManager.getHttpApi().postForm().contentType("application/x-www-form-urlencoded").params(paramMap).url("https://portal-qrconvert.vendor.example/qrConvert/genShortUrl").signature(JsonSignature.createJsonSignature()).execute();
            if (response != null && response.getBody() != null) {
                String jsonStr = response.getBody().string();
                if (response.isSuccessful()) {
                    JSONObject data = null;
                    try {
                        data = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        // optString yields an empty string when the reply lacks data. So null
                        // means the request or the JSON parse failed, while an empty string means
                        // the key was missing.
                        result = data.optString("data");
                    }
                }
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 生成短链接（JSON提交）
     *
     * @param jsonData
     */
    public String genShortUrl(String jsonData) {
        String result = null;
        try {
            // Same reply handling as genShortUrlForm, but the caller's JSON text is posted as the
            // body instead of form fields.
            HiResponse response = HttpManager.getHttpApi().postString().contentType("application/json").content(jsonData).url("https://portal-qrconvert.vendor.example/qrConvert/genShortUrl").signature(JsonSignature.createJsonSignature()).execute();
            if (response != null && response.getBody() != null) {
                String jsonStr = response.getBody().string();
                if (response.isSuccessful()) {
                    JSONObject data = null;
                    try {
                        data = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        result = data.optString("data");
                    }
                }
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    public RichTextInfo getRichText(HashMap<String, String> params) {
        String url = "https://layout-launcher.vendor.example/api/v1.1.0/layoutApi/getRichText";
        String data = "";
        try {
            // The header is computed over the caller's params unchanged. The method returns null
            // when the request fails or when Gson cannot map the body.
            HiResponse response = HttpManager.getHttpApi().get().url(url).addQueryParams(params).signature(JsonSignature.createJsonSignature()).addHeader("X-sign_For", HiCloudKey.encyptMapMD5(params)).execute();
            if (response.isSuccessful()) {
                data = response.getBody().string();
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        SdkLogger.logInfo("getRichText is ", data);
        if (!TextUtils.isEmpty(data)) {
            try {
                return new Gson().fromJson(data, RichTextInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void queryPollPolicy() {
        // Returns at once; the request runs on BackgroundExecutor. There is no callback, so
        // results are visible only through ConfigStore once the task has finished.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = "https://api-pay.vendor.example/payorder/query/getPollPolicy";
                // A fresh common map is signed only by the header here; no sign parameter is
                // added.
                HashMap<String, String> params = buildCommonParams();
                String data = "";
                try {
                    String signKey = HiCloudKey.encyptMapMD5(params);
                    HiResponse response = HttpManager.getHttpApi().get().url(url).addQueryParams(params).signature(JsonSignature.createJsonSignature()).addHeader("X-sign_For", signKey).execute();
                    if (response.isSuccessful()) {
                        data = response.getBody().string();
                    }
                } catch (HttpException e) {
                    e.printStackTrace();
                }
                SdkLogger.logInfo("pollPolicyQuery is ", data);
                if (!TextUtils.isEmpty(data)) {
                    PollPolicyResponse response = new Gson().fromJson(data, PollPolicyResponse.class);
                    if (response != null) {
                        PollPolicyReply policyReply = response.response;
                        if (policyReply != null) {
                            int delay = policyReply.getDelay();
                            int interval = response.response.getInterval();        //获取interval
                            int maxTimes = response.response.getMaxTimes();        //获取剩余次数
                            // Values are stored only when delay is positive. A reply with delay 0
                            // leaves any earlier stored interval, delay and maxTimes in place.
                            if (delay > 0) {
                                ConfigStore.putInt("interval", interval);        //保存初值
                                ConfigStore.putInt("delay", delay);
                                ConfigStore.putInt("maxTimes", maxTimes);
                            }
                        }
                    }
                }
            }
        });

    }

    public RealInfo.RealBean getRealInfo() {
        String url = "https://api-vipgw-launcher.vendor.example/vip/1.0/profile/real/info";
        HashMap<String, String> params = new HashMap<>();
        // Only customerId and accessToken are sent, and both are covered by the X-sign_For header.
        params.put("customerId", AccountInfoManager.getInstance().getCustomerId2());
        params.put("accessToken", AccountInfoManager.getInstance().getToken2());
        String data = "";
        try {
            String signKey = HiCloudKey.encyptMapMD5(params);
            HiResponse response = HttpManager.getHttpApi().get().url(url).addQueryParams(params).addHeader("X-sign_For", signKey).execute();
            if (response.isSuccessful()) {
                data = response.getBody().string();
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        SdkLogger.logInfo("getRealInfo is ", data);
        RealInfo realInfo = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                realInfo = new Gson().fromJson(data, RealInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RealInfo.RealBean realBean = null;
        // Only the first entry of the real-name list is returned. An empty or missing list, a
        // failed request or a parse error all give null.
        if (realInfo != null && realInfo.getRealList() != null && realInfo.getRealList().size() > 0) {
            realBean = realInfo.getRealList().get(0);
        }
        return realBean;
    }

    public RestTimeInfo.RestTimeBean.ExtInfo getLeftTime() {
        String url = "https://vip-launcher.vendor.example/api/v1.0/vipUserApi/userStatisticInfo";
        HashMap<String, String> params = new HashMap<>();
        // This scene code selects the statistic record that the first data entry below is read
        // from.
        params.put("sceneCode", "preventGame");
        params.put("deviceId", SdkUtils.getDeviceId());
        params.put("customerId", AccountInfoManager.getInstance().getCustomerId2());
        params.put("subscriberId", AccountInfoManager.getInstance().getSubscriberId2());
        params.put("accessToken", AccountInfoManager.getInstance().getToken2());
        String data = "";
        try {
            String signKey = HiCloudKey.encyptMapMD5(params);
            HiResponse response = HttpManager.getHttpApi().get().url(url).addQueryParams(params).signature(JsonSignature.createJsonSignature()).addHeader("X-sign_For", signKey).execute();
            if (response.isSuccessful()) {
                data = response.getBody().string();
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        SdkLogger.logInfo("getLeftTime is ", data);
        RestTimeInfo restTimeInfo = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                restTimeInfo = new Gson().fromJson(data, RestTimeInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RestTimeInfo.RestTimeBean.ExtInfo extInfo = null;
        // The first data entry supplies the ExtInfo. If that entry or its ExtInfo is missing, null
        // is returned.
        if (restTimeInfo != null && restTimeInfo.getData() != null && restTimeInfo.getData().size() > 0) {
            RestTimeInfo.RestTimeBean restTimeBean = restTimeInfo.getData().get(0);
            if (restTimeBean != null && restTimeBean.getExtInfo() != null) {
                extInfo = restTimeBean.getExtInfo();
            }
        }
        return extInfo;
    }

    public ReportInfo reportGameAction(CheckInfo checkInfo) {
        Gson gson = new Gson();
        // The same serialized string is both signed and sent as the body, so the X-Sign-For hash
        // matches the exact bytes the server receives.
        String jsonData = gson.toJson(checkInfo);
        String signKey = HiCloudKey.encyptStringMD5(jsonData);
        String data = "";
        try {
            HiResponse response = HttpManager.getHttpApi().postString().url("https://api-vipgw-launcher.vendor.example/vip/1.0/profile/game/behavior/loginout").content(jsonData).addHeader("X-Sign-For", signKey).contentType("application/json").signature(JsonSignature.createJsonSignature()).execute();
            if (response.isSuccessful()) {
                data = response.getBody().string();
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        SdkLogger.logInfo("reportGameAction is ", data);
        ReportInfo reportInfo = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                reportInfo = new Gson().fromJson(data, ReportInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reportInfo;
    }

    /**
     * Builds a new map on each call, so callers may change it freely. Account values are read anew
     * from AccountInfoManager each time, and timeStamp is in milliseconds.
     */
    public HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", SdkUtils.getDeviceId());
        params.put("customerId", AccountInfoManager.getInstance().getCustomerId2());
        params.put("subscriberId", AccountInfoManager.getInstance().getSubscriberId2());
        params.put("accessToken", AccountInfoManager.getInstance().getToken2());
        params.put("mac", DeviceUtils.getMacAddress(SdkUtils.context));
        params.put("languageId", "0");
        params.put("appPackageName", SdkUtils.getPackageName());
        params.put("appVersionCode", SdkUtils.getVersionCode());
        params.put("appVersionName", SdkUtils.getVersionName());
        params.put("license", "1015");
        params.put("deviceExt", SdkUtils.getDeviceModel());
        params.put("appVersion", "10.102.135");
        params.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * Catches every exception, so a failure at any step, signing included, yields an empty string
     * that callers treat as no data.
     */
    private String fetchSignedString(HashMap<String, String> params, String url) {
        String data = "";
        try {
            HiResponse response = HttpManager.getHttpApi().get().url(url).addQueryParams(signParams(params)).signature(JsonSignature.createJsonSignature()).execute();
            if (response.isSuccessful()) {
                data = response.getBody().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Changes and returns the caller's map: common fields, version 7.5 and sourceType 1 overwrite
     * any entries with the same names. With md5key present, the sign is the MD5 hex of the sorted
     * query string plus that key. Otherwise it is the query string RSA-encrypted with HiCloudKey's
     * public key. Because sign is added after the string is built, it never covers itself.
     */
    public HashMap<String, String> signParams(HashMap<String, String> unsignParams) {
        unsignParams.putAll(buildCommonParams());
        unsignParams.put("version", "7.5");
        unsignParams.put("sourceType", "1");
        String md5key = unsignParams.get("md5key");
        if (!TextUtils.isEmpty(md5key)) {
            // Removed before the string is built so the key is left out of the query and does not
            // travel with the request.
            unsignParams.remove("md5key");
            String queryStr = buildQueryString(unsignParams);
            unsignParams.put("sign", SdkUtils.md5Hex(queryStr + md5key));
        } else {
            String queryStr = buildQueryString(unsignParams);
            unsignParams.put("sign", HiCloudKey.encyptRSA(queryStr, HiCloudKey.getPublicKey()));
        }
        return unsignParams;
    }

    /**
     * Keys are sorted in natural String order, and entries with a null or empty value are skipped.
     * Values are appended as they are, without URL encoding. Example: {b=2, a=1, c=} gives
     * a=1&b=2.
     */
    public static String buildQueryString(Map<String, String> paramsMap) {
        StringBuffer buffer = new StringBuffer();
        List<String> list = new ArrayList<>(paramsMap.keySet());
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            String val = paramsMap.get(key);
            if (!TextUtils.isEmpty(val)) {
                buffer.append((i == 0 ? "" : "&") + key + "=" + val);
            }
        }
        return buffer.toString();
    }

    /**
     * 获取游戏防沉迷公共参数与实名认证类型
     */
    public void initGameParams(final ICallback<Boolean> listener) {
        // Returns at once; the request and any listener call run later on the BackgroundExecutor
        // thread, not the caller's thread.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = "https://layout-launcher.vendor.example/api/v1.1.0/layoutApi/secondParams";
                HashMap<String, String> param = new HashMap<>();
                // Both scene codes go in one comma-separated value, and the loop below tells the
                // two reply entries apart by sceneCode.
                param.put("sceneCode", "TV_GAME_PREVENT_COMMON, tvgame_common");
                String data = "";
                try {
                    String signKey = HiCloudKey.encyptMapMD5(param);
                    HiResponse response = HttpManager.getHttpApi().get().url(url).addQueryParams(param).signature(JsonSignature.createJsonSignature()).addHeader("X-sign_For", signKey).execute();
                    if (response.isSuccessful()) {
                        data = response.getBody().string();
                    }
                } catch (HttpException e) {
                    e.printStackTrace();
                }
                SdkLogger.logInfo("initGameParams is ", data);
                if (!TextUtils.isEmpty(data)) {
                    SdkSceneResponse sdkSceneResponse = new Gson().fromJson(data, SdkSceneResponse.class);
                    if (sdkSceneResponse != null && sdkSceneResponse.resultCode == 0) {
                        SdkSceneResponse.PageParams[] pageParams = sdkSceneResponse.pageParams;
                        if (pageParams != null) {
                            for (int i = 0, length = pageParams.length; i < length; i++) {
                                SdkSceneResponse.PageParams item = pageParams[i];
                                if (item != null) {
                                    if ("TV_GAME_PREVENT_COMMON".equals(item.sceneCode)) {
                                        // Stored in a static SdkUtils field, so the value is
                                        // shared with every other user of SdkUtils and replaces
                                        // any earlier one.
                                        SdkUtils.commonInfo = item.common;
                                    } else if ("tvgame_common".equals(item.sceneCode)) {
                                        if (item.realNameAuth != null) {
                                            if (!TextUtils.isEmpty(item.realNameAuth.realNameType)) {
                                                // payType changes only when a non-empty realNameType
                                                // arrives, so an earlier value survives a blank or
                                                // missing one.
                                                SdkUtils.payType = item.realNameAuth.realNameType;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (listener != null) {
                            // Success is reported whenever resultCode is 0, even if neither scene
                            // code appeared in pageParams.
                            listener.onSuccess(true);
                        }
                    } else {
                        if (listener != null) {
                            // Code 1002 covers a reply that parsed to null or had a non-zero
                            // resultCode. Code 1001 below covers an empty body after a failed
                            // request.
                            listener.onFailure(1002, "data is error");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(1001, "network error");
                    }
                }
            }
        });

    }
}
