/*
 * Plain holder whose accessors getIstuer and setIstuer read and write the field istrue, and
 * getMaxtrue and setMaxtrue the field maxtrue.
 */
package com.alvilor.bean;

public class IsBotBean {

    private int istrue;
    private int maxtrue;
    private boolean ispay;



    public int getIstuer() {
        return istrue;
    }

    public void setIstuer(int istrue) {
        this.istrue = istrue;
    }

    public int getMaxtrue() {
        return maxtrue;
    }

    public void setMaxtrue(int maxtrue) {
        this.maxtrue = maxtrue;
    }
}
