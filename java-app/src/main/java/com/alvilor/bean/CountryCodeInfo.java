/*
 * Holds one country entry with English and Chinese names and a dialing prefix, set and read only
 * through accessors.
 */
package com.alvilor.bean;

public class CountryCodeInfo {

    /**
     * engname : Antigua and Barbuda
     * chname : 安提瓜和巴布达
     * prefixcode : 1-268
     */

    private String engname;
    private String chname;
    /**
     * Must stay a String, because prefixes such as 1-268 contain a hyphen.
     */
    private String prefixcode;

    public String getChname() {
        return chname;
    }

    public String getEngname() {
        return engname;
    }

    public String getPrefixcode() {
        return prefixcode;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public void setEngname(String engname) {
        this.engname = engname;
    }

    public void setPrefixcode(String prefixcode) {
        this.prefixcode = prefixcode;
    }
}
