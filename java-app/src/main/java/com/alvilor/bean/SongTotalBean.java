/*
 * Wraps a single int set at construction; code in the same package may also access the field
 * directly.
 */
package com.alvilor.bean;

public class SongTotalBean {
    int textTotal;

    public SongTotalBean(int textTotal) {
        this.textTotal = textTotal;
    }

    public int getTextTotal() {
        return textTotal;
    }

    public void setTextTotal(int textTotal) {
        this.textTotal = textTotal;
    }
}
