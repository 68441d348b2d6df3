/*
 * Query builder whose getTypeObject returns itself, so inherited chain calls keep the GetBuilder
 * type.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;

public final class GetBuilder extends QueryBuilder<GetBuilder> {
    public GetBuilder(HiHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public GetBuilder getTypeObject() {
        return this;
    }
}
