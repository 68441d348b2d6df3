/*
 * Response for a store listing: a status code and message, both strings, plus a list of items.
 */
package com.model.OkhttpInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreListInfo {
    public String status_code;
    public String msg;
    public ArrayList<StroeDataInfo> data;

    /**
     * Items are Serializable; the outer class is not.
     */
    public static class StroeDataInfo implements Serializable {
        public String code;
        public String name;
        public String listimg;
        public String qrcode;
        public String goodsbusiness;
        public int price;
        public int originalprice;
    }
}
