/*
 * Offers static GET, PUT, DELETE and POST calls whose request data is a BaseParam, a string map,
 * or both. Each call goes to the same-named method of the selected helper with the caller's
 * APICallback. USE_OKHTTP is read at the moment of each call, so setUseOkHttp affects only
 * requests started after it. The config and image-cache setters bypass the switch and write
 * straight to ResultHandler and AQueryConfig.
 */
package com.pc.chbase.api;

import java.util.Map;

/**
 * Routes each request to OkHttpCallbackUtil or AQCallblackUtil based on a single process-wide
 * switch.
 */
public class NetUtil {

    /**
     * Defaults to OkHttp. The field is static, so a change applies to every later request.
     */
    private static boolean USE_OKHTTP = true;

    /**
     * The Common variants accept any result type. The others require a BaseResult subclass.
     */
    public static <T> void getCommon(String httpUrl, BaseParam baseParam, Class<T> clazz, final APICallback callBack) {
        // Both branches take identical arguments, so callers keep the same signature whichever
        // client is active.
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.getCommon(httpUrl, baseParam, clazz, callBack);
        } else {
            AQCallblackUtil.getCommon(httpUrl, baseParam, clazz, callBack);
        }
    }

    /****************************** Get请求 *****************************************************/
    public static <T, R extends BaseResult<T>> void get(String httpUrl, BaseParam baseParam, Class<R> clazz, final APICallback callBack) {
        // BaseParam GET whose result class is bound to BaseResult of the data type.
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.get(httpUrl, baseParam, clazz, callBack);
        } else {
            AQCallblackUtil.get(httpUrl, baseParam, clazz, callBack);
        }
    }

    /****************************** Put 请求 *****************************************************/
    public static <T, R extends BaseResult<T>> void put(String httpUrl, BaseParam baseParam, Class<R> clazz, final APICallback callBack) {
        // PUT exists only with a BaseParam; there is no map overload for it.
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.put(httpUrl, baseParam, clazz, callBack);
        } else {
            AQCallblackUtil.put(httpUrl, baseParam, clazz, callBack);
        }
    }

    /****************************** Delete 请求 *****************************************************/
    public static <T, R extends BaseResult<T>> void delete(String httpUrl, BaseParam baseParam, Class<R> clazz, final APICallback callBack) {
        // As with PUT, DELETE has only the BaseParam form.
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.delete(httpUrl, baseParam, clazz, callBack);
        } else {
            AQCallblackUtil.delete(httpUrl, baseParam, clazz, callBack);
        }
    }

    /****************************** POST请求 *****************************************************/
    public static <T, R extends BaseResult<T>> void post(String httpUrl, BaseParam baseParam, Class<R> clazz, final APICallback callBack) {
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.post(httpUrl, baseParam, clazz, callBack);
        } else {
            AQCallblackUtil.post(httpUrl, baseParam, clazz, callBack);
        }
    }

    /**
     * POST counterpart of getCommon for a BaseParam, with no BaseResult bound on the result class.
     */
    public static <T> void postCommon(String httpUrl, BaseParam baseParam, Class<T> clazz, final APICallback callBack) {
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.postCommon(httpUrl, baseParam, clazz, callBack);
        } else {
            AQCallblackUtil.postCommon(httpUrl, baseParam, clazz, callBack);
        }
    }

    /****************************** 外界设置入口 **************************************************/
    public static void setUseOkHttp(boolean enable) {
        // Switching to AQuery reapplies its global config on every such call. Switching back to
        // OkHttp leaves those AQuery settings in place.
        USE_OKHTTP = enable;
        if (!USE_OKHTTP) {
            AQueryConfig.init();
        }
    }

    /**
     * ResultHandler keeps this config, and all requests share it.
     */
    public static void setConfig(NetConfig config) {
        ResultHandler.setConfig(config);
    }

    /**
     * Applies to AQuery whichever client the switch selects.
     */
    public static void setAQImageCache(String path) {
        AQueryConfig.setImageCache(path);
    }

    /****************************** Get请求 *****************************************************/
    public static <T> void getCommon(String httpUrl, Map<String, String> headParm, Class<T> clazz, final APICallback callBack) {
        // The map goes to the helper's map overload as is; this class neither reads nor copies it.
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.getCommon(httpUrl, headParm, clazz, callBack);
        } else {
            AQCallblackUtil.getCommon(httpUrl, headParm, clazz, callBack);
        }
    }

    public static <T, R extends BaseResult<T>> void get(String httpUrl, Map<String, String> headParm, Class<R> clazz, final APICallback callBack) {
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.get(httpUrl, headParm, clazz, callBack);
        } else {
            AQCallblackUtil.get(httpUrl, headParm, clazz, callBack);
        }
    }

    /****************************** POST请求 *****************************************************/
    public static <T, R extends BaseResult<T>> void post(String httpUrl, Map<String, String> params, Class<R> clazz, final APICallback callBack) {
        // Same map-based form for POST; params is passed on without being read here.
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.post(httpUrl, params, clazz, callBack);
        } else {
            AQCallblackUtil.post(httpUrl, params, clazz, callBack);
        }
    }

    public static <T> void postCommon(String httpUrl, Map<String, String> params, Class<T> clazz, final APICallback callBack) {
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.postCommon(httpUrl, params, clazz, callBack);
        } else {
            AQCallblackUtil.postCommon(httpUrl, params, clazz, callBack);
        }
    }

    /****************************** Get请求 *****************************************************/
    public static <T, R extends BaseResult<T>> void get(String httpUrl, BaseParam baseParam, Map<String, String> param, Class<R> clazz, final APICallback callBack) {
        // OkHttp receives the extra map as its own argument.
        if (USE_OKHTTP) {
            OkHttpCallbackUtil.get(httpUrl, baseParam, param, clazz, callBack);
        } else {
            AQCallblackUtil.get(new ParametersUtils(param).getReqURL(httpUrl), baseParam, clazz, callBack);
        }
    }

}
