/*
 * Reads the whole response body as a String, so subclasses only implement onResponse and
 * onFailure. A null string is reported as failure code 1002.
 */
package com.ju.lib.datacommunication.network.http.core.callback;

import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;

public abstract class StringCallback extends AbstractCallback<String> {
    @Override
    public final String parse(HiResponse hiResponse) throws HttpException {
        return hiResponse.getBody().string();
    }
}
