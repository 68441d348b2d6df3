/*
 * Performs one HTTP GET or POST on an AsyncTask worker thread and turns the outcome into an
 * HttpResult holding either a value or a PayException. doRequest opens the connection, applies the
 * timeout, the optional TLS hooks and the headers, picks the method from the body and writes
 * form-encoded parameters. It then passes the status and response stream to readResponse, which
 * rejects non-2xx statuses and hands the decoded text through toResult to createResult. Every
 * exception thrown inside doRequest is turned into a failure result rather than propagated.
 */
package com.ixvevio.pay.http;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

abstract class HttpRequest2  extends AsyncTask<Void, Void, HttpRequest2.HttpResult>{
    /**
     * Used for both the connect and the read timeout in doRequest, in milliseconds.
     */
    private static final int TIMEOUT_MS = 5000;

    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String CHARSET = "UTF-8";

    /**
     * Result of one request: success carries a value with a null error, failure carries a
     * PayException with a null value, and success(null) leaves both fields null.
     */
    public static class HttpResult {

        public final Object value;
        public final PayException error;
        private HttpResult(Object value, PayException error) {
            this.value = value;
            this.error = error;
        }

        public static HttpResult success(Object value) {
            return new HttpResult(value, null);
        }

        public static HttpResult failure(PayException error) {
            return new HttpResult(null, error);
        }
    }
    @Override
    public HttpResult doInBackground(Void... args) {
        return doRequest(args);
    }

    public enum HttpMethod {
        GET, POST
    }

    private String url;

    /**
     * Null means the method is chosen from the body on the first doRequest, and that choice is
     * then stored here for any later call.
     */
    private HttpMethod method;

    public HttpRequest2(String url) {
        this(url, null);
    }

    public HttpRequest2(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public final String getUrl() {
        return url;
    }

    public int getTimeout() {
        return TIMEOUT_MS;
    }

    /**
     * Null by default, so getBody yields no body and the request goes out as GET unless a method
     * was given.
     */
    public Map getParams() {
        return null;
    }

    public Map getHeaders() {
        return Collections.emptyMap();
    }

    public String getCharset() {
        return CHARSET;
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=" + getCharset();
    }

    public byte[] getBody() {
        Map body = getParams();
        if (body != null && body.size() > 0) {
            return encodeForm(body, getCharset());

        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static byte[] encodeForm(Map source, String charset) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
                builder.append(URLEncoder.encode((String) entry.getKey(), charset));
                builder.append('=');
                builder.append(URLEncoder.encode((String) entry.getValue(), charset));
                builder.append('&');
            }
            return builder.toString().getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
    }

    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public final HttpResult doRequest(Void... args) {
        HttpURLConnection conn = null;
        int rc = -1;
        InputStream responseIn = null;
        try {
            URL parsedUrl = new URL(getUrl());
            conn = (HttpURLConnection)parsedUrl.openConnection();
            int timeout = getTimeout();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setDoInput(true);

            // The TLS hooks apply only to HTTPS connections, and only when they return non-null;
            // otherwise the connection keeps the platform defaults.
            if (conn instanceof HttpsURLConnection) {
                if ("https".equals(parsedUrl.getProtocol())) {
                    SSLSocketFactory sslSocketFactory = getSslSocketFactory();
                    if (sslSocketFactory != null) {
                        ((HttpsURLConnection)conn).setSSLSocketFactory(sslSocketFactory);
                    }
                    HostnameVerifier hostnameVerifier = getHostnameVerifier();
                    if (hostnameVerifier != null) {
                        ((HttpsURLConnection)conn).setHostnameVerifier(hostnameVerifier);
                    }
                }
            }

            Map headers = getHeaders();
            if (headers != null && !headers.isEmpty()) {
                // Each value is cast to String; a non-String value throws ClassCastException,
                // which ends up as a failure with code 3.
                for (String name : (Set<String>) headers.keySet()) {
                    conn.addRequestProperty(name, (String)headers.get(name));
                }
            }

            // Without an explicit method, a body means POST and no body means GET
            byte[] body = getBody();
            if (method == null) {
                method = body == null ? HttpRequest2.HttpMethod.GET : HttpRequest2.HttpMethod.POST;
            }

            switch (method) {

                case GET:
                    conn.setRequestMethod("GET");
                    break;

                case POST:
                    conn.setRequestMethod("POST");
                    // A POST without a body sends no Content-Type and writes nothing, while an
                    // explicit GET with params computes the body but never sends it.
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.addRequestProperty(CONTENT_TYPE_HEADER, getContentType());
                        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                        out.write(body);
                        out.close();
                    }
            }

            // Reading the status first lets the IOException handler below tell whether the server
            // answered at all.
            rc = conn.getResponseCode();
            try {
                responseIn = conn.getInputStream();
            } catch (IOException e) {
                responseIn = conn.getErrorStream();
            }
            return readResponse(rc, conn.getResponseMessage(), conn.getContentType(), conn.getContentEncoding(),
                conn.getContentLength(), responseIn);
        } catch (MalformedURLException e) {
            return HttpResult.failure(new PayException(0, "Bad URL " + getUrl(), e));
        } catch (SocketTimeoutException e) {
            return HttpResult.failure(new PayException(2, "socket timeout", e));
        } catch (ConnectTimeoutException e) {
            return HttpResult.failure(new PayException(2, "connect timeout", e));
        } catch (IOException e) {
            // rc still at -1 means no status line arrived, as with a refused connection; a status
            // with no stream, a 401 or 403, and any other status each map to their own code.
            if (rc < 0) {
                return HttpResult.failure(new PayException(1, e));
            }
            if (responseIn == null) {
                return HttpResult.failure(new PayException(3, e));
            }
            if (rc == 401 || rc == 403) {
                return HttpResult.failure(new PayException(5, e));
            }
            return HttpResult.failure(new PayException(4, e));
        } catch (PayException e) {
            return HttpResult.failure(e);
        } catch (Throwable e) {
            // Reached for non-2xx statuses, because readResponse throws a plain Exception, and for
            // runtime failures such as a bad header cast.
            return HttpResult.failure(new PayException(3, e));
        } finally {
            if (responseIn != null) {
                try {
                    responseIn.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public HttpResult readResponse(int status, String reason, String contentType, String contentEncoding,
                                      int length, InputStream in) throws Exception {
        if (status < 200 || status >= 300) {
            throw new Exception(status + ": " + reason);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int count;
        // The stream is read in 1 KB chunks until end of stream; length is not consulted, so
        // responses without a Content-Length are read in full too.
        while ((count = in.read(data)) >= 0) {
            out.write(data, 0, count);
        }
        return toResult(contentType, out.toByteArray(), contentEncoding);
    }

    public HttpResult toResult(String contentType, byte[] data, String contentEncoding)
        throws UnsupportedEncodingException, JSONException {
        // TODO 根据contentType进行适配
        String encoding = CHARSET;
        // The body is always decoded as UTF-8, whatever contentType or contentEncoding say.
        return createResult(contentType, new String(data, encoding));
    }

    public  HttpResult createResult(String contentType,String body)
        throws JSONException{
        // Returns null unless overridden, in which case doRequest reports a success whose value is
        // null.
        return null;
    }
}
