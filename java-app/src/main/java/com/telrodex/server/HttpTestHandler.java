/*
 * Answers every request routed to it with status 200 and a JSON body in which msg is "success",
 * status_code is 200 and data is the file list passed in.
 */
package com.telrodex.server;

import com.google.gson.Gson;
import com.pc.chbase.api.BaseResult;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * 用于测试的handler
 */
public class HttpTestHandler implements HttpRequestHandler {
    private String webRoot = null;
    private final List<String> filelist;

    public HttpTestHandler(String webRoot, List<String> filelist) {
        super();
        this.webRoot = webRoot;
        this.filelist = filelist;
    }

    @Override
    public void handle(final HttpRequest request, final HttpResponse response,
            final HttpContext context) throws HttpException, IOException {
        response.setStatusCode(HttpStatus.SC_OK);
        Gson gson = new Gson();
        BaseResult<List<String>> baseResult = new BaseResult<>();
        baseResult.msg = "success";
        baseResult.status_code = 200;
        // This is the same list object the server built while scanning, serialized fresh on each
        // request.
        baseResult.data = filelist;
        String result = gson.toJson(baseResult);
        // UTF-8 keeps non-ASCII file names intact in the JSON body.
        StringEntity entity = new StringEntity(result, "UTF-8");
        response.setEntity(entity);
    }
}
