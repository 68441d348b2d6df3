/*
 * BaseParam subclass with no fields; its constructor does nothing.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

public class TopicParam extends BaseParam {

    public TopicParam() {
    }
}
