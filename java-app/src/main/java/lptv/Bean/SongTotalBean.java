/*
 * Wraps one int total, set by the constructor and then read or replaced through its getter and
 * setter.
 */
package lptv.bean;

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
