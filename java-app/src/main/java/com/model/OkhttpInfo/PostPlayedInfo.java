/*
 * Response whose data is one object holding a single image string.
 */
package com.model.OkhttpInfo;

public class PostPlayedInfo extends BaseInfo<PostPlayedInfo.DataBean> {
    public static class DataBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
