/*
 * Volley request that writes the whole response body to the file at filePath and reports the
 * outcome as a Boolean. The write happens in parseNetworkResponse, which Volley runs on a worker
 * thread, and deliverResponse then hands the result to the listener.
 */
package com.garlelin.libserver.version2.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;

public class FileRequest extends Request<Boolean> {

    // 成功回调的接口
    private final Response.Listener<Boolean> listener;

    // 文件保存路径
    private final String filePath;

    /**
     * @param url           网络接口请求的url
     * @param listener      回调
     * @param errorListener 错误回调
     */
    public FileRequest(int method, String url, String filePath,
                       Response.Listener<Boolean> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void deliverResponse(Boolean response) {
        listener.onResponse(response);
    }

    @Override
    public Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        // Any exception while opening or writing the file is caught and still yields
        // Response.success(false), so write failures reach the listener as false rather than the
        // error listener.
        boolean success = false;
        try {
            // FileOutputStream replaces any existing file at this path.
            FileOutputStream fos = new FileOutputStream(filePath);
            ByteArrayInputStream bais = new ByteArrayInputStream(response.data);
            // Copies in 4096-byte chunks; a 10000-byte body, for example, is written as 4096, 4096
            // and 1808 bytes.
            byte[] buf = new byte[4096];
            int len = -1;
            while ((len = bais.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            fos.close();
            bais.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Response.success(success, HttpHeaderParser.parseCacheHeaders(response));
    }

    public FileRequest(String url, String filePath,
                       Response.Listener<Boolean> listener, Response.ErrorListener errorListener) {
        // Defaults the method to GET.
        this(Request.Method.GET, url, filePath, listener, errorListener);
    }
}
