/*
 * Sends HTTP requests through one shared OkHttp client and hands each outcome to ResultHandler on
 * the application's Handler. Public get/post/put/delete overloads wrap their parameters in
 * ParametersUtils, build a Request with headers and either a query URL, a form body or a multipart
 * body, then enqueue it. Replies are read as bytes, converted to the requested class by the shared
 * Transformer and passed along with an AjaxStatus. The plain variants expect a BaseResult envelope
 * and route to processDataResult. The Common variants deliver the converted object as is through
 * processCommonResult.
 */
package com.pc.chbase.api;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.github.dalveto.utils.KtvLg;
import com.pc.BaseApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Request.Builder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okio.BufferedSink;
import okio.Okio;

public class OkHttpCallbackUtil {

	/**
	 * Shared by every request; built in the static block and replaceable through setClient.
	 */
	private static OkHttpClient sClient;

	/**
	 * Converts raw response bytes into the requested class for both the envelope and Common paths.
	 */
	private static Transformer sTransformer;

	private static final String ENCODING = "UTF-8";

	/**
	 * Content type given to every multipart part that carries a file, a byte array or a stream.
	 */
	public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

	/**
	 * Both timeouts are read once in the static block, so changing them later does not reconfigure
	 * sClient.
	 */
	public static int CONNECT_TIMEOUT = 10;

	public static int READ_TIMEOUT = 10;

	static {
		sClient = new OkHttpClient();
		// 设置超时时间
		sClient.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
		sClient.setReadTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
		// If no X509 trust manager is found, the client keeps OkHttp's default socket factory.
		X509TrustManager trustManager = defaultTrustManager();
		if (trustManager != null) {
			sClient.setSslSocketFactory(new SSLSocketFactoryCompat(trustManager));
		}
		sTransformer = new AQueryTransformer();
	}

	/**
	 * 获取系统默认的证书校验器，获取失败时返回 null
	 */
	private static X509TrustManager defaultTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trusted certificates;
			// the first X509TrustManager it offers is returned.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Affects every later request; the new client does not receive the timeouts or socket factory
	 * set in the static block unless it was configured with its own.
	 */
	public static void setClient(OkHttpClient client) {
		sClient = client;
	}

	/**
	 * Entries with a null value are skipped; addHeader keeps repeated names instead of replacing
	 * them.
	 */
	private static void initHeader(Builder req, Map<String, String> headers) {
		if (headers != null) {
			for (Entry<String, String> entry : headers.entrySet()) {
				if (entry.getValue() != null) {
					req.addHeader(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	private static void initBody(Builder req, Map<String, ?> params) {
		if (params != null) {
			// Any File, byte[] or InputStream value switches the whole map to a multipart body.
			if (isMultiPart((Map) params)) {
				initMutiBody(req, (Map) params);
			} else {
				FormEncodingBuilder body = new FormEncodingBuilder();
				for (Entry<String, ?> entry : params.entrySet()) {
					// On the form path every value must be a non-null String, since it is cast and
					// then tested with startsWith.
					String value = (String) entry.getValue();
					// A value that starts with "[" and ends with "]" is sent as a list.
					if (value.startsWith("[") && value.endsWith("]")) {
						addListValue(body, entry.getKey(), value);
					} else {
						body.add(entry.getKey(), value);
					}
				}
				req.post(body.build());
			}
		}
	}

	/**
	 * Same as initBody but sends the form with DELETE; a multipart map still goes through
	 * initMutiBody, which sets POST.
	 */
	private static void initdelBody(Builder req, Map<String, ?> params) {
		if (params != null) {
			if (isMultiPart((Map) params)) {
				initMutiBody(req, (Map) params);
			} else {
				FormEncodingBuilder body = new FormEncodingBuilder();
				for (Entry<String, ?> entry : params.entrySet()) {
					String value = (String) entry.getValue();
					if (value.startsWith("[") && value.endsWith("]")) {
						addListValue(body, entry.getKey(), value);
					} else {
						body.add(entry.getKey(), value);
					}
				}
				req.delete(body.build());
			}
		}
	}

	/**
	 * Same as initBody but sends the form with PUT; a multipart map still goes through
	 * initMutiBody, which sets POST.
	 */
	private static void initputBody(Builder req, Map<String, ?> params) {
		if (params != null) {
			if (isMultiPart((Map) params)) {
				initMutiBody(req, (Map) params);
			} else {
				FormEncodingBuilder body = new FormEncodingBuilder();
				for (Entry<String, ?> entry : params.entrySet()) {
					String value = (String) entry.getValue();
					if (value.startsWith("[") && value.endsWith("]")) {
						addListValue(body, entry.getKey(), value);
					} else {
						body.add(entry.getKey(), value);
					}
				}
				req.put(body.build());
			}
		}
	}

	/**
	 * Example: key "ids" and value "[1, 2,3]" lose all brackets to give "1, 2,3", which splits
	 * into "1", " 2" and "3". Spaces are stripped from each item, so the form gets ids[]=1,
	 * ids[]=2 and ids[]=3.
	 */
	private static void addListValue(FormEncodingBuilder body, String key, String value) {
		String valueList = value;
		valueList = valueList.replace("[", "");
		valueList = valueList.replace("]", "");
		key += "[]";
		String[] list = valueList.split(",");
		for (String str : list) {
			str = str.replace(" ", "");
			body.add(key, str);
		}
	}

	/**
	 * 构建 multipart 表单请求体
	 */
	private static void initMutiBody(Builder body, Map<String, Object> params) {
		// Null values are dropped; any value that is not a file, byte array or stream must be a
		// String.
		MultipartBuilder multi = new MultipartBuilder().type(MultipartBuilder.FORM);
		for (Entry<String, Object> entry : params.entrySet()) {
			Object obj = entry.getValue();
			if (obj == null) {
				continue;
			}
			if (obj instanceof File) {
				// File parts keep the file's own name as the filename.
				multi.addFormDataPart(entry.getKey(), ((File) obj).getName(), RequestBody.create(MEDIA_TYPE_MARKDOWN, (File) obj));
			} else if (obj instanceof byte[]) {
				// Byte arrays and streams use the map key as their filename; the byte array is
				// wrapped in a new stream each time writeTo runs.
				multi.addFormDataPart(entry.getKey(), entry.getKey(), new RequestBody() {

					@Override
					public MediaType contentType() {
						return MEDIA_TYPE_MARKDOWN;
					}

					@Override
					public void writeTo(BufferedSink sink) throws IOException {
						sink.writeAll(Okio.source(new ByteArrayInputStream((byte[]) obj)));
					}
				});
			} else if (obj instanceof InputStream) {
				multi.addFormDataPart(entry.getKey(), entry.getKey(), new RequestBody() {

					@Override
					public MediaType contentType() {
						return MEDIA_TYPE_MARKDOWN;
					}

					@Override
					public void writeTo(BufferedSink sink) throws IOException {
						sink.writeAll(Okio.source((InputStream) obj));
					}
				});
			} else {
				multi.addFormDataPart(entry.getKey(), (String) obj);
			}
		}
		body.post(multi.build());
	}

	/**
	 * Expects a non-null map; a null map throws on entrySet.
	 */
	public static boolean isMultiPart(Map<String, Object> params) {
		for (Entry<String, Object> entry : params.entrySet()) {
			Object obj = entry.getValue();
			if (obj instanceof File || obj instanceof byte[] || obj instanceof InputStream) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The OkHttp callbacks run off the main thread, so both outcomes are funnelled through
	 * processResponse and then posted to the Handler.
	 */
	private static <T, K extends BaseResult<T>> void call(Request req, final Class<K> clz, final APICallback callBack) {
		sClient.newCall(req).enqueue(new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {
				AjaxStatus status = new AjaxStatus();
				status.code(response.code());
				status.message(response.message());
				processResponse(response, clz, status, callBack);
			}

			@Override
			public void onFailure(Request req, IOException e) {
				AjaxStatus status = new AjaxStatus();
				// Transport failures carry code -101 and the exception text; ResultHandler sees a
				// code other than 200 and reports a network error.
				status.code(-101);
				status.message(e.getMessage());
				processResponse(null, clz, status, callBack);
			}
		});
	}

	private static <T, R extends BaseResult<T>> void processResponse(Response response, final Class<R> clz, AjaxStatus status,
			APICallback callback) {
		R result = null;
		// The result stays null for a non-2xx reply, a missing body or a body read that throws;
		// the status still carries the HTTP code.
		if (response != null && response.isSuccessful() && response.body() != null) {
			try {
				byte[] body = response.body().bytes();

				result = sTransformer.transform(response.request().urlString(), clz, ENCODING, body, status);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		callback(result, status, callback);
	}

	private static <T, R extends BaseResult<T>> void callback(final R result, final AjaxStatus status, final APICallback callBack) {
		// Posting to the application's Handler makes ResultHandler and the APICallback run on that
		// handler's thread instead of OkHttp's.
		BaseApplication.getHandler().post(new Runnable() {

			@Override
			public void run() {
				ResultHandler.processDataResult(result, status, callBack);
			}
		});
	}

	/**
	 * A multipart map is sent straight to url, with headers from ParametersUtils and the raw map
	 * as body. Otherwise ParametersUtils builds both the headers and the form fields.
	 */
	public static <T, K extends BaseResult<T>> void post(String url, Map<String, ?> params, Class<K> clz, APICallback callBack) {
		ParametersUtils param = new ParametersUtils(params);
		if (isMultiPart((Map) params)) {
			Builder req = new Builder().url(url);
			initHeader(req, param.getHeaderMap());
			initBody(req, params);
			call(req.build(), clz, callBack);
		} else {
			post(url, param, clz, callBack);
		}
	}

	public static <T, K extends BaseResult<T>> void get(String url, BaseParam params, Map<String, String> otherParam, Class<K> clz,
			APICallback callBack) {
		ParametersUtils param = new ParametersUtils(params);
		// Entries in otherParam are added after BaseParam's, so a shared key takes otherParam's
		// value.
		param.params.putAll(otherParam);
		get(url, param, clz, callBack);
	}

	public static <T, K extends BaseResult<T>> void get(String url, BaseParam params, Class<K> clz, APICallback callBack) {
		get(url, new ParametersUtils(params), clz, callBack);
	}

	public static <T, K extends BaseResult<T>> void get(String url, Map<String, String> params, Class<K> clz, APICallback callBack) {
		get(url, new ParametersUtils(params), clz, callBack);
	}


	public static <T, K extends BaseResult<T>> void put(String url, BaseParam params, Class<K> clz, APICallback callBack) {
		put(url, new ParametersUtils(params), clz, callBack);
	}

	/**
	 * Headers and body fields both come from ParametersUtils, and the body is sent with PUT.
	 */
	private static <T, K extends BaseResult<T>> void put(String url, ParametersUtils paramsUtil, Class<K> clz, APICallback callBack) {
		HashMap<String, String> headerMap = paramsUtil.getHeaderMap();
		Map<String, String> params = paramsUtil.getReqMap();
		Builder req = new Request.Builder().url(url);
		initHeader(req, headerMap);
		initputBody(req, params);
		call(req.build(), clz, callBack);
	}

	public static <T, K extends BaseResult<T>> void delete(String url, BaseParam params, Class<K> clz, APICallback callBack) {
		delete(url, new ParametersUtils(params), clz, callBack);
	}

	/**
	 * Headers and body fields both come from ParametersUtils, and the body is sent with DELETE as
	 * form fields.
	 */
	private static <T, K extends BaseResult<T>> void delete(String url, ParametersUtils paramsUtil, Class<K> clz, APICallback callBack) {
		HashMap<String, String> headerMap = paramsUtil.getHeaderMap();
		Map<String, String> params = paramsUtil.getReqMap();
		Builder req = new Request.Builder().url(url);
		initHeader(req, headerMap);
		initdelBody(req, params);
		call(req.build(), clz, callBack);
	}

	public static <T, K extends BaseResult<T>> void post(String url, BaseParam params, Class<K> clz, APICallback callBack) {
		post(url, new ParametersUtils(params), clz, callBack);
	}

	/**
	 * The request is sent to url as given, with headers and form fields from ParametersUtils.
	 */
	private static <T, K extends BaseResult<T>> void post(String url, ParametersUtils paramsUtil, Class<K> clz, APICallback callBack) {
		HashMap<String, String> headerMap = paramsUtil.getHeaderMap();
		Map<String, String> params = paramsUtil.getReqMap();
		paramsUtil.getReqURL(url);
		Builder req = new Request.Builder().url(url);
		initHeader(req, headerMap);
		initBody(req, params);
		call(req.build(), clz, callBack);
	}

	/**
	 * Parameters go into the URL from getReqURL; no body is set, so the builder's default GET
	 * method is used.
	 */
	private static <T, K extends BaseResult<T>> void get(String url, ParametersUtils paramsUtil, Class<K> clz, APICallback callBack) {
		String reqUrl = paramsUtil.getReqURL(url);
		KtvLg.e("requesturl", reqUrl);
		Builder req = new Request.Builder().url(reqUrl);
		initHeader(req, paramsUtil.getHeaderMap());
		call(req.build(), clz, callBack);
	}

	/**
	 * Common variants suit replies that are not wrapped in a BaseResult; the converted object
	 * reaches onSuccess directly.
	 */
	public static <T> void getCommon(String url, Map<String, String> params, Class<T> clz, APICallback callBack) {
		getCommon(url, new ParametersUtils(params), clz, callBack);
	}

	public static <T> void getCommon(String url, BaseParam params, Class<T> clz, APICallback callBack) {
		getCommon(url, new ParametersUtils(params), clz, callBack);
	}

	/**
	 * Same split as the multipart-aware post, but the reply is delivered through callCommon.
	 */
	public static <T> void postCommon(String url, Map<String, ?> params, Class<T> clz, APICallback callBack) {
		ParametersUtils param = new ParametersUtils(params);
		if (isMultiPart((Map) params)) {
			Builder req = new Builder().url(url);
			initHeader(req, param.getHeaderMap());
			initBody(req, params);
			callCommon(req.build(), clz, callBack);
		} else {
			postCommon(url, param, clz, callBack);
		}
	}

	public static <T> void postCommon(String url, BaseParam params, Class<T> clz, APICallback callBack) {
		postCommon(url, new ParametersUtils(params), clz, callBack);
	}

	/**
	 * 用于返回对象不统一的接口，直接返回实体对象
	 */
	private static <T> void postCommon(String url, ParametersUtils paramsUtil, final Class<T> clz, final APICallback callBack) {
		HashMap<String, String> headerMap = paramsUtil.getHeaderMap();
		Map<String, String> params = paramsUtil.getReqMap();
		Builder req = new Request.Builder().url(url);
		initHeader(req, headerMap);
		initBody(req, params);
		callCommon(req.build(), clz, callBack);
	}

	private static <T> void getCommon(String url, ParametersUtils paramsUtil, Class<T> clz, APICallback callBack) {
		HashMap<String, String> headerMap = paramsUtil.getHeaderMap();
		Builder req = new Request.Builder().url(paramsUtil.getReqURL(url));
		initHeader(req, headerMap);
		callCommon(req.build(), clz, callBack);
	}

	private static <T> void callCommon(final Request req, final Class<T> clz, final APICallback callBack) {
		sClient.newCall(req).enqueue(new Callback() {

			@Override
			public void onResponse(final Response response) throws IOException {
				AjaxStatus status = new AjaxStatus();
				status.code(response.code());
				status.message(response.message());
				processCommonResponse(response, clz, status, callBack);
			}

			@Override
			public void onFailure(Request req, IOException e) {
				AjaxStatus status = new AjaxStatus();
				status.code(-101);
				// Unlike call, a failure here reports a fixed message instead of the exception
				// text, still with code -101.
				status.message("网络异常");
				processCommonResponse(null, clz, status, callBack);
			}
		});
	}

	/**
	 * Mirrors processResponse but yields the bare converted object; a null result can still reach
	 * onSuccess when the HTTP code is 200.
	 */
	private static <T> void processCommonResponse(Response response, final Class<T> clz, AjaxStatus status, APICallback callback) {
		T result = null;
		if (response != null && response.isSuccessful() && response.body() != null) {
			try {
				byte[] body = response.body().bytes();
				result = sTransformer.transform(response.request().urlString(), clz, ENCODING, body, status);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		callback(result, status, callback);
	}

	/**
	 * Routes to processCommonResult, whereas the envelope version routes to processDataResult.
	 */
	private static <T> void callback(final T result, final AjaxStatus status, final APICallback callBack) {
		BaseApplication.getHandler().post(new Runnable() {

			@Override
			public void run() {
				ResultHandler.processCommonResult(result, status, callBack);
			}
		});
	}
}
