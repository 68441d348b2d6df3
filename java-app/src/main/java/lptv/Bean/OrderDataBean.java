/*
 * A Serializable order payload holding QR code entries, order details, the purchased package and a
 * pay-way number. Its nested beans carry the same JSON field names. With Gson, each JSON key maps
 * to a field of the same name, so renaming a field changes the key it reads. Keys missing from the
 * JSON leave int fields at 0 and object or list fields at null.
 */
package lptv.Bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDataBean implements Serializable {

    private List<QrurlsBean> qrurls;
    private OrdersinfoBean ordersinfo;
    /**
     * "package" is a Java keyword and cannot be a field name, so the annotation binds that JSON
     * key to packageX.
     */
    @SerializedName("package")
    private PackageBean packageX;
    /**
     * An absent key leaves this at 0, which cannot be told apart from an explicit 0.
     */
    private int payway;

    public List<QrurlsBean> getQrurls() {
        return qrurls;
    }

    public void setQrurls(List<QrurlsBean> qrurls) {
        this.qrurls = qrurls;
    }

    public OrdersinfoBean getOrdersinfo() {
        return ordersinfo;
    }

    public void setOrdersinfo(OrdersinfoBean ordersinfo) {
        this.ordersinfo = ordersinfo;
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

    /**
     * Every nested bean implements Serializable too, so the whole OrderDataBean can go through
     * Java serialization. A nested member that did not would make serialization fail.
     */
    public static class QrurlsBean implements Serializable {

        private String code_url;
        private int codetype;

        public String getCode_url() {
            return code_url;
        }

        public void setCode_url(String code_url) {
            this.code_url = code_url;
        }

        public int getCodetype() {
            return codetype;
        }

        public void setCodetype(int codetype) {
            this.codetype = codetype;
        }
    }

    /**
     * Order details. Prices are plain ints with no unit or scale applied in this class.
     */
    public static class OrdersinfoBean implements Serializable{

        private int packageid;
        private String orderscode;
        private String productname;
        private int ordersprice;
        private String ordersdesc;
        private String notifyurl;
        /**
         * The capital P is part of the field name, so Gson reads the JSON key "Pchannel", not
         * "pchannel". The setter's lowercase parameter name does not change that.
         */
        private String Pchannel;
        private int isautopayment;
        /**
         * The only public field in these beans. It is also readable and writable directly, besides
         * through getIsauto and setIsauto, and is kept apart from isautopayment.
         */
        public int isauto;

        public int getIsauto() {
            return isauto;
        }

        public void setIsauto(int isauto) {
            this.isauto = isauto;
        }

        public int getIsautopayment() {
            return isautopayment;
        }

        public void setIsautopayment(int isautopayment) {
            this.isautopayment = isautopayment;
        }

        public String getPchannel() {
            return Pchannel;
        }

        public void setPchannel(String pchannel) {
            Pchannel = pchannel;
        }

        public int getPackageid() {
            return packageid;
        }

        public void setPackageid(int packageid) {
            this.packageid = packageid;
        }

        public String getOrderscode() {
            return orderscode;
        }

        public void setOrderscode(String orderscode) {
            this.orderscode = orderscode;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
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

        public String getNotifyurl() {
            return notifyurl;
        }

        public void setNotifyurl(String notifyurl) {
            this.notifyurl = notifyurl;
        }
    }

    /**
     * The package purchased in the order. Its fields use snake_case names so that they match the
     * JSON keys directly.
     */
    public static class PackageBean implements Serializable {

        private String name;
        private int price;
        private int original_price;
        private int days;
        private int expired_at;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getExpired_at() {
            return expired_at;
        }

        public void setExpired_at(int expired_at) {
            this.expired_at = expired_at;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(int original_price) {
            this.original_price = original_price;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
