package com.pc.chbase.api;

import com.androidquery.callback.AjaxCallback;

import java.util.Map;

/** An AQuery callback that sends the given headers with its request. */
public class ExtAjaxCallback<T> extends AjaxCallback<T> {
    public ExtAjaxCallback(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                header(e.getKey(), e.getValue());
            }
        }
    }
}
