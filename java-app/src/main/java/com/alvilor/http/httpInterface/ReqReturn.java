/*
 * Sends asynchronous HTTP requests through the shared HttpOK instance and turns each JSON reply
 * into a call on the caller's ReqInterface. Every reply is expected to carry "status_code" and
 * "msg". Code "200" leads to dispose, with the "data" payload unwrapped differently per method.
 * Codes "1005"/"1002" and "10000" lead to fail, and "10000" also calls LoginControl.loginOut
 * first. Transport errors and parse errors also end in fail, with the synthetic codes "404", "804"
 * or "805" depending on the method.
 */
package com.alvilor.http.httpInterface;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import okhttp3.RequestBody;

import com.control.LoginControl;
import com.alvilor.http.HttpOK;
import com.alvilor.http.ReqCallBack;
import com.jaldavio.EventBus.EventFlushCode;
import com.jaldavio.EventBus.EventLoginIn;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no state, and every call builds its own anonymous ReqCallBack, so concurrent requests
 * share nothing here beyond the HttpOK singleton.
 */
public class ReqReturn {
	/**
	 * Request-type selectors passed as the second argument of requestAsyn. Every getParameter
	 * variant uses GET, PostParameter(String) uses POST, PostParameter1 uses POST1, and only the
	 * RequestBody overload of PostParameter uses POST2.
	 */
	private static final int POST = 1;
	private static final int GET = 0;
	private static final int POST1 = 2;
    private static final int POST2 = 3;

    /**
     * Posts string params and reports success or failure to reqInterface under the tag stitle,
     * which is echoed back unchanged on every callback.
     */
    public static void PostParameter(final String stitle, String urlinterface, final String params, final ReqInterface reqInterface, final Context context) {
		HttpOK.getInstance(context).requestAsyn(urlinterface, POST, params, new ReqCallBack<Object>() {
			@Override
			public void onReqFailed(String e) {
				// Every transport-level failure is reported as "404", whatever its cause, with
				// HttpOK's error text as the message.
				reqInterface.fail(stitle,"404", e);
			}

			@Override
			public void onReqSuccess(Object result) {
				Object json1;
				JSONObject json2;
				JSONArray json3;
				try {
					// A reply lacking "status_code" or "msg" makes getString throw JSONException,
					// which is reported as "804". A null result throws on toString and is reported
					// as "805".
					JSONObject json= new JSONObject(result.toString());
					String status_code = json.getString("status_code");
					String msg = json.getString("msg");
					// Only "200" with a "data" key, "1005", "1002" and "10000" produce a callback.
					// A "200" without "data", or any other code, calls neither dispose nor fail.
					if (status_code.equals("200")) {
						if (json.has("data")) {
							// This re-tokenizes the whole response text, not the "data" field. The
							// text already parsed as an object, so dispose receives the full
							// reply, e.g. {"status_code":"200","msg":"ok","data":[1]} as a
							// JSONObject.
							json1 = new JSONTokener(result.toString()).nextValue();
							if (json1 instanceof JSONObject) {
								json2 = (JSONObject) json1;
								reqInterface.dispose(stitle, json2, msg);
							} else if (json1 instanceof JSONArray) {
								json3 = (JSONArray) json1;
								reqInterface.dispose(stitle, json3, msg);
							} else {
								reqInterface.dispose(stitle, msg, msg);
							}
						}
					} else if(status_code.equals("1005") || status_code.equals("1002")){
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						reqInterface.fail(stitle,status_code, msg);
					}else if (status_code.equals("10000")) {
						// loginOut is invoked before fail is delivered to the listener.
						LoginControl.getInstance().loginOut();
						reqInterface.fail(stitle,status_code, msg);
					}
				} catch (JSONException e) {
					reqInterface.fail(stitle, "804", e.getMessage());
					e.printStackTrace();
				} catch (Exception e) {
					reqInterface.fail(stitle, "805", e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same status handling as the String PostParameter, but sent with POST1, and dispose receives
	 * the unwrapped "data" value rather than the whole reply.
	 */
	public static void PostParameter1(final String stitle, String urlinterface, final String params, final ReqInterface reqInterface, final Context context) {
		HttpOK.getInstance(context).requestAsyn(urlinterface, POST1, params, new ReqCallBack<Object>() {
			@Override
			public void onReqFailed(String e) {
				reqInterface.fail(stitle,"404", e);
			}

			@Override
			public void onReqSuccess(Object result) {
				Object json1;
				JSONObject json2;
				JSONArray json3;
				try {
					JSONObject json= new JSONObject(result.toString());
					String status_code = json.getString("status_code");
					String msg = json.getString("msg");
					if (status_code.equals("200")) {
						if (json.has("data")) {
							// The emptiness test is on the string form of data. "data":"" yields
							// dispose(stitle, "", msg), while "data":{} has the string form "{}"
							// and is parsed.
							if(!TextUtils.isEmpty(json.get("data").toString())) {
								// The string form of data is parsed again. Object text yields a
								// JSONObject and array text a JSONArray, while "data":null becomes
								// the text "null", which tokenizes to JSONObject.NULL and lands in
								// the else branch.
								json1 = new JSONTokener(json.get("data").toString()).nextValue();
								if (json1 instanceof JSONObject) {
									json2 = (JSONObject) json1;
									reqInterface.dispose(stitle, json2, msg);
								} else if (json1 instanceof JSONArray) {
									json3 = (JSONArray) json1;
									reqInterface.dispose(stitle, json3, msg);
								} else {
									// Primitives are passed as their string form, e.g. "data":5
									// gives "5" and "data":true gives "true".
									String data = json.get("data").toString();
									reqInterface.dispose(stitle, data, msg);
								}
							}else {
								reqInterface.dispose(stitle, "", msg);
							}
						}
					}else if(status_code.equals("1005") || status_code.equals("1002")){
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						reqInterface.fail(stitle,status_code, msg);
					}else if (status_code.equals("10000")) {
						LoginControl.getInstance().loginOut();
						reqInterface.fail(stitle,status_code, msg);
					}
				} catch (JSONException e) {
					reqInterface.fail(stitle, "804", e.getMessage());
					e.printStackTrace();
				} catch (Exception e) {
					reqInterface.fail(stitle, "805", e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * GET with a RequestBody. Unlike the POST methods, every status_code ends in exactly one
	 * dispose or fail, unless the listener itself throws.
	 */
	public static void getParameter(final String stitle, String urlinterface, final RequestBody params, final ReqInterface reqInterface, final Context context) {
		HttpOK.getInstance(context).requestAsyn(urlinterface, GET, params, new ReqCallBack<Object>() {
			@Override
			public void onReqFailed(String e) {
				reqInterface.fail(stitle, "404", e);
			}

			@Override
			public void onReqSuccess(Object result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					String status_code = json.getString("status_code");
					String msg = json.getString("msg");
					if (status_code.equals("200")) {
						if (json.has("data")) {
							if(!TextUtils.isEmpty(json.get("data").toString())) {
								Object json1 = new JSONTokener(json.get("data").toString()).nextValue();
								if (json1 instanceof JSONObject) {
									JSONObject json2 = (JSONObject) json1;
									reqInterface.dispose(stitle, json2, msg);
								} else if (json1 instanceof JSONArray) {
									JSONArray json3 = (JSONArray) json1;
									reqInterface.dispose(stitle, json3, msg);
								} else {
									String data = json.get("data").toString();
									reqInterface.dispose(stitle, data, msg);
								}
							}else {
								reqInterface.dispose(stitle, "", msg);
							}
						} else {
							// A "200" reply without "data" still counts as success and calls
							// dispose with null data.
							reqInterface.dispose(stitle, null, msg);
						}
					} else if(status_code.equals("1005") || status_code.equals("1002")){
						// Only the toast is suppressed for the "play_nmel" interface; fail is
						// still delivered.
						if(!urlinterface.equals("play_nmel")) {
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}
						reqInterface.fail(stitle,status_code, msg);
					}else if (status_code.equals("10000")) {
						LoginControl.getInstance().loginOut();
						reqInterface.fail(stitle, status_code,msg);
					}else {
						reqInterface.fail(stitle, status_code,msg);
					}
				} catch (JSONException e) {
					reqInterface.fail(stitle, "404" ,e.getMessage());
					e.printStackTrace();
				} catch (Exception e) {
					reqInterface.fail(stitle, "404", e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same flow as the RequestBody getParameter with string params. The one difference is what
	 * dispose receives for non-empty data.
	 */
	public static void getParameter1(final String stitle, String urlinterface, final String params, final ReqInterface reqInterface, final Context context) {
		HttpOK.getInstance(context).requestAsyn(urlinterface, GET, params, new ReqCallBack<Object>() {
			@Override
			public void onReqFailed(String e) {
				reqInterface.fail(stitle, "404", e);
			}

			@Override
			public void onReqSuccess(Object result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					String status_code = json.getString("status_code");
					String msg = json.getString("msg");
					if (status_code.equals("200")) {
						if (json.has("data")) {
							if(!TextUtils.isEmpty(json.get("data").toString())) {
								// The emptiness check looks at data, but the whole response text
								// is tokenized. Non-empty data therefore delivers the full reply
								// as a JSONObject, while empty data still delivers "".
								Object json1 = new JSONTokener(result.toString()).nextValue();
								if (json1 instanceof JSONObject) {
									JSONObject json2 = (JSONObject) json1;
									reqInterface.dispose(stitle, json2, msg);
								} else if (json1 instanceof JSONArray) {
									JSONArray json3 = (JSONArray) json1;
									reqInterface.dispose(stitle, json3, msg);
								} else {
									String data = json.get("data").toString();
									reqInterface.dispose(stitle, data, msg);
								}
							}else {
								reqInterface.dispose(stitle, "", msg);
							}
						} else {
							reqInterface.dispose(stitle, null, msg);
						}
					} else if(status_code.equals("1005") || status_code.equals("1002")){
						if(!urlinterface.equals("play_nmel")) {
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}
						reqInterface.fail(stitle,status_code, msg);
					}else if (status_code.equals("10000")) {
						LoginControl.getInstance().loginOut();
						reqInterface.fail(stitle, status_code,msg);
					}else {
						reqInterface.fail(stitle, status_code,msg);
					}
				} catch (JSONException e) {
					reqInterface.fail(stitle, "404" ,e.getMessage());
					e.printStackTrace();
				} catch (Exception e) {
					reqInterface.fail(stitle, "404", e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}



	// Passes the whole raw response on success.
	public static void getParameter2(final String stitle, String urlinterface, final String params, final ReqInterface reqInterface, final Context context) {
		HttpOK.getInstance(context).requestAsyn(urlinterface, GET, params, new ReqCallBack<Object>() {
			@Override
			public void onReqFailed(String e) {
				reqInterface.fail(stitle, "404", e);
			}

			@Override
			public void onReqSuccess(Object result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					String status_code = json.getString("status_code");
					String msg = json.getString("msg");
					// dispose receives result exactly as HttpOK delivered it, not the JSONObject
					// parsed here, so listeners must parse it themselves.
					if (status_code.equals("200")) {
						reqInterface.dispose(stitle, result, msg);
					} else if(status_code.equals("1005") || status_code.equals("1002")){
						reqInterface.fail(stitle,status_code, msg);
					}else if (status_code.equals("10000")) {
						LoginControl.getInstance().loginOut();
						reqInterface.fail(stitle, status_code,msg);
					}else {
						reqInterface.fail(stitle, status_code,msg);
					}
				} catch (JSONException e) {
					reqInterface.fail(stitle, "404" ,e.getMessage());
					e.printStackTrace();
				} catch (Exception e) {
					reqInterface.fail(stitle, "404", e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Wraps the path in a File and delegates to HttpOK.upLoadFile with a single map entry keyed
	 * "logfile".
	 */
	public static void upLoadFile(final String stitle, String urlinterface, String filePath, final ReqInterface reqInterface, Context context) {
        HashMap<String, Object> params = new HashMap<>();
        File file = new File(filePath);
        params.put("logfile", file);

		HttpOK.getInstance(context).upLoadFile(urlinterface, params, new ReqCallBack<Object>() {
			@Override
			public void onReqFailed(String e) {
				reqInterface.fail(stitle,"404", e);
			}

			@Override
			public void onReqSuccess(Object result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					String status_code = json.getString("status_code");
					String msg = json.getString("msg");

					if (status_code.equals("200")) {
						// getString throws when "data" is absent, so a "200" reply without data
						// reaches fail with "404" instead of dispose.
						String data = json.getString("data");
						reqInterface.dispose(stitle,data,msg);
					}else if(status_code.equals("1005") || status_code.equals("1002")){
						// ToastUtils.show takes no Context, so this path ignores the context
						// argument for the toast.
						ToastUtils.show(msg);
                        reqInterface.fail(stitle,status_code, msg);
					}else if (status_code.equals("10000")) {
						LoginControl.getInstance().loginOut();
						reqInterface.fail(stitle,status_code, msg);
					}else {
						reqInterface.fail(stitle, status_code,msg);
					}
				} catch (JSONException e) {
					reqInterface.fail(stitle, "404" ,e.getMessage());
					e.printStackTrace();
				} catch (Exception e) {
					reqInterface.fail(stitle, "404", e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same as the path overload, but takes an existing File, which is put under "logfile"
	 * unchanged.
	 */
	public static void upLoadFile(final String stitle, String urlinterface, File file, final ReqInterface reqInterface, Context context) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("logfile", file);

		HttpOK.getInstance(context).upLoadFile(urlinterface, params, new ReqCallBack<Object>() {
			@Override
			public void onReqFailed(String e) {
				reqInterface.fail(stitle,"404", e);
			}

			@Override
			public void onReqSuccess(Object result) {
				try {
					JSONObject json = new JSONObject(result.toString());
					String status_code = json.getString("status_code");
					String msg = json.getString("msg");

					if (status_code.equals("200")) {
						String data = json.getString("data");
						reqInterface.dispose(stitle,data,msg);
					}else if(status_code.equals("1005") || status_code.equals("1002")){
						ToastUtils.show(msg);
						reqInterface.fail(stitle,status_code, msg);
					}else if (status_code.equals("10000")) {
						LoginControl.getInstance().loginOut();
						reqInterface.fail(stitle,status_code, msg);
					}else {
						reqInterface.fail(stitle, status_code,msg);
					}
				} catch (JSONException e) {
					reqInterface.fail(stitle, "404" ,e.getMessage());
					e.printStackTrace();
				} catch (Exception e) {
					reqInterface.fail(stitle, "404", e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}

    public static void PostParameter(final String stitle, String urlinterface, final RequestBody params, final ReqInterface reqInterface, final Context context) {

        // This overload sends RequestBody params with the POST2 request type. The response handling
        // matches the String overload, except that exceptions map to "404".
        HttpOK.getInstance(context).requestAsyn(urlinterface, POST2, params, new ReqCallBack<Object>() {
            @Override
            public void onReqFailed(String e) {
                reqInterface.fail(stitle,"404", e);
            }

            @Override
            public void onReqSuccess(Object result) {
                Object json1;
                JSONObject json2;
                JSONArray json3;
                try {
                    JSONObject json= new JSONObject(result.toString());
                    String status_code = json.getString("status_code");
                    String msg = json.getString("msg");
                    // As in the String overload, a "200" reply without "data", or a code outside
                    // the listed ones, produces no callback.
                    if (status_code.equals("200")) {
                        if (json.has("data")) {
                            // The full response text is tokenized here, so dispose gets the whole
                            // reply object rather than its "data" field.
                            json1 = new JSONTokener(result.toString()).nextValue();
                            if (json1 instanceof JSONObject) {
                                json2 = (JSONObject) json1;
                                reqInterface.dispose(stitle, json2, msg);
                            } else if (json1 instanceof JSONArray) {
                                json3 = (JSONArray) json1;
                                reqInterface.dispose(stitle, json3, msg);
                            } else {
                                reqInterface.dispose(stitle, msg, msg);
                            }
                        }
                    } else if(status_code.equals("1005") || status_code.equals("1002")){
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        reqInterface.fail(stitle,status_code, msg);
                    }else if (status_code.equals("10000")) {
                        LoginControl.getInstance().loginOut();
                        reqInterface.fail(stitle,status_code, msg);
                    }
                } catch (JSONException e) {
                    reqInterface.fail(stitle, "404", e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    reqInterface.fail(stitle, "404", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

/**
 * Same dispatch as the RequestBody overload of getParameter, but without a toast for 1005/1002. Parse
 * errors use "804"/"805".
 */
public static void getParameter(final String stitle, String urlinterface, final String params, ReqInterface reqi, final Context context) {
        // The account cancel signs out without a listener.
        final ReqInterface reqInterface = reqi != null ? reqi : new ReqInterface() {
        public void dispose(String stitle, Object data, Object message) {}
        public void fail(String stitle, Object code, Object message) {}
        };
        // From here on only the non-null reqInterface is used, so none of the callbacks below need
        // a null check.
        HttpOK.getInstance(context).requestAsyn(urlinterface, GET, params, new ReqCallBack<Object>() {
@Override
public void onReqFailed(String e) {
        reqInterface.fail(stitle, "404", e);
        }

@Override
public void onReqSuccess(Object result) {
        try {
        JSONObject json = new JSONObject(result.toString());
        String status_code = json.getString("status_code");
        String msg = json.getString("msg");
        if (status_code.equals("200")) {
        if (json.has("data")) {
        if(!TextUtils.isEmpty(json.get("data").toString())) {
        Object json1 = new JSONTokener(json.get("data").toString()).nextValue();
        if (json1 instanceof JSONObject) {
        JSONObject json2 = (JSONObject) json1;
        reqInterface.dispose(stitle, json2, msg);
        } else if (json1 instanceof JSONArray) {
        JSONArray json3 = (JSONArray) json1;
        reqInterface.dispose(stitle, json3, msg);
        } else {
        String data = json.get("data").toString();
        reqInterface.dispose(stitle, data, msg);
        }
        }else {
        reqInterface.dispose(stitle, "", msg);
        }
        } else {
        reqInterface.dispose(stitle, null, msg);
        }
        } else if(status_code.equals("1005") || status_code.equals("1002")){
        // Unlike the RequestBody overload, "1005"/"1002" reach the listener without a toast.
        reqInterface.fail(stitle,status_code, msg);
        }else if (status_code.equals("10000")) {
        LoginControl.getInstance().loginOut();
        reqInterface.fail(stitle, status_code,msg);
        }else {
        reqInterface.fail(stitle, status_code,msg);
        }
        } catch (JSONException e) {
        // JSON errors map to "804" and other exceptions, including ones thrown by dispose, to
        // "805".
        reqInterface.fail(stitle, "804" ,e.getMessage());
        e.printStackTrace();
        } catch (Exception e) {
        reqInterface.fail(stitle, "805", e.getMessage());
        e.printStackTrace();
        }
        }
        });
        }

/**
 * GET that reports a successful reply twice, first to the optional callBack together with flag and
 * then to reqInterface. It then posts EventBus events; reqInterface is not optional here.
 */
public static void getParameter(String stitle, String url, String params, ReqInterface reqInterface, Context context, APICallback callBack, long flag) {
        HttpOK.getInstance(context).requestAsyn(url, GET, params, new ReqCallBack<Object>() {
@Override
public void onReqSuccess(Object result) {
        try {
        JSONObject json = new JSONObject(result.toString());
        String status_code = json.getString("status_code");
        String msg = json.getString("msg");
        if (status_code.equals("200")) {
        if (json.has("data")) {
        // There is no emptiness check here, so "data":"" makes nextValue throw JSONException on
        // empty input, which reaches fail as "404".
        Object json1 = new JSONTokener(json.get("data").toString()).nextValue();
        if (json1 instanceof JSONObject) {
        JSONObject json2 = (JSONObject) json1;
        // callBack is called only for object or array data; for primitive data only reqInterface
        // hears about the reply.
        if(callBack!=null){
        callBack.onSuccess(json2,flag);
        }
        } else if (json1 instanceof JSONArray) {
        JSONArray json3 = (JSONArray) json1;
        if(callBack!=null){
        callBack.onSuccess(json3,flag);
        }
        }
        // dispose always follows the callBack call and receives data read as a string. For
        // "data":{"a":1}, callBack gets the JSONObject and dispose gets its text.
        String data = json.getString("data");
        reqInterface.dispose(stitle, data, msg);
        }
        // EventLoginIn is posted for every flag except 1000.
        if(flag!=1000){
        EventBus.getDefault().post(new EventLoginIn(null));
        }
        // EventFlushCode is posted on every "200", even without "data". If dispose throws, neither
        // event is posted and fail is called with "404" instead.
        EventBus.getDefault().post(new EventFlushCode());
        } else if(status_code.equals("1005") || status_code.equals("1002")){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        reqInterface.fail(stitle,status_code, msg);
        }else if (status_code.equals("10000")) {
        LoginControl.getInstance().loginOut();
        reqInterface.fail(stitle, status_code,msg);
        }
        } catch (JSONException e) {
        reqInterface.fail(stitle, "404" ,e.getMessage());
        e.printStackTrace();
        } catch (Exception e) {
        reqInterface.fail(stitle, "404", e.getMessage());
        e.printStackTrace();
        }
        }

// Transport failures go only to reqInterface; callBack is never told about them.
@Override
public void onReqFailed(String e) {
        reqInterface.fail(stitle, "404", e);
        }
        });
        }
    }
