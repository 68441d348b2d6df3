/*
 * Response for a payment QR request. Its data holds an untyped orders info, a pay way code, the
 * purchased package (name, days, expiry) and a list of QR entries, each a code type with two
 * addresses. The JSON key "package" is mapped to packageX because package is a reserved word in
 * Java.
 */
package com.model.OkhttpInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayQrcodeInfo extends BaseInfo<PayQrcodeInfo.DataBean> {
    public static class DataBean {
        /**
         * Declared as Object, so whatever structure the server sends here arrives untyped and must
         * be cast by the reader.
         */
        private Object ordersInfo;
        private int payway;
        @SerializedName("package")
        private PackageBean packageX;
        private List<QrurlsBean> qrurls;

        public Object getOrdersInfo() {
            return ordersInfo;
        }

        public int getPayway() {
            return payway;
        }

        public PackageBean getPackageX() {
            return packageX;
        }

        public List<QrurlsBean> getQrurls() {
            return qrurls;
        }

        public static class PackageBean {
            private String name;
            private int days;
            /**
             * Held as a long, so values beyond the int range still fit.
             */
            private long expired_at;

            public String getName() {
                return name;
            }

            public int getDays() {
                return days;
            }

            public long getExpired_at() {
                return expired_at;
            }
        }

        /**
         * One pay way: codetype and its addresses.
         */
        public static class QrurlsBean {
            private int codetype;
            private String code_url;
            private String code_url2;

            public int getCodetype() {
                return codetype;
            }

            public String getCode_url() {
                return code_url;
            }

            public String getCode_url2() {
                return code_url2;
            }
        }
    }
}
