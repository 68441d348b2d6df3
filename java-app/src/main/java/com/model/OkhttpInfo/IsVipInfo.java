/*
 * Response whose data holds one int flag, read through getIsvip.
 */
package com.model.OkhttpInfo;

public class IsVipInfo extends BaseInfo<IsVipInfo.DataBean> {
    public static class DataBean {
        private int isvip;

        public int getIsvip() {
            return isvip;
        }
    }
}
