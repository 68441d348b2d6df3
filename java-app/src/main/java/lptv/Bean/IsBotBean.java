/*
 * Holds two int values, istrue and maxtrue, each read and written through a plain getter and
 * setter.
 */
package lptv.bean;

public class IsBotBean {


    private boolean ispay;


    private int istrue;
    private int maxtrue;

    public int getMaxtrue() {
        return maxtrue;
    }

    public void setMaxtrue(int maxtrue) {
        this.maxtrue = maxtrue;
    }





    public int getIstuer() {
        return istrue;
    }

    /**
     * Stores the given value in istrue, which getIstuer returns.
     */
    public void setIstuer(int credittime) {
        this.istrue = credittime;
    }

}
