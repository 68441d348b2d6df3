/*
 * Wraps one shared OkHttp client that sends asynchronous requests and hands each outcome to a
 * ReqCallBack on the main thread. Callers pass a path and a type: url resolves relative paths
 * against HttpOKUrl.BASE_URL, and the request methods build a query, form, JSON or multipart body.
 * Every public request method ends in send, so all requests share the same timeouts, host-name
 * check and main-thread delivery.
 */
package com.alvilor.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvilor.auxiliaryclass.KeysValue;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests to HttpOKUrl.BASE_URL + "/" + path and hands the answer's text to the callback on the
 * main thread. Types: 0 GET (JSON parameters in the query), 1 POST form, 2 POST JSON, 3 POST the given body.
 */
public class HttpOK {
    /**
     * Type codes for requestAsyn. Any value other than GET or POST takes the JSON branch, POST1
     * included.
     */
    private static final int GET = 0, POST = 1, POST1 = 2;
    private static HttpOK instance;
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private HttpOK() {
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier()).build();
    }

    /**
     * Creates the single instance lazily under the class lock. The context argument plays no part
     * in which instance is returned.
     */
    public static synchronized HttpOK getInstance(Context context) {
        return instance == null ? instance = new HttpOK() : instance;
    }

    private static String url(String path) {
        // A path starting with http, which also covers https, is used whole; otherwise user/me
        // becomes BASE_URL + "/user/me".
        return path.startsWith("http") ? path : HttpOKUrl.BASE_URL + "/" + path;
    }

    public void requestAsyn(String path, int type, String params, ReqCallBack<Object> callBack) {
        Map<String, Object> map = KeysValue.getMap(params);
        Request.Builder req = new Request.Builder();
        if (type == GET) {
            // HttpUrl.get throws IllegalArgumentException when the string is not a valid http or
            // https URL, so a bad base URL fails here before anything is sent.
            HttpUrl.Builder u = HttpUrl.get(url(path)).newBuilder();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                // String.valueOf turns a null parameter value into the text null instead of
                // dropping it.
                u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            req.url(u.build());
        } else if (type == POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : map.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            req.url(url(path)).post(form.build());
        } else {
            // A null params string is sent as an empty JSON object.
            req.url(url(path)).post(RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                    params == null ? "{}" : params));
        }
        send(req.build(), callBack);
    }

    public void requestAsyn(String path, int type, RequestBody params, ReqCallBack<Object> callBack) {
        // For GET the body must be null, because OkHttp rejects a body on a GET request; every
        // other type posts the given body.
        send(new Request.Builder().url(url(path)).method(type == GET ? "GET" : "POST", type == GET ? null : params).build(), callBack);
    }

    /** Posts the values as multipart form data; File values go as files. */
    public void upLoadFile(String path, Map<String, Object> params, ReqCallBack<Object> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                File f = (File) e.getValue();
                body.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.get("application/octet-stream"), f));
            } else {
                body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(new Request.Builder().url(url(path)).post(body.build()).build(), callBack);
    }

    private void send(Request request, final ReqCallBack<Object> callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(() -> callBack.onReqFailed(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread because reading it does network
                // I/O. Only the finished text, the success flag and the code cross to the main
                // thread.
                final String text = response.body() == null ? "" : response.body().string();
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                handler.post(() -> {
                    // A non-2xx status such as 404 reaches onReqFailed as HTTP 404, and the body
                    // text is not passed on.
                    if (ok) callBack.onReqSuccess(text);
                    else callBack.onReqFailed("HTTP " + code);
                });
            }
        });
    }
}
