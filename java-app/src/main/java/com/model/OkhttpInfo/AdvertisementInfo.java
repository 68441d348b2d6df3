/*
 * Response whose data is a single object holding one image string.
 */
package com.model.OkhttpInfo;

public class AdvertisementInfo extends BaseInfo<AdvertisementInfo.DataBean> {
    public static class DataBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
