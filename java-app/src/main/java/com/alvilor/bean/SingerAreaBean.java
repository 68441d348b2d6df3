/*
 * Serializable holder for the strings singtypeimgurl and singetypename. Both fields are Strings,
 * so Java serialization needs nothing more.
 */
package com.alvilor.bean;

import java.io.Serializable;

public class SingerAreaBean implements Serializable {
    private String singtypeimgurl;
    private String singetypename;

    public String getSingetypename() {
        return singetypename;
    }

    public void setSingetypename(String singetypename) {
        this.singetypename = singetypename;
    }

    public String getSingtypeimgurl() {
        return singtypeimgurl;
    }

    public void setSingtypeimgurl(String singtypeimgurl) {
        this.singtypeimgurl = singtypeimgurl;
    }
}
