/*
 * BaseParam subclass adding integer page and per_page, both 0 by default.
 */
package com.model.request;

import com.pc.chbase.api.BaseParam;

public class BuyVipParam extends BaseParam {
    public int page;
    public int per_page;
}
