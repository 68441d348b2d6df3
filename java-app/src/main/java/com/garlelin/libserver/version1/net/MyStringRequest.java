/*
 * Volley string request that decodes the body with the charset named in the Content-Type header,
 * falling back to UTF-8. parseNetworkResponse gets the name from parseCharset, builds the string
 * and attaches cache headers from HttpHeaderParser.
 */
package com.garlelin.libserver.version1.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class MyStringRequest extends StringRequest {

    public MyStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public MyStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    private String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Index 0 is skipped because it holds the media type; for example "text/html;
            // charset=ISO-8859-1" yields " charset=ISO-8859-1", which is trimmed and split on "="
            // to return "ISO-8859-1".
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    // The match is case-sensitive, and the header lookup uses that exact key, so
                    // other spellings fall through to UTF-8.
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        return "UTF-8";
    }

    /**
     * 按Content-Type中的charset解析服务器返回的原始数据，默认UTF-8
     */
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Reached when the JVM does not know the charset name; this decodes with the platform
            // default charset, not UTF-8.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
