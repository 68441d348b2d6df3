/*
 * Order result read from JSON by Gson, made of order details, a signature string, the bought
 * package, an int payway and a list of QR entries. The outer class and all three nested types
 * implement Serializable so the whole object graph can go through Java serialization. A new field
 * of a non-Serializable type would make writing the object throw NotSerializableException.
 */
package com.alvilor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDataBean implements Serializable {

    /**
     * Nested objects stay null when the JSON lacks their key, so these getters can return null.
     */
    private OrdersinfoBean ordersinfo;
    private String sign;
    /**
     * Java forbids a field named package, so the field is packageX and the annotation maps it to
     * the JSON key "package" in both directions.
     */
    @SerializedName("package")
    private PackageBean packageX;
    /**
     * Raw int copied from JSON; this class gives its values no meaning, and an absent key yields
     * 0.
     */
    private int payway;
    /**
     * Gson fills a List field with an ArrayList, which is Serializable; a list passed to the
     * setter must be Serializable too.
     */
    private List<QrurlsBean> qrurls;

    public OrdersinfoBean getOrdersinfo() {
        return ordersinfo;
    }

    public void setOrdersinfo(OrdersinfoBean ordersinfo) {
        this.ordersinfo = ordersinfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public PackageBean getPackageX() {
        return packageX;
    }

    public void setPackageX(PackageBean packageX) {
        this.packageX = packageX;
    }

    public int getPayway() {
        return payway;
    }

    public void setPayway(int payway) {
        this.payway = payway;
    }

    public List<QrurlsBean> getQrurls() {
        return qrurls;
    }

    public void setQrurls(List<QrurlsBean> qrurls) {
        this.qrurls = qrurls;
    }

    /**
     * Order details under the key "ordersinfo"; each field matches its JSON key exactly, case
     * included.
     */
    public static class OrdersinfoBean implements Serializable {

        private String orderscode;
        private String notifyurl;
        private int ordersprice;
        private String ordersdesc;
        private String productname;
        private int packageid;
        /**
         * The capital P means Gson only fills this field from the JSON key "Pchannel"; a key
         * "pchannel" would leave it null.
         */
        private String Pchannel;
        private int isautopayment;
        /**
         * Public, unlike its siblings, but Gson reads and writes it the same way as the private
         * fields.
         */
        public int isauto;

        public int getIsauto() {
            return isauto;
        }

        public void setIsauto(int isauto) {
            this.isauto = isauto;
        }

        public String getOrderscode() {
            return orderscode;
        }

        public void setOrderscode(String orderscode) {
            this.orderscode = orderscode;
        }

        public String getNotifyurl() {
            return notifyurl;
        }

        public void setNotifyurl(String notifyurl) {
            this.notifyurl = notifyurl;
        }

        public int getOrdersprice() {
            return ordersprice;
        }

        public void setOrdersprice(int ordersprice) {
            this.ordersprice = ordersprice;
        }

        public String getOrdersdesc() {
            return ordersdesc;
        }

        public void setOrdersdesc(String ordersdesc) {
            this.ordersdesc = ordersdesc;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public int getPackageid() {
            return packageid;
        }

        public void setPackageid(int packageid) {
            this.packageid = packageid;
        }

        public String getPchannel() {
            return Pchannel;
        }

        public void setPchannel(String Pchannel) {
            this.Pchannel = Pchannel;
        }

        public int getIsautopayment() {
            return isautopayment;
        }

        public void setIsautopayment(int isautopayment) {
            this.isautopayment = isautopayment;
        }
    }

    /**
     * Package details under the JSON key "package"; every number is an int, so a fractional or
     * out-of-range value makes Gson throw.
     */
    public static class PackageBean implements Serializable {

        private String name;
        private int price;
        private int original_price;
        /**
         * Held as an int, so parsing fails for any value above 2147483647.
         */
        private int expired_at;
        private int days;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(int original_price) {
            this.original_price = original_price;
        }

        public int getExpired_at() {
            return expired_at;
        }

        public void setExpired_at(int expired_at) {
            this.expired_at = expired_at;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }

    /**
     * One entry of qrurls, holding two URL strings, an int codetype and a voucher string; none is
     * validated here.
     */
    public static class QrurlsBean implements Serializable {

        private String code_url;
        private String code_url2;
        private int codetype;
        private String payVoucher;

        public String getCode_url() {
            return code_url;
        }

        public void setCode_url(String code_url) {
            this.code_url = code_url;
        }

        public String getCode_url2() {
            return code_url2;
        }

        public void setCode_url2(String code_url2) {
            this.code_url2 = code_url2;
        }

        public int getCodetype() {
            return codetype;
        }

        public void setCodetype(int codetype) {
            this.codetype = codetype;
        }

        public String getPayVoucher() {
            return payVoucher;
        }

        public void setPayVoucher(String payVoucher) {
            this.payVoucher = payVoucher;
        }
    }
}
