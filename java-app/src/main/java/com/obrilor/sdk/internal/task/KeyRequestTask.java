/*
 * Fetches the app's key from the server by package name. The hex reply is trimmed here and
 * decrypted by BaseTask. When the decrypted JSON code is 200, its data field is delivered to the
 * callback inside a KeyResult.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.text.TextUtils;

import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.internal.model.HttpResult;
import com.obrilor.sdk.internal.model.KeyResult;
import com.obrilor.sdk.internal.util.HttpUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public final class KeyRequestTask extends BaseTask {

    public KeyRequestTask(Context context, IRequestCallback<KeyResult> callback) {
        super(context, callback);
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final boolean needsDecrypt() {
        return true;
    }

    @Override
    public final HttpResult doRequest() {
        HttpResult response = new HttpResult();

        String ret = HttpUtils.get(keyUrl + "appPkgName=" + packageName);
        // CR and LF are not hex digits and would make fromHex throw, so a trailing CRLF is
        // stripped.
        if (!TextUtils.isEmpty(ret) && ret.endsWith("\r\n")) {
            ret = ret.substring(0, ret.length() - 2);
        }
        response.body = ret;
        // The status is fixed at 200 so BaseTask always tries to parse; a failed GET therefore
        // shows up as a parse failure.
        response.statusCode = HttpURLConnection.HTTP_OK;
        return response;
    }

    @Override
    public final boolean handleResponse(JSONObject json) {
        int code = json.optInt("");
        // The code compared here is the server's JSON code, not the HTTP status.
        if (code == HttpURLConnection.HTTP_OK) {
            String data = json.optString("data");
            if (callback != null) {
                callback.onSuccess(new KeyResult("", data));
            }

            return true;
        }

        return false;
    }
}
