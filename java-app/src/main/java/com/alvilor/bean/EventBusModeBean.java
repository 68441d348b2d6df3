/*
 * Mutable holder for one string, which stays null until setTempStr is called.
 */
package com.alvilor.bean;

public class EventBusModeBean {
    String  tempStr;

    public  EventBusModeBean(){

    }

    public String getTempStr() {
        return tempStr;
    }

    public void setTempStr(String tempStr) {
        this.tempStr = tempStr;
    }
}
