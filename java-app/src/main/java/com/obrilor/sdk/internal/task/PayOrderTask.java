/*
 * Places a payment order. It signs the order fields together with a timestamp and the app key,
 * then POSTs them as a form body, along with device details, to payUrl. A JSON reply with code 200
 * becomes a LoginResponse whose PayQrCode is built from the order code and pay URL in the data
 * field. The caller must pass a PayOrderParams as the execute argument and supply the key at
 * construction. The reply is read as plain JSON, with no decryption.
 */
package com.obrilor.sdk.internal.task;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.api.callback.PayQrCode;
import com.obrilor.sdk.internal.model.HttpResult;
import com.obrilor.sdk.internal.model.request.PayOrderParams;
import com.obrilor.sdk.internal.model.LoginResponse;
import com.obrilor.sdk.internal.util.DeviceUtils2;
import com.obrilor.sdk.internal.util.HttpUtils;
import com.obrilor.sdk.internal.util.SignUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public final class PayOrderTask extends BaseTask {

    public PayOrderTask(Context context, String key, IRequestCallback<LoginResponse> callback) {
        super(context, key, callback);
    }

    @Override
    public final boolean isParamValid() {
        // params is set by BaseTask from the first execute argument; anything other than a
        // PayOrderParams yields -1005 and no request.
        return params != null && (params instanceof PayOrderParams);
    }

    @Override
    public final boolean needsDecrypt() {
        return false;
    }

    @Override
    public final HttpResult doRequest() {
        StringBuilder buffer = new StringBuilder();
        PayOrderParams orderInfo = (PayOrderParams) params;
        HttpResult response = new HttpResult();

        // One timestamp goes into both the signed string and ctime, so both carry the same value.
        long curTime = System.currentTimeMillis();
        // The signed text joins these fields with no separators, in this order, with the key last;
        // the key itself is never sent. For example, accountId 7 and orderCode 42 start the text
        // as "742". Reordering or adding fields changes the signature.
        String sb = orderInfo.accountId +
                orderInfo.orderCode +
                packageName +
                orderInfo.orderType +
                orderInfo.commodityId +
                orderInfo.commodityType +
                orderInfo.payMoney +
                curTime +
                key;
        String sign = SignUtils.sign(sb);
        // commodityName, commodityCount, serverId, serverName and the device fields are sent but
        // are not part of the signed text.
        String param = buffer.append("accountId=")
                .append(orderInfo.accountId).append("&appPkgName=")
                .append(packageName).append("&appOrderCode=")
                .append(orderInfo.orderCode).append("&orderType=")
                .append(orderInfo.orderType + "").append("&payMoney=")
                .append(orderInfo.payMoney + "").append("&commodityName=")
                .append(orderInfo.commodityName).append("&commodityId=")
                .append(orderInfo.commodityId).append("&commodityCount=")
                .append(orderInfo.commodityCount).append("&commodityType=")
                .append(orderInfo.commodityType).append("&serverId=")
                .append(orderInfo.serverId).append("&serverName=")
                .append(orderInfo.serverName).append("&mac=")
                .append(DeviceUtils2.getMac()).append("&brand=obrilor&ctime=")
                .append(curTime).append("&sign=")
                .append(sign).append("&haveFunLauncher=")
                .append(DeviceUtils2.getFunLauncherFlag(context, "")).append("&osBrand=")
                .append(Build.BRAND).append("&manufacturer=")
                .append(Build.MANUFACTURER).append("&model=")
                .append(Build.MODEL).append("&product=")
                .append(Build.PRODUCT).append("&device=")
                .append(android.os.Build.DEVICE)
                .toString();
        Log.d("BaseTask", "PayOrderTask, doRequest, object = " + param);
        Log.i("BaseTask", "package: " + packageName);

        String ret = HttpUtils.post(payUrl, param);
        Log.d("BaseTask", "result:" + ret);
        response.body = ret;
        // Fixed at 200, as in KeyRequestTask, so failures surface as parse errors in BaseTask.
        response.statusCode = HttpURLConnection.HTTP_OK;
        return response;
    }

    @Override
    public final boolean handleResponse(JSONObject json) {
        int code = json.optInt("");
        if (code == HttpURLConnection.HTTP_OK) {
            // data holds a JSON object encoded as a string, so it is parsed a second time.
            JSONObject data = parseJson(json.optString("data"));
            if (data == null) {
                if (callback != null) {
                    callback.onFailure(-1002, null);
                }
                // Returning true stops BaseTask from sending a second failure after -1002.
                return true;
            }

            // Missing fields become empty strings through optString rather than null.
            PayQrCode qrCode = new PayQrCode(data.optString("appOrderCode"), data.optString("payUrl"));

            if (callback != null) {
                // Passes on the server's code 200 together with the message read from the reply.
                callback.onSuccess(new LoginResponse(code, json.optString(""), qrCode));
            }
            return true;
        }
        return false;
    }
}
