/*
 * Implements the library's HttpStack on OkHttp. The constructor builds one OkHttpClient from an
 * HttpStackConfig. Each HiRequest becomes an OkHttp Request tagged with a RequestTag, and that tag
 * maps responses, failures and the dispatcher's call lists back to the HiRequest and its trace.
 * execute blocks on the caller's thread, while enqueue hands the call to the dispatcher. Both bind
 * a CancelableImpl first, and both verify successful bodies when the request carries a signature,
 * then replace each body with the verified content. A domain read from a system property, if it
 * passes validation, turns on host-replacement interceptors in both chains.
 */
package com.ju.lib.datacommunication.network.http.impl;

import android.os.SystemProperties;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.ju.lib.datacommunication.network.http.INetworkConnectDetector;
import com.ju.lib.datacommunication.network.http.address.DynamicAddressUseCase;
import com.ju.lib.datacommunication.network.http.core.HiHttpHeaders;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HostInfo;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.core.ICallback;
import com.ju.lib.datacommunication.network.http.core.signature.ISignature;
import com.ju.lib.datacommunication.network.http.core.signature.SignatureException;
import com.ju.lib.datacommunication.network.http.impl.interceptor.ConnectionFailedInterceptor;
import com.ju.lib.datacommunication.network.http.impl.interceptor.ContentLengthInterceptor;
import com.ju.lib.datacommunication.network.http.impl.interceptor.DynamicAddressInterceptor;
import com.ju.lib.datacommunication.network.http.impl.interceptor.HostReplaceInterceptor;
import com.ju.lib.datacommunication.network.http.impl.interceptor.HttpsDegradeInterceptor;
import com.ju.lib.datacommunication.network.http.impl.interceptor.RetryInterceptor;
import com.ju.lib.datacommunication.network.http.impl.networkinterceptor.HeadHostReplaceInterceptor;
import com.ju.lib.datacommunication.network.http.impl.networkinterceptor.LogInterceptor;
import com.ju.lib.datacommunication.network.http.impl.networkinterceptor.RedirectHostReplaceInterceptor;
import com.ju.lib.datacommunication.network.http.impl.networkinterceptor.TraceInterceptor;
import com.ju.lib.datacommunication.network.http.utils.CacheUtils;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;
import com.ju.lib.datacommunication.network.http.utils.ReflectUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

/**
 * 用OkHttp实现的{@link HttpStack}
 */

public class HttpStackImpl extends HttpStack {
    private static final String TAG = "HTTP2.Stack";

    /**
     * A library resolver. When it is set, it also installs a ConnectionFailedInterceptor in the
     * application chain.
     */
    private final Dns mDns;
    /**
     * Built once at the end of the constructor. Every call, cancelAll and the running-request
     * lists go through this client, and a later HttpStackImpl can derive its builder from it.
     */
    private final OkHttpClient mClient;
    /**
     * Read by setInterceptor, so it must be set before that runs. It is started only by
     * initDynamicAddress, not by the constructor.
     */
    private final DynamicAddressUseCase mDynamicAddress;
    /**
     * Optional. When null, checkLocalNetworkConnect leaves exception messages alone.
     */
    private final INetworkConnectDetector mNetworkConnectDetector;

    // 系统设置的域名
    private final String mSystemSettingsHostDomain;

    public HttpStackImpl(HttpStackConfig config) {
        // No earlier stack is given, so a fresh OkHttp builder is used.
        this(config, null);
    }

    /**
     * When another stack is given, its client's builder is reused. Its interceptor lists are
     * cleared so that the lists rebuilt below are not added twice.
     */
    public HttpStackImpl(HttpStackConfig config, HttpStackImpl httpStackImpl) {
        HttpLog.d(TAG, config);
        // Stored in the field inherited from HttpStack.
        this.mHttpStackConfig = config;

        OkHttpClient.Builder builder = null;
        if (httpStackImpl == null) {
            builder = new OkHttpClient.Builder();
        } else {
            // OkHttp's newBuilder shares the old client's dispatcher and connection pool.
            // cancelAll and getRunningRequests here therefore also reach calls made through the
            // reused client.
            builder = httpStackImpl.mClient.newBuilder();
            builder.interceptors().clear();
            builder.networkInterceptors().clear();
        }

        // 从persist.his.domain获取系统设置的服务器域名
        String host = getSystemSettingsHostInternal();
        // 判断是否是合法的域名，合法返回域名，非法返回为空
        mSystemSettingsHostDomain = isValidHostDomain(host) ? host : null;

        // 先赋值，用于Interceptor
        mDynamicAddress = config.getDynamicAddress();
        mNetworkConnectDetector = config.getNetworkConnectDetector();

        mDns = config.getDns();
        // The library Dns is adapted by change(HttpStack.Dns) into an okhttp3.Dns.
        if (mDns != null) {
            // 更改为自己的dns
            builder.dns(change(mDns));
        } else {
            // The system resolver is set explicitly, so a custom resolver from a reused client
            // does not carry over.
            builder.dns(okhttp3.Dns.SYSTEM);
        }

        if (config.getCacheDirectory() != null && config.getCacheSize() > 0L) {  // 设备缓存配置
            // A cache needs both a directory and a positive size.
            builder.cache(CacheUtils.initDiskCache(config.getCacheDirectory(), config.getCacheSize()));
        } else {
            // The cache is cleared explicitly so that a cache carried over from a reused client is
            // dropped.
            builder.cache(null);
        }

        // Non-positive timeouts leave the builder's current value, which is the OkHttp default or
        // the reused client's setting.
        if (config.getConnectTimeOut() > 0L) {//超时时间设置
            builder.connectTimeout(config.getConnectTimeOut(), TimeUnit.MILLISECONDS);
        }

        if (config.getReadTimeOut() > 0L) {
            builder.readTimeout(config.getReadTimeOut(), TimeUnit.MILLISECONDS);
        }

        //自定义证书设置
        if (config.getSSLSocketFactory() != null && config.getX509TrustManager() != null) {
            // Both the factory and the trust manager must be present. With only one of them, the
            // builder keeps its current SSL setup.
            builder.sslSocketFactory(config.getSSLSocketFactory(), config.getX509TrustManager());
        }
        if (config.getHostnameVerifier() != null) {
            // A null verifier leaves the builder's current hostname verifier in place.
            builder.hostnameVerifier(config.getHostnameVerifier());
        }

        // Both methods read mDynamicAddress, mDns and mSystemSettingsHostDomain, so these are
        // assigned first.
        setInterceptor(config, builder);
        setNetworkInterceptor(config, builder);

        // Interceptor lists are fixed at this point, so config changes made after construction do
        // not reach the client.
        mClient = builder.build();
    }

    /**
     * Only calls carrying a RequestTag are returned. Other calls made on the same client are
     * skipped.
     */
    private void addList(List<HiRequest> list, List<Call> calls) {
        if (calls != null && !calls.isEmpty()) {
            for (Call value : calls) {
                Object tag = value.request().tag();
                if (tag instanceof RequestTag) {
                    list.add(((RequestTag) tag).mRequest);
                }
            }
        }
    }

    /**
     * Builds the OkHttp request and attaches a fresh RequestTag. The trace in that tag is filled
     * in later and read back on response or failure.
     */
    private Request change(HiRequest request) {
        // 设置请求头信息，并放入属性进行标记
        Request.Builder builder = new Request.Builder().url(request.getUrl()).tag(new RequestTag(request));

        HiHttpHeaders headers = request.getHeaders();
        for (int i = 0; i < headers.size(); i++) {
            // Headers are added rather than set, so a name repeated in HiHttpHeaders reaches the
            // request once per value.
            builder.addHeader(headers.getName(i), headers.getValue(i));
        }

        // Bodies go through change(HiRequest.Body), which turns a null body into a null
        // RequestBody. OkHttp's builder accepts that for DELETE but requires a body for POST, PUT
        // and PATCH.
        switch (request.getMethod()) {
            case GET:
                builder.get();
                break;
            case POST:
                builder.post(change(request.getBody()));
                break;
            case HEAD:
                builder.head();
                break;
            case PUT:
                builder.put(change(request.getBody()));
                break;
            case DELETE:
                builder.delete(change(request.getBody()));
                break;
            case PATCH:
                builder.patch(change(request.getBody()));
                break;
            default:
                // Any other method throws before a Call exists, so nothing is bound or sent.
                throw new IllegalArgumentException("METHOD = " + request.getMethod());
        }
        return builder.build();
    }

    // 本地网络未连接时，通过反射在异常信息后追加标记
    private void checkLocalNetworkConnect(IOException e) {
        if (e == null) {
            return;
        }

        // 如果没有设置网络检测，则不进行反射逻辑
        if (mNetworkConnectDetector == null) {
            return;
        }

        // Only a local network reported as disconnected changes the message.
        if (mNetworkConnectDetector.isLocalNetworkConnected()) {
            return;
        }

        String oldMessage = e.getMessage();
        StringBuffer message = new StringBuffer();
        // For example, "timeout" becomes "timeout ;; LOCAL_NETWORK_NOT_CONNECTED", and a null
        // message becomes "null ;; LOCAL_NETWORK_NOT_CONNECTED".
        message.append(oldMessage).append(" ;; LOCAL_NETWORK_NOT_CONNECTED");
        try {
            // The message is rewritten in place on Throwable's private detailMessage, so callers
            // get the same exception object with the marker. If the reflection fails, only the
            // error is logged and the message stays as it was.
            ReflectUtil.setField(Throwable.class, e, "detailMessage", message.toString());
        } catch (Exception exception) {
            HttpLog.e(TAG, exception.getMessage());
        }
    }

    private okhttp3.Dns change(HttpStack.Dns dns) {
        return new okhttp3.Dns() {
            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                // A null HostInfo or an empty address list raises UnknownHostException. Proxy
                // addresses are appended after the resolved ones, so they come last in the
                // returned list.
                HostInfo hostInfo = dns.parse(host);
                if (hostInfo != null) {
                    List<InetAddress> inetAddresseslist = hostInfo.getInetAddress();
                    if (inetAddresseslist != null && !inetAddresseslist.isEmpty()) {
                        List<InetAddress> proxyInetAddresseslist = hostInfo.getProxyInetAddress();
                        // 如果配置了代理ip，需要将其一起传递下去
                        if (proxyInetAddresseslist != null && !proxyInetAddresseslist.isEmpty()) {
                            inetAddresseslist.addAll(proxyInetAddresseslist);
                        }

                        HttpLog.d(TAG, "inetAddresseslist=", inetAddresseslist);
                        return inetAddresseslist;
                    }
                    throw new UnknownHostException(host);
                }
                throw new UnknownHostException(host);
            }
        };
    }

    private RequestBody change(HiRequest.Body body) {
        if (body == null) {
            return null;
        }
        return new OkHttpRequestBody(body);
    }

    /**
     * Copies the status, message and every header. The trace comes from the tag of
     * response.request(), so a request rebuilt inside the interceptor chain must keep its tag for
     * the trace to appear.
     */
    private HiResponse change(Response response, HiRequest request) {
        HiResponse.Builder builder = new HiResponse.Builder();
        builder.request(request).code(response.code()).message(response.message());

        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            builder.addHeader(headers.name(i), headers.value(i));
        }
        Object tag = response.request().tag();
        if (tag instanceof RequestTag) {
            builder.trace(((RequestTag) tag).mTrace);
        }

        if (response.body() != null) {
            // The body is wrapped, not read, so the receiver of the HiResponse must consume or
            // close it.
            builder.body(change(response.body()));
        }
        return builder.build();
    }

    private HiResponse.Body change(ResponseBody body) {
        if (body == null) {
            return null;
        }
        return new HiResponseBody(body);
    }

    @Override
    public void cancel(HiRequest request) {
        if (HttpLog.isHttpStackLogAble()) {
            HttpLog.i(TAG, "cancel: ", request.getId(), ", ", request.getUrl());
        }
        getCancelable(request).cancel();
    }

    @Override
    public void cancelAll() {
        HttpLog.d(TAG, "cancelAll");
        // Cancels every queued and running call on the dispatcher, including calls that carry no
        // RequestTag.
        mClient.dispatcher().cancelAll();
    }

    @Override
    public void enqueue(final HiRequest request, final ICallback callback) {
        HttpLog.i(TAG, "enqueue: ", request.getId(), ", ", request.getUrl());

        // Kept in a final local so the failure paths can read the trace from its RequestTag.
        final Request okRequest = change(request);
        Call call = mClient.newCall(okRequest);
        // Bound before the call is enqueued, so cancel() works while the call still waits in the
        // dispatcher queue.
        bindCancelable(request, new CancelableImpl(call));

        // With no callback the body is still closed, so the connection is released.
        if (callback == null) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HttpLog.w(TAG, e, "failure: ", call.request().url());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    HttpLog.i(TAG, "response: ", request.getId(), ", ", response.code());
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            });
        } else {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HttpLog.w(TAG, e, "failure: ", call.request().url());

                    // Runs before failure is called, so the callback sees the marked message.
                    checkLocalNetworkConnect(e);
                    HiResponse.Trace trace = null;
                    Object object = okRequest.tag();
                    if (object instanceof RequestTag) {
                        trace = ((RequestTag) object).mTrace;
                    }
                    // The trace is null when the tag holds none or the request carries no
                    // RequestTag.
                    callback.failure(request, trace, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    HiResponse.Trace trace = null;
                    try {
                        // The signature is read after the response arrives, so a body is checked
                        // against whatever signature the request holds at that moment.
                        ISignature signature = request.getSignature();
                        HttpLog.i(TAG, "response: ", request.getId(), ", ", response.code());

                        // Only successful responses are verified. Error responses are passed on
                        // unchecked even when a signature is set.
                        if (response.isSuccessful() && signature != null) {
                            // string() consumes the body, so the response is rebuilt below with
                            // the verified content.
                            String body = response.body().string();
                            String signer = null;
                            // When present, the "X-Sign-For" header value is passed to the
                            // two-argument verifySigner.
                            String signedKeys = response.header("X-Sign-For");
                            if (TextUtils.isEmpty(signedKeys)) {
                                signer = signature.verifySigner(body);
                            } else {
                                signer = signature.verifySigner(body, signedKeys);
                            }

                            // A null or empty signer counts as a failed verification.
                            if (TextUtils.isEmpty(signer)) {
                                throw new SignatureException(signer);
                            }
                            HttpLog.i(TAG, "Signer checked! ");

                            MediaType contentType = response.body().contentType();
                            // 用验签结果替换响应体
                            response = response.newBuilder().body(ResponseBody.create(contentType, signer)).build();
                        }

                        // Whether or not the body was verified, the response is wrapped the same
                        // way before the callback gets it.
                        HiResponse hiResponse = change(response, request);
                        callback.response(hiResponse);
                    } catch (HttpException e) {
                        // An HttpException from this block is only logged, and failure is not
                        // called for it.
                        HttpLog.w(TAG, e, "Async http error! ");

                    } catch (SignatureException e) {
                        Object object = okRequest.tag();
                        if (object instanceof RequestTag) {
                            trace = ((RequestTag) object).mTrace;
                        }

                        // Code 1003 marks a failed signature check, the same code execute uses.
                        HttpException httpException = new HttpException(1003, "Verify signature error! ", e);

                        callback.failure(request, trace, httpException);
                    } catch (Exception e) {
                        Object object = okRequest.tag();
                        if (object instanceof RequestTag) {
                            trace = ((RequestTag) object).mTrace;
                        }
                        // Any other exception, including an IOException raised while reading the
                        // body, reaches the callback unwrapped, with the trace when one exists.
                        callback.failure(request, trace, e);
                    }
                }
            });
        }
    }

    @Override
    public HiResponse execute(HiRequest request) throws HttpException {
        String url = request.getUrl();
        // URLs starting with "null" or "NULL" (in exactly these two casings) are rejected before
        // any call is created.
        if (TextUtils.isEmpty(url) || url.startsWith("null") || url.startsWith("NULL")) {
            throw new HttpException(-1, "url is invalid");
        }

        HttpLog.i(TAG, "execute: ", request.getId(), ", ", request.getUrl());

        // change runs outside the try, so an unsupported method throws IllegalArgumentException to
        // the caller rather than an HttpException.
        Request okRequest = change(request);
        try {
            Call call = mClient.newCall(okRequest);
            // The cancelable is bound before the blocking execute, so cancel() from another thread
            // can interrupt it.
            bindCancelable(request, new CancelableImpl(call));
            Response response = call.execute();
            ISignature signature = request.getSignature();

            HttpLog.i(TAG, "response: ", request.getId(), ", ", response.code());

            // The same verification as in enqueue: only successful responses are checked, and only
            // when a signature is set.
            if (response.isSuccessful() && signature != null) {

                // string() reads the whole body and closes it, so the response is rebuilt below.
                String body = response.body().string();
                String signer = null;
                String signedKeys = response.header("X-Sign-For");
                if (TextUtils.isEmpty(signedKeys)) {
                    signer = signature.verifySigner(body);
                } else {
                    signer = signature.verifySigner(body, signedKeys);
                }

                if (TextUtils.isEmpty(signer)) {
                    throw new SignatureException(signer);
                }
                HttpLog.i(TAG, "Signer checked! ");

                MediaType contentType = response.body().contentType();
                // 用验签结果替换响应体
                response = response.newBuilder().body(ResponseBody.create(contentType, signer)).build();
            }

            // Unsigned and error responses are wrapped with their body unread.
            return change(response, request);
        } catch (IOException e) {
            checkLocalNetworkConnect(e);
            // Connection errors and read failures during verification both become HttpException
            // 1001, with the trace attached when the tag holds one.
            HttpException httpException = new HttpException(1001, "Connect error! ", e);
            Object object = okRequest.tag();
            if (object instanceof RequestTag) {
                httpException.setTrace(((RequestTag) object).mTrace);
            }
            throw httpException;
        } catch (SignatureException e) {

            // Unlike the IOException path, this HttpException has no trace attached.
            HttpException httpException = new HttpException(1003, "Verify signature error! ", e);

            throw httpException;
        }
    }

    public OkHttpClient getOkHttpClient() {
        // Returns the built client, whose dispatcher, pool and interceptors are shared with
        // anything that uses it.
        return mClient;
    }

    @Override
    public List<HiRequest> getRunningRequests() {
        ArrayList<HiRequest> arrayList = new ArrayList<>();
        // Queued calls are listed before running ones.
        addList(arrayList, mClient.dispatcher().queuedCalls());
        addList(arrayList, mClient.dispatcher().runningCalls());
        return arrayList;
    }

    /**
     * 获取当前系统设置的域名（persist.his.domain方式）
     */

    @Override
    public String getSystemSettingsHost() {
        // Null when the property was empty or failed isValidHostDomain. Both host-replacement
        // interceptors are installed on the same condition.
        return mSystemSettingsHostDomain;
    }

    /**
     * 获取系统设置的域名（persist.his.domain方式）
     */

    private String getSystemSettingsHostInternal() {
        // When the property is unset, the result is empty. isValidHostDomain then rejects it, so
        // no host-replacement interceptors are installed.
        String domain = SystemProperties.get("persist.his.domain", "");
        HttpLog.i(TAG, "persist.his.domain = ", domain);

        return domain;
    }

    /**
     * 判断host是否合法：不能为空，且不能包含特殊字符。
     */

    private boolean isValidHostDomain(String host) {
        // host中不允许出现的特殊字符
        String[] specialStrArray = new String[]{"~", "!", "@", "#", "$",
                "%", "^", "&", "*", "(", ")", "?", "|", "/",
                ";", ":", ",", "=", "+", "{", "}", "["
                , "]"};

        // Stays true; a false result comes only from the early returns below.
        boolean result = true;

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // "." and "-" are not in the list and are allowed. Whitespace is not checked.
        for (String specialStr : specialStrArray) {
            if (host.contains(specialStr)) {
                return false;
            }
        }

        return result;
    }

    @Override
    public void initDynamicAddress() {
        // Does nothing when no dynamic address use case was configured.
        if (mDynamicAddress != null) {
            mDynamicAddress.start();
        }
    }

    // 设置默认拦截器,并添加用户自定义拦截器，按优先级排序
    private void setInterceptor(HttpStackConfig config, OkHttpClient.Builder builder) {
        List<AbsInterceptor> tmpInterceptors = new ArrayList<>();

        if (mDynamicAddress != null) {
            // Reads mDynamicAddress, so the constructor assigns that field before calling this
            // method.
            tmpInterceptors.add(new DynamicAddressInterceptor(mDynamicAddress));
        }

        // HostReplaceInterceptor is added only when a valid domain exists, so its own empty-suffix
        // check never applies here.
        if (mSystemSettingsHostDomain != null) {
            HttpLog.i(TAG, "setInterceptor(), has set host domain");
            tmpInterceptors.add(new HostReplaceInterceptor(mSystemSettingsHostDomain));
        } else {
            HttpLog.i(TAG, "setInterceptor(), has not set valid host domain");
        }

        // These two are always installed, whatever the config.
        tmpInterceptors.add(new HttpsDegradeInterceptor());
        tmpInterceptors.add(new ContentLengthInterceptor());

        if (config.isEnableRetry()) {// 当此框架返回失败时，进行重试
            tmpInterceptors.add(new RetryInterceptor(config.getBackoffRetry()));
        }

        // Installed on the same condition as the custom resolver in the constructor.
        if (mDns != null) {
            tmpInterceptors.add((new ConnectionFailedInterceptor(mDns)));
        }

        // 添加自定义拦截器
        List<AbsInterceptor> customInterceptors = config.getCustomInterceptors();
        if (customInterceptors != null && !customInterceptors.isEmpty()) {
            for (AbsInterceptor interceptor : customInterceptors) {
                HttpLog.i(TAG, "interceptor: ", interceptor);
                tmpInterceptors.add(interceptor);
            }
        }

        // Interceptors are ordered by the natural order of InterceptorPriority. Collections.sort
        // is stable, so at equal priority the built-in interceptors stay ahead of the custom ones.
        // OkHttp runs application interceptors in list order, so the first one is outermost.
        Collections.sort(tmpInterceptors, new Comparator<AbsInterceptor>() {
            @Override
            public int compare(AbsInterceptor absInterceptor, AbsInterceptor t1) {
                return absInterceptor.priority().compareTo(t1.priority());
            }
        });

        // 添加拦截器
        builder.interceptors().addAll(tmpInterceptors);
        // The list is logged after sorting, so the log shows the order the calls pass through.
        HttpLog.i(TAG, " interceptors: " + builder.interceptors());
    }

    // 设置默认网络拦截器,并添加用户自定义网络拦截器
    private void setNetworkInterceptor(HttpStackConfig config, OkHttpClient.Builder builder) {
        // Network interceptors are not sorted; the order they are added here is the chain order.
        // Custom network interceptors come last, nearest the wire.
        if (config.isEnableLog()) {
            // 输出请求日志
            builder.addNetworkInterceptor(new LogInterceptor());
        }

        // HeadHostReplaceInterceptor and TraceInterceptor are always installed. When logging is
        // on, they sit after LogInterceptor in the chain.
        builder.addNetworkInterceptor(new HeadHostReplaceInterceptor());

        builder.addNetworkInterceptor(new TraceInterceptor());

        if (mSystemSettingsHostDomain != null) {
            HttpLog.i(TAG, "setNetworkInterceptor(), has set host domain");
            // Gets the same validated domain as the application-level HostReplaceInterceptor.
            builder.addNetworkInterceptor(new RedirectHostReplaceInterceptor(mSystemSettingsHostDomain));
        } else {
            HttpLog.i(TAG, "setNetworkInterceptor(), has not set valid host domain");
        }

        List<Interceptor> customNetworkInterceptors = config.getCustomNetworkInterceptors();
        if (customNetworkInterceptors != null && !customNetworkInterceptors.isEmpty()) {
            for (Interceptor interceptor : customNetworkInterceptors) {
                HttpLog.i(TAG, "networkInterceptor: ", interceptor);
                builder.addNetworkInterceptor(interceptor);
            }
        }
    }

    /**
     * Adapts an OkHttp ResponseBody to HiResponse.Body. Read failures become HttpException 1001,
     * the code execute uses for connection errors.
     */
    public static final class HiResponseBody extends HiResponse.Body {
        private ResponseBody mBody;

        public HiResponseBody(ResponseBody body) {
            mBody = body;
        }

        @Override
        public byte[] bytes() throws HttpException {
            try {
                // bytes() and string() read the whole body once and close it; a second read fails.
                return mBody.bytes();
            } catch (IOException e) {
                throw new HttpException(1001, "Connect error! ", e);
            }
        }

        @Override
        public long contentLength() {
            // OkHttp reports -1 here when the length is unknown.
            return mBody.contentLength();
        }

        @Override
        public InputStream getInputStream() {
            // The stream is handed out open, and the caller must close it to release the
            // connection.
            return mBody.byteStream();
        }

        @Override
        public String string() throws HttpException {
            try {
                return mBody.string();
            } catch (IOException e) {
                throw new HttpException(1001, "Connect error! ", e);
            }
        }
    }

    /**
     * Adapts a HiRequest.Body for OkHttp. Length and type come from the wrapped body, and the
     * content is streamed through the sink's OutputStream.
     */
    public static final class OkHttpRequestBody extends RequestBody {
        private HiRequest.Body mBody;

        public OkHttpRequestBody(HiRequest.Body body) {
            mBody = body;
        }

        @Override
        public long contentLength() throws IOException {
            // OkHttp treats -1 as an unknown length.
            return mBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            String str = mBody.contentType();
            // A null content type means the body itself supplies no Content-Type.
            return str == null ? null : MediaType.parse(str);
        }

        @Override
        public void writeTo(BufferedSink bufferedSink) throws IOException {
            // The wrapped body writes straight to the sink's stream, with no copy or buffering
            // here.
            mBody.writeTo(bufferedSink.outputStream());
        }
    }

    /**
     * Attached as the OkHttp request tag. It links a Call back to its HiRequest for addList and
     * carries the trace read by change and by the failure paths.
     */
    public static final class RequestTag {
        public final HiRequest mRequest;
        /**
         * mTrace is left mutable because it is filled in after the request is built, while
         * mRequest is fixed at construction.
         */
        public HiResponse.Trace mTrace;

        public RequestTag(HiRequest request) {
            mRequest = request;
        }
    }

    /**
     * Wraps a single Call. cancel forwards to Call.cancel, which OkHttp allows from any thread and
     * at any stage of the call.
     */
    public static class CancelableImpl implements HttpStack.Cancelable {
        private final Call mCall;

        public CancelableImpl(Call call) {
            mCall = call;
        }

        @Override
        public void cancel() {
            mCall.cancel();
        }
    }
}
