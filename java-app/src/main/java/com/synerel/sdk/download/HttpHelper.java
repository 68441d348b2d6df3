/*
 * Builds one HTTP request over HttpURLConnection, sends it, and reads back the response. The url,
 * mode, header and body calls store their values in fields. send then opens a fresh connection
 * from those fields, and the response accessors query that connection. Most accessors return null,
 * 0, -1 or false until send has run. getBody and getBodyAsString pick the success or error stream
 * by isSuccessful and unwrap gzip or deflate encoding. getBodyAsString also closes the helper.
 * Stored headers and body stay on the instance and are sent again by every later send.
 */
package com.synerel.sdk.download;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpHelper {
    /**
     * Milliseconds passed to setConnectTimeout in send; READ_TIMEOUT feeds setReadTimeout the same
     * way.
     */
    private static final int CONNECTION_TIMEOUT = 10000;

    /**
     * The four mode values 0 to 3 are matched by the switch in send, which picks the method and
     * any X-OP header.
     */
    public static final int CREATE_MODE = 0;

    public static final int DELETE_MODE = 3;

    public static final int READ_MODE = 1;

    private static final int READ_TIMEOUT = 10000;

    public static final int UPDATE_MODE = 2;

    /**
     * Null until the first send; each send disconnects and replaces it.
     */
    private HttpURLConnection connection;

    /**
     * Created lazily by header() and applied after the mode's own properties in send, so a stored
     * X-OP replaces the one the mode added.
     */
    private Map<String, String> headerValues;

    /**
     * Holds the whole request body in memory; send writes it only when it holds at least one byte.
     */
    private ByteArrayOutputStream inputBuffer;

    private int mode;

    private URL url;

    public HttpHelper() {
    }

    private void ensureHeaderValuesNotNull() {
        if (headerValues == null) {
            headerValues = new HashMap<String, String>();
        }
    }

    /**
     * Reads the stream to its end in 512-byte chunks into a new buffer, replacing any earlier
     * body, then closes the stream. An IOException mid-read is printed, and the bytes read so far
     * become the body.
     */
    public HttpHelper body(InputStream inputStream) {
        inputBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int offset = 0;
        try {
            while ((offset = inputStream.read(buffer)) > -1) {
                inputBuffer.write(buffer, 0, offset);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return this;
    }

    /**
     * close the connection
     */
    public void close() {
        if (inputBuffer != null) {
            try {
                inputBuffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The connection field is not cleared here, so isConnected still reports true afterwards.
        if (connection != null) {
            connection.disconnect();
        }
    }

    public HttpHelper createMode() {
        return mode(CREATE_MODE);
    }

    public HttpHelper deleteMode() {
        return mode(DELETE_MODE);
    }

    /**
     * The caller owns the returned stream and must close it. For codes outside 200 to 399 the
     * error stream is used, so the server's error body can still be read.
     */
    public InputStream getBody() throws IOException {
        String enc = null;
        if (connection != null) {
            enc = connection.getContentEncoding();

            if (isSuccessful()) {
                if ("gzip".equals(enc)) {
                    return new GZIPInputStream(connection.getInputStream());
                } else if ("deflate".equals(enc)) {
                    return new InflaterInputStream(connection.getInputStream());
                } else {
                    return connection.getInputStream();
                }
            } else {
                if ("gzip".equals(enc)) {
                    return new GZIPInputStream(connection.getErrorStream());
                } else if ("deflate".equals(enc)) {
                    return new InflaterInputStream(connection.getErrorStream());
                } else {
                    return connection.getErrorStream();
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Decodes the body with the charset from Content-Type, defaulting to UTF-8. It returns null
     * with no connection, with no error stream, or when reading fails. The finally block closes
     * the helper even on the early return, so the body can be read once per send.
     */
    public String getBodyAsString() {
        InputStream is = null;
        InputStreamReader isr = null;
        String rs = null;
        if (connection != null) {
            try {
                String enc = connection.getContentEncoding();
                String contentType = getContentType(connection.getContentType());
                if (isSuccessful()) {
                    if ("gzip".equals(enc)) {
                        isr = new InputStreamReader(new GZIPInputStream(connection.getInputStream()), contentType);
                    } else if ("deflate".equals(enc)) {
                        isr = new InputStreamReader(new InflaterInputStream(connection.getInputStream()), contentType);
                    } else {
                        isr = new InputStreamReader(connection.getInputStream(), contentType);
                    }
                } else {
                    // The error stream can be null when the server sent no error body, so it is
                    // checked before any decoder wraps it.
                    if ((is = connection.getErrorStream()) == null) {
                        return null;
                    }
                    if ("gzip".equals(enc)) {
                        isr = new InputStreamReader(new GZIPInputStream(is), contentType);
                    } else if ("deflate".equals(enc)) {
                        isr = new InputStreamReader(new InflaterInputStream(is), contentType);
                    } else {
                        isr = new InputStreamReader(is, contentType);
                    }
                }

                StringBuilder sb = new StringBuilder();
                char[] buffer = new char[1024];
                int offset = 0;
                while ((offset = isr.read(buffer)) > -1) {
                    sb.append(buffer, 0, offset);
                }
                rs = sb.toString();
            } catch (UnsupportedEncodingException e) {
            } catch (IOException e) {
            } finally {
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException e) {
                    }
                }
                // Disconnects the connection, so another body read needs a new send.
                this.close();
            }
        } else {
            return null;
        }
        return rs;
    }

    public String getContentEncoding() {
        return connection != null ? connection.getContentEncoding() : null;
    }

    public int getContentLength() {
        // Returns 0 when nothing was sent; the connection itself reports -1 when the length is
        // unknown.
        return connection != null ? connection.getContentLength() : 0;
    }

    public String getContentType() {
        return connection != null ? connection.getContentType() : null;
    }

    public String getETag() {
        return connection != null ? connection.getHeaderField("Etag") : null;
    }

    public String getHeader(String name) {
        return connection != null ? connection.getHeaderField(name) : null;
    }

    public String getLastModified() {
        return connection != null ? connection.getHeaderField("Last-Modified") : null;
    }

    public int getResponseCode() throws IOException {
        // Returns -1 before send; HttpURLConnection also gives -1 when the response is not valid
        // HTTP.
        return connection != null ? connection.getResponseCode() : -1;
    }

    public HttpHelper header(String name, String value) {
        ensureHeaderValuesNotNull();
        headerValues.put(name, value);
        return this;
    }

    public boolean isConnected() {
        return connection != null;
    }

    /**
     * True only for a 304 response, and any failure counts as false. send adds no conditional
     * headers itself, so a 304 relies on ones set through header(), such as If-None-Match carrying
     * a value from getETag.
     */
    public boolean isLatest() {
        if (connection != null) {
            try {
                return connection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED;
            } catch (Exception e) {

            }
        }

        return false;
    }

    public boolean isSuccessful() {
        if (connection != null) {
            try {
                int responseCode = connection.getResponseCode();
                // Any code from 200 to 399 counts as success. For example, 304 or 302 routes body
                // reads to the input stream rather than the error stream.
                return (responseCode >= 200 && responseCode < 400)
                        || (connection.getUseCaches() && responseCode == -1);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public HttpHelper mode(int mode) {
        // The remainder keeps positive values in range; for example, 6 becomes 2 (update). A
        // negative value such as -1 stays -1, matches no case in send, and the connection keeps
        // its default GET method.
        this.mode = mode % 4;
        return this;
    }

    public HttpHelper readMode() {
        return mode(READ_MODE);
    }

    /**
     * The steps must run in this order: method, headers and timeouts are set before the body is
     * written, because opening the output stream commits the request.
     */
    public void send() throws IOException {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        // A null URL or one without a host fails here, before any network work.
        if (this.url == null || this.url.getHost() == null) {
            throw new MalformedURLException();
        }
        // The cast requires an http or https URL; other schemes produce a connection of a
        // different class.
        connection = (HttpURLConnection) this.url.openConnection();
        connection.setUseCaches(false);
        connection.setConnectTimeout(CONNECTION_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        switch (mode) {
            case CREATE_MODE:
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                break;
            case READ_MODE:
                connection.setRequestMethod("GET");
                break;
            case UPDATE_MODE:
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.addRequestProperty("X-OP", "Update");
                break;
            case DELETE_MODE:
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.addRequestProperty("X-OP", "Delete");
                break;
        }

        if (this.headerValues != null) {
            for (String key : this.headerValues.keySet()) {
                connection.setRequestProperty(key, this.headerValues.get(key));
            }
        }

        // Redirects are followed automatically, so the response codes seen here are normally the
        // final target's.
        connection.setInstanceFollowRedirects(true);
        if (this.inputBuffer != null && this.inputBuffer.size() > 0) {
            byte[] body = this.inputBuffer.toByteArray();
            connection.getOutputStream().write(body, 0, body.length);
            connection.getOutputStream().flush();
            connection.getOutputStream().close();
        }

        // For requests without a body this starts the exchange; after a body write the connection
        // is already open and this has no further effect.
        connection.connect();
    }

    public HttpHelper updateMode() {
        return mode(UPDATE_MODE);
    }

    public HttpHelper url(String url) throws MalformedURLException {
        // A null string leaves the previous URL in place; a badly formed one throws
        // MalformedURLException.
        if (url != null) {
            this.url = new URL(url);
        }
        return this;
    }

    public HttpHelper(int i) {
    }

    /**
     * Accepts null, which send then rejects with MalformedURLException.
     */
    public HttpHelper url(URL url) {
        this.url = url;
        return this;
    }

    /**
     * Returns the charset parameter of a Content-Type value, not the type. The prefix match
     * ignores case, and the last charset= part wins. For example, "text/html; Charset=ISO-8859-1"
     * gives "ISO-8859-1", while "text/plain" or a bare "charset=" gives UTF-8.
     */
    private String getContentType(String contentType) {
        String charset = "UTF-8";
        if (contentType != null) {
            String[] content = contentType.split(";");
            for (String s : content) {
                s = s.trim();
                if (s.toLowerCase().startsWith("charset=")) {
                    charset = s.substring("charset=".length());
                }
            }
        }

        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }

        return charset;
    }
}
