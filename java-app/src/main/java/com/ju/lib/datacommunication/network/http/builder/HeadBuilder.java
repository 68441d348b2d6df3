/*
 * Query builder whose getTypeObject returns itself, so inherited chain calls keep the HeadBuilder
 * type.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;

public final class HeadBuilder extends QueryBuilder<HeadBuilder> {

    public HeadBuilder(HiHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public HeadBuilder getTypeObject() {
        return this;
    }
}
