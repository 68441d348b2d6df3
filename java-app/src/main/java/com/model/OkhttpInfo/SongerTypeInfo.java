/*
 * Response whose data is a list of entries, each with an image address string and a type name
 * string.
 */
package com.model.OkhttpInfo;

import java.util.List;

public class SongerTypeInfo extends BaseInfo<List<SongerTypeInfo.DataBean>> {
    public static class DataBean {
        private String singtypeimgurl;
        private String singetypename;

        public String getSingtypeimgurl() {
            return singtypeimgurl;
        }

        public String getSingetypename() {
            return singetypename;
        }
    }
}
