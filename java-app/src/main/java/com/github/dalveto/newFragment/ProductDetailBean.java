/*
 * Holds the product detail that DataFactory builds from the response JSON and ProDetailActivity
 * displays. Prices are integers that the activity divides by 100. The images list drives the
 * gallery, and qrcode is the text encoded into the on-screen QR image.
 */
package com.github.dalveto.newFragment;

import java.util.List;

public class ProductDetailBean {

    private String name;
    /**
     * Whole units that ProDetailActivity divides by 100 for display, like price below; 2500 is
     * shown as 25.00.
     */
    private int originalprice;
    private int price;
    private String code;
    private String qrcode;
    private String usersQrcode;
    private List<String> images;


    public String getCode() {
        return code;
    }

    public List<String> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public int getOriginalprice() {
        return originalprice;
    }

    public int getPrice() {
        return price;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getUsersQrcode() {
        return usersQrcode;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalprice(int originalprice) {
        this.originalprice = originalprice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setUsersQrcode(String usersQrcode) {
        this.usersQrcode = usersQrcode;
    }
}
