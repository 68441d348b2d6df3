/*
 * Static helpers that issue HTTP requests through AQuery, one fresh AQuery per call, using the
 * application context. Each helper wraps its parameters in ParametersUtils, which provides the
 * request URL or form map and the header map. The header map goes to an ExtAjaxCallback, and that
 * callback's result is handed to ResultHandler. GET and DELETE take their values through
 * getReqURL, while POST and PUT pass getReqMap to AQuery. Responses typed as a BaseResult subclass
 * go to processDataResult, and any other type goes to processCommonResult. Each request has an
 * overload that takes a BaseParam and one that takes a plain string map.
 */
package com.pc.chbase.api;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.github.dalveto.utils.KtvLg;
import com.pc.BaseApplication;

import java.util.Map;


public class AQCallblackUtil {

    /**
     * The response may be parsed into any class, since no BaseResult bound applies here.
     */
    public static <T> void getCommon(String httpUrl, BaseParam param, Class<T> clazz, final APICallback callBack) {
        // getAppContext throws if the application object is not a constructed BaseApplication, so
        // these helpers can't run before that.
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils pu = new ParametersUtils(param);
        aq.ajax(pu.getReqURL(httpUrl),
                clazz,
                new ExtAjaxCallback<T>(pu.getHeaderMap()) {

                    @Override
                    public void callback(String url, T object, AjaxStatus status) {
                        ResultHandler.processCommonResult(object, status, callBack);
                    }
                });
    }


    /**
     * The Gson transformer set in AQueryConfig.init sees only clazz, so T is resolved only if
     * clazz is a BaseResult subclass that names it.
     */
    public static <T, R extends BaseResult<T>> void get(String httpUrl, BaseParam param, Class<R> clazz, final APICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());

        ParametersUtils pu = new ParametersUtils(param);

        aq.ajax(pu.getReqURL(httpUrl), clazz,
                new ExtAjaxCallback<R>(pu.getHeaderMap()) {

                    @Override
                    public void callback(String url, R common, AjaxStatus status) {
                        // This is the only helper that logs the AjaxStatus message before handing
                        // the result on.
                        KtvLg.i("status:" + status.getMessage());
                        ResultHandler.processDataResult(common, status, callBack);
                    }
                });
    }

    /**
     * The URL is used as given, and ParametersUtils supplies only the form map and headers.
     */
    public static <T, R extends BaseResult<T>> void post(String httpUrl, BaseParam baseParam, Class<R> clazz, final APICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils pu = new ParametersUtils(baseParam);

        // The body is the request map sent as form values.
        aq.ajax(httpUrl, pu.getReqMap(),
                clazz,
                new ExtAjaxCallback<R>(pu.getHeaderMap()) {

                    @Override
                    public void callback(String url, R act, AjaxStatus status) {
                        ResultHandler.processDataResult(act, status, callBack);
                    }
                });
    }

    /**
     * Like post, with the same form values, but sent as a PUT.
     */
    public static <T, R extends BaseResult<T>> void put(String httpUrl, BaseParam baseParam, Class<R> clazz, final APICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils pu = new ParametersUtils(baseParam);
        // The map is the same one post uses; only the callback's method is switched afterwards.
        aq.ajax(httpUrl, pu.getReqMap(),
                clazz,
                new ExtAjaxCallback<R>(pu.getHeaderMap()) {

                    @Override
                    public void callback(String url, R act, AjaxStatus status) {
                        ResultHandler.processDataResult(act, status, callBack);
                    }
                }.method(AQuery.METHOD_PUT));
    }

    /**
     * AQuery sends a DELETE without a body, so the values go in the query string, as for get.
     */
    public static <T, R extends BaseResult<T>> void delete(String httpUrl, BaseParam baseParam, Class<R> clazz, final APICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils pu = new ParametersUtils(baseParam);
        aq.delete(pu.getReqURL(httpUrl), clazz,
                new ExtAjaxCallback<R>(pu.getHeaderMap()) {

                    @Override
                    public void callback(String url, R act, AjaxStatus status) {
                        ResultHandler.processDataResult(act, status, callBack);
                    }
                });
    }

    /**
     * Same as post, but the response type is unconstrained and is routed to processCommonResult.
     */
    public static <T> void postCommon(String httpUrl, BaseParam baseParam, Class<T> clazz, final APICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils pu = new ParametersUtils(baseParam);
        aq.ajax(httpUrl, pu.getReqMap(),
                clazz,
                new ExtAjaxCallback<T>(pu.getHeaderMap()) {

                    @Override
                    public void callback(String url, T object, AjaxStatus status) {
                        ResultHandler.processCommonResult(object, status, callBack);
                    }
                });
    }

    /**
     * The map overloads mirror the BaseParam ones, except that ParametersUtils is built from a
     * plain string map.
     */
    public static <T> void getCommon(String httpUrl, Map<String, String> headParm, Class<T> clazz, final APICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils pu = new ParametersUtils(headParm);
        aq.ajax(pu.getReqURL(httpUrl),
                clazz,
                new ExtAjaxCallback<T>(pu.getHeaderMap()) {

                    @Override
                    public void callback(String url, T object, AjaxStatus status) {
                        ResultHandler.processCommonResult(object, status, callBack);
                    }
                });
    }


    /**
     * As get above, but built from a string map and without logging the status.
     */
    public static <T, R extends BaseResult<T>> void get(String httpUrl, Map<String, String> headParm, Class<R> clazz, final APICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());

        ParametersUtils pu = new ParametersUtils(headParm);

        aq.ajax(pu.getReqURL(httpUrl), clazz,
                new ExtAjaxCallback<R>(pu.getHeaderMap()) {

                    @Override
                    public void callback(String url, R common, AjaxStatus status) {
                        ResultHandler.processDataResult(common, status, callBack);
                    }
                });
    }

    /**
     * Map-based counterpart of post: the form map and headers come from the given string map.
     */
    public static <T, R extends BaseResult<T>> void post(String httpUrl, Map<String, String> params, Class<R> clazz, final APICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils pu = new ParametersUtils(params);

        aq.ajax(httpUrl, pu.getReqMap(), clazz, new ExtAjaxCallback<R>(pu.getHeaderMap()) {
                    @Override
                    public void callback(String url, R act, AjaxStatus status) {
                        ResultHandler.processDataResult(act, status, callBack);
                    }
                }
        );
    }

    /**
     * Map-based counterpart of postCommon.
     */
    public static <T> void postCommon(String httpUrl, Map<String, String> params, Class<T> clazz, final APICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils pu = new ParametersUtils(params);

        aq.ajax(httpUrl, pu.getReqMap(), clazz, new ExtAjaxCallback<T>(pu.getHeaderMap()) {
                    @Override
                    public void callback(String url, T act, AjaxStatus status) {
                        ResultHandler.processCommonResult(act, status, callBack);
                    }
                }
        );
    }
}
