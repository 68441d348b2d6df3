/*
 * Holds a singer type name and its image URL as two Serializable string fields.
 * SingerAreaBeanBuilder fills them with Gson, which matches each field by its exact name.
 */
package lptv.bean;

import java.io.Serializable;

public class SingerAreaBean implements Serializable {

    private String singetypename;
    private String singtypeimgurl;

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
