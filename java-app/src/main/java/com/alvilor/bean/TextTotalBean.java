/*
 * Wraps a single string value, set at construction and replaceable through the setter; nothing
 * here parses or checks it.
 */
package com.alvilor.bean;

public class TextTotalBean {
    String textTotal;

    public TextTotalBean(String textTotal) {
        this.textTotal = textTotal;
    }

    public String getTextTotal() {
        return textTotal;
    }

    public void setTextTotal(String textTotal) {
        this.textTotal = textTotal;
    }
}
