/*
 * Wraps HttpOK requests so callers get parsed results through ReqInterface instead of raw response
 * text. Each method sends one asynchronous request. Its success callback parses the body as a JSON
 * object, reads status_code and msg, and routes by code: 200 goes to dispose with the data
 * payload, and 1002 or 1005 shows msg to the user and goes to fail. The stitle argument is handed
 * back unchanged, so one ReqInterface can tell several requests apart. The overloads that take an
 * APICallback also notify it and post EventBus events after a 200.
 */
package lptv.http.httpInterface;

import android.content.Context;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jaldavio.EventBus.EventFlushCode;
import com.jaldavio.EventBus.EventLoginIn;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import lptv.http.HttpOK;
import lptv.http.ReqCallBack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Has no fields, and each call creates its own anonymous callback that captures stitle, reqi and
 * context.
 */
public class ReqReturn {
    //上传文件
    public static void upLoadFile(final String stitle, String urlinterface, String ciphertext, final ReqInterface reqi, final Context context) {
        // Here ciphertext is a local file path, not encoded text, and the File is placed under the
        // key logfile in the map HttpOK uploads.
        HashMap<String, Object> mapFilePath = new HashMap<>();
        File file = new File(ciphertext);
        mapFilePath.put("logfile", file);
        HttpOK.getInstance(context).upLoadFile(urlinterface, mapFilePath, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                try {
                    // The body must be JSON object text with status_code and msg; otherwise
                    // getString throws, the stack trace is printed, and neither dispose nor fail
                    // runs.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String status_code = jsonObject.getString("status_code");
                    String msg = jsonObject.getString("msg");
                    if (status_code.equals("200")) {
                        // getString turns data into text, so an object or array payload reaches
                        // dispose as its JSON string, unlike the request methods below, which hand
                        // over parsed objects; a 200 without data throws and lands in the catch.
                        String data = jsonObject.getString("data");

                        reqi.dispose(stitle, data);
                    } else if (status_code.equals("1005") || status_code.equals("1002")) {
                        // For these two codes msg is shown through ToastUtils before fail, while
                        // other non-200 codes go to fail without a toast.
                        ToastUtils.show(msg);
                        reqi.fail(stitle, msg);
                    } else {
                        reqi.fail(stitle, msg);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Transport failures pass HttpOK's error text to fail, under the same stitle a
                // success would use.
                reqi.fail(stitle, errorMsg);
            }

        });
    }

    /**
     * 模块
     * 传入数组拼接成json格式供下个方法传入
     *
     * @param ciphertext 字典字符串
     */
    public static void PostParameter(final String stitle, String urlinterface, String ciphertext, final ReqInterface reqi, final Context context) {
        // Passes 1 as the second argument to requestAsyn, where the getParameter overloads pass 0;
        // ciphertext is forwarded unchanged as the request parameters.
        HttpOK.getInstance(context).requestAsyn(urlinterface, 1, ciphertext, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String status_code = jsonObject.getString("status_code");
                    String msg = jsonObject.getString("msg");
                    if (status_code.equals("200")) {
                        // When a 200 response has no data key, this overload calls neither dispose
                        // nor fail.
                        if (jsonObject.has("data")) {
                            // data is turned back into text and tokenized again, so the branch
                            // depends on the parsed type: a nested object or array, or a string
                            // whose content is JSON text such as {"a":1}, becomes a JSONObject or
                            // JSONArray, while a number such as 5 becomes an Integer and takes the
                            // last branch.
                            Object data = new JSONTokener(jsonObject.get("data").toString()).nextValue();

                            if (data instanceof JSONObject) {
                                JSONObject jsonobject = (JSONObject) data;
                                reqi.dispose(stitle, jsonobject);
                            } else if (data instanceof JSONArray) {
                                JSONArray jsonarray = (JSONArray) data;
                                reqi.dispose(stitle, jsonarray);
                            } else {
                                // For a scalar data value, dispose receives msg rather than the
                                // value itself.
                                reqi.dispose(stitle, msg);
                            }
                        }

                    } else if (status_code.equals("1002") || status_code.equals("1005")) {
                        // Unlike upLoadFile, this toast is built with the caller's context through
                        // Toast.makeText.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        reqi.fail(stitle, msg);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    /**
     * Get 方式请求
     * 传入数组拼接成json格式供下个方法传入
     *
     * @param ciphertext 字典字符串
     */

    public static void getParameter(final String stitle, String urlinterface, String ciphertext, final ReqInterface reqi, final Context context) {
        // Parses the same way as the first PostParameter but passes 0 and handles every status: a
        // 200 without data calls dispose with null, and any code other than 200, 1002 or 1005
        // calls fail.
        HttpOK.getInstance(context).requestAsyn(urlinterface, 0, ciphertext, new ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String status_code = jsonObject.getString("status_code");
                    String msg = jsonObject.getString("msg");
                    if (status_code.equals("200")) {
                        if (jsonObject.has("data")) {
                            Object data = new JSONTokener(jsonObject.get("data").toString()).nextValue();

                            if (data instanceof JSONObject) {
                                JSONObject jsonobject = (JSONObject) data;
                                reqi.dispose(stitle, jsonobject);
                            } else if (data instanceof JSONArray) {
                                JSONArray jsonarray = (JSONArray) data;
                                reqi.dispose(stitle, jsonarray);
                            } else {
                                reqi.dispose(stitle, msg);
                            }
                        } else {
                            // Callers of this overload must accept a null message for 200
                            // responses that carry no data.
                            reqi.dispose(stitle, null);
                        }
                    } else if (status_code.equals("1002") || status_code.equals("1005")) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        reqi.fail(stitle, msg);
                    } else {
                        // Other error codes reach fail without a toast.
                        reqi.fail(stitle, msg);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }

        });
    }

    /**
     * 模块
     * 传入数组拼接成json格式供下个方法传入
     *
     * @param ciphertext 字典字符串
     */
    public static void PostParameter(final String stitle, String urlinterface, String ciphertext, final ReqInterface reqi, final Context context, final APICallback apiCallback, final long requestTag) {
        // Extends the first PostParameter: for object or array data, reqi.dispose runs first and
        // then apiCallback.onSuccess with the same value and the caller's requestTag; apiCallback
        // may be null.
        HttpOK.getInstance(context).requestAsyn(urlinterface, 1, ciphertext, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String status_code = jsonObject.getString("status_code");
                    String msg = jsonObject.getString("msg");
                    if (status_code.equals("200")) {
                        if (jsonObject.has("data")) {
                            Object data = new JSONTokener(jsonObject.get("data").toString()).nextValue();

                            if (data instanceof JSONObject) {
                                JSONObject jsonobject = (JSONObject) data;
                                reqi.dispose(stitle, jsonobject);
                                if (null != apiCallback)
                                    apiCallback.onSuccess(jsonobject, requestTag);
                            } else if (data instanceof JSONArray) {
                                JSONArray jsonarray = (JSONArray) data;
                                reqi.dispose(stitle, jsonarray);
                                if (null != apiCallback)
                                    apiCallback.onSuccess(jsonarray, requestTag);
                            } else {
                                // A scalar data value reaches only reqi, never apiCallback.
                                reqi.dispose(stitle, msg);
                            }
                        }
                        // Reached on every 200, whether or not data was present; any tag except
                        // 1000 also posts EventLoginIn with a null argument.
                        if (requestTag != 1000L) {
                            EventBus.getDefault().post(new EventLoginIn(null));
                        }
                        // Posted on every 200, after the optional EventLoginIn, so the two events
                        // go out in that order.
                        EventBus.getDefault().post(new EventFlushCode());

                    } else if (status_code.equals("1002") || status_code.equals("1005")) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        reqi.fail(stitle, msg);
                    }
                } catch (JSONException e) {
                    // A JSON parsing error stops the handler before the EventBus posts, so neither
                    // event is sent for a malformed body.
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    /**
     * Get 方式请求
     * 传入数组拼接成json格式供下个方法传入
     *
     * @param ciphertext 字典字符串
     */

    public static void getParameter(final String stitle, String urlinterface, String ciphertext, final ReqInterface reqi, final Context context, final APICallback apiCallback, final long requestTag) {
        // Follows the PostParameter overload with APICallback step for step, except that it passes
        // 0 to requestAsyn; unlike the shorter getParameter, a 200 without data does not call
        // dispose.
        HttpOK.getInstance(context).requestAsyn(urlinterface, 0, ciphertext, new ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String status_code = jsonObject.getString("status_code");
                    String msg = jsonObject.getString("msg");
                    if (status_code.equals("200")) {
                        if (jsonObject.has("data")) {
                            Object data = new JSONTokener(jsonObject.get("data").toString()).nextValue();

                            if (data instanceof JSONObject) {
                                JSONObject jsonobject = (JSONObject) data;
                                reqi.dispose(stitle, jsonobject);
                                if (null != apiCallback)
                                    apiCallback.onSuccess(jsonobject, requestTag);
                            } else if (data instanceof JSONArray) {
                                JSONArray jsonarray = (JSONArray) data;
                                reqi.dispose(stitle, jsonarray);
                                if (null != apiCallback)
                                    apiCallback.onSuccess(jsonarray, requestTag);
                            } else {
                                reqi.dispose(stitle, msg);
                            }
                        }
                        // Tag 1000 suppresses only EventLoginIn; EventFlushCode below is still
                        // posted.
                        if (requestTag != 1000L) {
                            EventBus.getDefault().post(new EventLoginIn(null));
                        }
                        EventBus.getDefault().post(new EventFlushCode());

                    } else if (status_code.equals("1002") || status_code.equals("1005")) {
                        // As in the other request methods, only 1002 and 1005 lead to a toast and
                        // a call to fail.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        reqi.fail(stitle, msg);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }

        });
    }

}
