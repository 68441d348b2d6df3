/*
 * Base for background HTTP tasks. doInBackground stores the first argument as params, checks it
 * with isParamValid, calls doRequest, hex-decodes and AES-decrypts the body with key when
 * needsDecrypt asks for it, parses the body as JSON and passes it to handleResponse. Subclasses
 * supply those four hooks and report success through callback themselves. This class reports the
 * other outcomes through callback.onFailure, using the HTTP status or a negative local code. All
 * callbacks run on the background thread, because they are called from doInBackground and not from
 * onPostExecute.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.internal.ApiConfig;
import com.obrilor.sdk.internal.model.HttpResult;
import com.obrilor.sdk.internal.util.CryptoUtils;

import org.json.JSONObject;

abstract class BaseTask<T> extends AsyncTask {

    protected Context context;

    protected IRequestCallback<T> callback;

    protected T params;

    protected String key;

    protected String packageName;

    /**
     * Ends with '?' so subclasses append name=value pairs to it directly.
     */
    protected static final String keyUrl = ApiConfig.baseUrl + "/app/v1/key?";

    protected static final String payUrl = ApiConfig.baseUrl + "/api/sdk_pay/url";

    public BaseTask(Context context, IRequestCallback<T> callback) {
        // Used when no key is known yet, as in the key request itself.
        this(context, null, callback);
    }

    public BaseTask(Context context, String key, IRequestCallback<T> callback) {
        this.context = context;
        this.callback = callback;
        this.key = key;
        // Read once here; subclasses send it to identify the app to the server.
        this.packageName = context.getPackageName();
    }

    /**
     * Returns null for empty text or malformed JSON instead of throwing, so callers test for null.
     * PayOrderTask maps that null to code -1002.
     */
    public static JSONObject parseJson(String s) {
        if (TextUtils.isEmpty(s)) return null;

        JSONObject json = null;
        try {
            json = new JSONObject(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    public abstract boolean isParamValid();

    public abstract boolean needsDecrypt();

    public abstract HttpResult doRequest();

    public abstract boolean handleResponse(JSONObject json);

    @Override
    public Object doInBackground(Object[] params) {
        // The raw Object[] is cast to T[]. runRequest only reads element zero, and the return
        // value is always null.
        return runRequest((T[]) params);
    }

    private Void runRequest(T... params) {
        if (params != null && params.length > 0) {
            // With no arguments, params keeps its earlier value (null by default), and
            // isParamValid then judges that value.
            this.params = params[0];
        }

        String s;
        if (isParamValid()) {
            HttpResult response = doRequest();
            // Only status 200 leads to parsing. Both subclasses set 200 themselves, so a failed
            // fetch surfaces later as unparseable JSON and code -1000.
            if (response.statusCode == 200) { // success
                if (needsDecrypt()) {
                    response.body = decode(response.body, key);
                }
                Log.i("BaseTask", "doInBackground, result = " + response.body);

                JSONObject json;
                try {
                    json = new JSONObject(response.body);
                } catch (Exception e) {
                    e.printStackTrace();
                    json = null;
                }

                if (json != null) {
                    // A false return means the server's JSON code was not a success; the failure
                    // is then reported with values read from that same JSON.
                    if (!handleResponse(json)) {
                        if (callback != null) {
                            callback.onFailure(json.optInt(""), json.optString(""));
                        }
                    }
                } else {
                    if (callback != null) {
                        // -1000 marks a body that could not be parsed as JSON, including a null or
                        // empty body.
                        callback.onFailure(-1000, null);
                    }
                }

                return null;
            }

            if (callback != null) {
                callback.onFailure(response.statusCode, null);
            }
            s = "result is empty. ";
        } else {
            if (callback != null) {
                // -1005 marks parameters rejected by isParamValid; no request is sent.
                callback.onFailure(-1005, null);
            }
            s = "param is invalid. ";
        }

        Log.i("BaseTask", s);
        return null;
    }

    /**
     * Reverses the server's encoding: hex text becomes bytes, which are then AES-decrypted with
     * secretKey. It returns an empty string on empty input or on any failed step, and never null,
     * so the JSON parse in runRequest then fails with -1000.
     */
    private static String decode(String content, String secretKey) {
        String s = "";
        if (TextUtils.isEmpty(content)) {
            Log.i("AESUtils", "decode, content: " + content);
            return s;
        }

        String pwd = TextUtils.isEmpty(secretKey) ? s : secretKey;
        byte[] contentBs = CryptoUtils.fromHex(content);
        if (contentBs != null) {
            byte[] decryptBs = CryptoUtils.aesDecrypt(contentBs, pwd);
            if (decryptBs != null) {
                s = new String(decryptBs);
            }
        }

        return s;
    }
}
