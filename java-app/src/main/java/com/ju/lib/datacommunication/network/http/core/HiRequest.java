/*
 * Describes one HTTP request (URL, method, headers, body, tags, retry count, host replacement and
 * signature), built through Builder and fixed at build time. The only field that changes
 * afterwards is the Cancelable, which the stack attaches. Each instance takes a process-wide id
 * from an AtomicInteger, and HiHttpClient.cancelById uses it. The static createBody factories
 * produce Body objects from a byte range, a string or a file, and Builder.method enforces which
 * methods may carry them.
 */
package com.ju.lib.datacommunication.network.http.core;

import android.net.Uri;
import android.text.TextUtils;

import com.ju.lib.datacommunication.network.http.core.signature.ISignature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 不可变的 Http 请求。
 * <p>
 */
public class HiRequest {

    /**
     * Shared by all instances, so ids increase across the whole process.
     */
    private static final AtomicInteger ID = new AtomicInteger(0);

    private final int mId = ID.getAndIncrement();

    /**
     * HTTP请求类型
     */
    public enum Method {
        GET, HEAD, PUT, DELETE, POST, PATCH
    }

    /**
     * 用于取消该次请求。
     *
     * @see {@link #setCancelable(HttpStack.Cancelable)}
     */
    private HttpStack.Cancelable mCancelable;

    private final String mUrl;

    private final Method mMethod;

    private final HiHttpHeaders mHeaders;

    private final Body mBody;

    /**
     * @see {@link Builder#tagCode(int)}
     */
    private final int mTagCode;

    /**
     * @see {@link Builder#tag(Object)}
     */
    private final Object mTag;

    /**
     * 请求失败后自动重试的次数。
     *
     * @see {@link Builder#retry(int)}
     */
    private final int mRetry;

    /**
     * 是否替换Host为IP
     *
     * @see {@link Builder#replaceHost(String, String)}
     */
    private final ReplaceHost replaceHost;

    /**
     * 签名
     *
     * @see {@link Builder#signature(ISignature)}
     */
    private final ISignature mSignature;

    /**
     * Both parts must be non-empty, otherwise the constructor throws IllegalArgumentException.
     */
    public static class ReplaceHost {
        public final String host;
        public final String ip;

        public ReplaceHost(String host, String ip) {
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(ip)) {
                throw new IllegalArgumentException("host = " + host + ", ip = " + ip);
            }

            this.host = host;
            this.ip = ip;
        }
    }

    /**
     * 创建请求的正文
     *
     * @param contentType 如 "application/octet-stream", "application/json; charset=utf-8"
     * @param bytes
     * @return {@link HiRequest.Body}
     */

    public static Body createBody(String contentType, byte[] bytes) {
        // Uses the whole array, from offset 0 to its length.
        return createBody(contentType, bytes, 0, bytes.length);
    }

    /**
     * 以UTF-8为默认编码。如果使用charset不是UTF-8，需要自已指定contentType（包含charset，如"application/json; charset=gbk"）， 否则服务器可能无法解到参数。
     * <p>
     * eg, <ol>
     * <li>createBody("application/json;charset=utf-8", string)
     * <li>createBody("application/json;x-gzip=1;charset=utf-8", string)
     * <ol>
     *
     * @param contentType
     * @param content
     * @return
     */
    public static Body createBody(String contentType, String content) {

        // The charset comes from the content type when it names one. For example,
        // "application/json; charset=gbk" encodes with GBK, and an unknown name makes
        // Charset.forName throw.
        Charset charset = null;

        if (!TextUtils.isEmpty(contentType)) {
            String csn = getCharset(contentType);
            if (!TextUtils.isEmpty(csn)) {
                charset = Charset.forName(csn);
            }
        }

        if (charset == null) {
            charset = Charset.forName("UTF-8");
            // With no charset found, UTF-8 is used. A non-empty type is extended so the server
            // sees it ("application/json" becomes "application/json; charset=utf-8"), while a null
            // or empty type stays as it is.
            if (!TextUtils.isEmpty(contentType)) contentType += "; charset=utf-8";
        }

        return createBody(contentType, content.getBytes(charset));
    }
    /**
     * Finds "charset" case-sensitively, then takes the text after the next "=" up to the following
     * ";" or the end, trimmed. For example, "text/plain; charset= gbk ;x=1" yields "gbk". It
     * returns null when either marker is missing.
     */
    private static String getCharset(String contentType) {
        int begin = contentType.indexOf("charset");
        if (begin < 0) return null;
        begin +=7;                 // "charset".length

        begin = contentType.indexOf("=", begin);
        if (begin < 0) return null;

        int end = contentType.indexOf(";", begin);
        if (end < 0) end = contentType.length();

        return contentType.substring(begin + 1, end).trim();
    }

    /**
     * 创建请求的正文
     *
     * @param contentType 内容类型。如果使用charset不是UTF-8，需要自已指定contentType（包含charset，如"application/json; charset=gbk"）
     * @param content     内容
     * @param offset      内容的起始偏移（单位：字节）
     * @param byteCount   对应contentType的内容长度（单位：字节）
     * @return
     */
    public static Body createBody(final String contentType, final byte[] content,
                                  final int offset, final int byteCount) {
        if (content == null) throw new NullPointerException("content == null");
        // Range is checked once, up front, so writeTo cannot go past the array.
        checkOffsetAndCount(content.length, offset, byteCount);

        // The body keeps a reference to the caller's array, so changing the array before sending
        // changes what is written.
        return new Body() {

            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return byteCount;
            }

            @Override
            public void writeTo(OutputStream output) throws IOException {
                output.write(content, offset, byteCount);
            }
        };
    }

    private static void checkOffsetAndCount(long arrayLength, long offset, long byteCount) {
        // A negative offset or count shows up as the sign bit of the OR. For example, with length
        // 10 and offset 4, a count of 6 passes and a count of 7 throws because 10 - 4 < 7.
        if ((offset | byteCount) < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * 创建请求的正文
     *
     * @param contentType 内容类型。如果使用charset不是UTF-8，需要自已指定contentType（包含charset，如"application/json; charset=gbk"）
     * @param file        文件对象
     * @return
     */
    public static Body createBody(final String contentType, final File file) {
        // Reads the file lazily, at length and write time, not when the body is created.
        return new Body() {

            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Re-read on every call, so it reflects the file's size at that moment.
                return file.length();
            }

            @Override
            public void writeTo(OutputStream output) throws IOException {

                FileInputStream input = null;

                try {
                    // A new stream is opened on each call, so the same body can be written again,
                    // for example on a retry. Only the input is closed, and the caller's output
                    // stays open.
                    input = new FileInputStream(file);

                    final byte[] buffer = new byte[4 * 1024];      // 4K
                    int bytesRead;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        };
    }

    /**
     * 请求的正文。
     */
    public static abstract class Body {

        /**
         * Bodies that don't override this report -1.
         */
        public long contentLength() throws IOException {
            return -1;
        }

        /** 正文类型，如 "application/json" */
        public abstract String contentType();

        public abstract void writeTo(OutputStream output) throws IOException;
    }

    private HiRequest(Builder builder) {
        mUrl = builder.mUrl;
        mMethod = builder.mMethod;
        // Headers are frozen here, so builder changes after build do not reach this request.
        mHeaders = builder.mHeaders.build();
        mBody = builder.mBody;
        mTagCode = builder.mTagCode;
        mTag = builder.mTag;
        mRetry = builder.mRetry;
        replaceHost = builder.replaceHost;
        mSignature = builder.mSignature;
    }

    public Body getBody() {
        return mBody;
    }

    public HttpStack.Cancelable getCancelable() {
        return mCancelable;
    }

    public String getHeader(String name){
        return mHeaders.get(name);
    }

    public HiHttpHeaders getHeaders(){
        return mHeaders;
    }
    public int getId(){
        return mId;
    }

    public Method getMethod() {
        return mMethod;
    }

    public ReplaceHost getReplaceHost() {
        return replaceHost;
    }

    public int getRetry() {
        return mRetry;
    }

    public ISignature getSignature() {
        return mSignature;
    }

    public Object getTag() {
        return mTag;
    }

    public int getTagCode() {
        return mTagCode;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setCancelable(HttpStack.Cancelable cancelable) {
        mCancelable = cancelable;
    }

    public static class Builder {

        private String mUrl;

        private Method mMethod = Method.GET;

        private HiHttpHeaders.Builder mHeaders;

        private Body mBody;

        /**
         * @see {@link #tagCode(int)}
         */
        private int mTagCode;

        /**
         * @see {@link #tag(Object)}
         */
        private Object mTag;

        /**
         * @see {@link #retry(int)}
         */
        private int mRetry;

        private ReplaceHost replaceHost;

        private ISignature mSignature;

        public Builder() {
            mHeaders = new HiHttpHeaders.Builder();
        }

        public Builder addHeader(String name, String value) {
            // A null value becomes an empty string, and the header is appended, not replaced. An
            // invalid name is dropped silently by HiHttpHeaders.Builder.
            mHeaders.add(name, value != null ? value : "");

            return this;
        }

        public HiRequest build() {

            // The URL is the only required field. url(null) is ignored, so an earlier URL
            // survives.
            if (mUrl == null) {
                throw new IllegalStateException("url == null");
            }

            return new HiRequest(this);
        }

        /**
         * 创建 DELETE 类型请求。<br>
         * <strong>默认携带空正文。</strong>
         *
         * @return
         */
        public Builder delete() {
            // An empty body with a null content type, accepted because DELETE permits a body.
            return delete(HiRequest.createBody(null, new byte[0]));
        }

        /**
         * 创建 DELETE 类型请求。
         *
         * @param body
         * @return
         */
        public Builder delete(Body body) {
            return method(Method.DELETE, body);
        }

        public Builder get() {
            return method(Method.GET, null);
        }

        public Builder head() {
            return method(Method.HEAD, null);
        }

        public Builder header(String name, String value) {

            // Replaces every header of that name, ignoring case; a null value is sent as an empty
            // string.
            mHeaders.set(name, value != null ? value : "");

            return this;
        }

        public Builder method(Method method, Body body) {

            if (method == null) {
                throw new NullPointerException("method == null");
            }

            // GET and HEAD reject a body, POST, PUT and PATCH require one, and DELETE accepts
            // either. A rejected call throws before any field changes.
            if (body != null && !permitsRequestBody(method)) {
                throw new IllegalArgumentException("method " + method
                    + " must not have a request body.");
            }
            if (body == null && requiresRequestBody(method)) {
                throw new IllegalArgumentException("method " + method + " must have a request body.");
            }

            mMethod = method;
            mBody = body;

            return this;
        }

        public Builder patch(Body body) {
            return method(Method.PATCH, body);
        }

        public Builder post(Body body) {
            return method(Method.POST, body);
        }

        public Builder put(Body body) {
            return method(Method.PUT, body);
        }

        private boolean permitsRequestBody(Method method) {
            return requiresRequestBody(method) || method.equals(Method.DELETE);
        }

        private boolean requiresRequestBody(Method method) {
            return (method.equals(Method.POST)
                || method.equals(Method.PUT)
                || method.equals(Method.PATCH));
        }

        public Builder removeHeader(String name) {

            mHeaders.removeAll(name);

            return this;
        }

        /**
         * 设置域名直连的 host 和 IP 信息
         *
         * @param host
         * @param ip
         * @return
         * @throws IllegalArgumentException {@link ReplaceHost#ReplaceHost(String, String)}
         */
        public Builder replaceHost(String host, String ip) {

            replaceHost = new ReplaceHost(host, ip);

            return this;
        }

        /**
         * 设置请求失败后的重试次数。
         *
         * @param retry 重试次数。
         * @return
         */
        public Builder retry(int retry) {

            // Stored as given, with no range check.
            mRetry = retry;

            return this;
        }

        /**
         * 设置签名方式
         *
         * @param signature 签名方式
         * @return
         */
        public Builder signature(ISignature signature) {

            mSignature = signature;

            return this;
        }

        /**
         * @param tag 给请求分类。详见{@link HiHttpClient#cancelByTag(Object)}
         * @return {@link Builder}
         * @see HiHttpClient#cancelByTag(Object)
         */
        public Builder tag(Object tag) {
            mTag = tag;
            return this;
        }

        /**
         * @param tagCode 给请求分类。详见{@link HiHttpClient#cancel(int)}
         * @return {@link Builder}
         * @see HiHttpClient#cancel(int)
         */
        public Builder tagCode(int tagCode) {
            mTagCode = tagCode;
            return this;
        }

        /**
         * @see {@link #url(Uri)}
         */
        public Builder url(String url) {
            if (url == null) return this;
            return url(Uri.parse(url));
        }

        /**
         * 与{@link #url(String)}有同样效果，区别仅在于参数
         *
         * @see {@link #url(String)}
         */
        public Builder url(Uri uri) {

            if (uri == null) {
                return this;
            }

            // Stores the Uri.toString form, which is what cancel(String) later compares against.
            mUrl = uri.toString();

            return this;
        }

        /**
         *
         * @param url
         * @param pairs 会自动转码
         * @return
         */
        public Builder url(String url, Map<String, String> pairs) {

            if (url == null) {
                return this;
            }

            Uri.Builder builder = Uri.parse(url).buildUpon();

            if (pairs == null) {
                return url(builder.build());
            }

            for (Map.Entry<String, String> entry : pairs.entrySet()) {
                // A null value is sent as an empty parameter ("b=") rather than being dropped.
                String value = entry.getValue() != null ? entry.getValue() : "";
                builder.appendQueryParameter(entry.getKey(), value);
            }

            return url(builder.build());
        }
    }
}
