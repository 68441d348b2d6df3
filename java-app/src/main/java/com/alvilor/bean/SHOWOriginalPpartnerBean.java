/*
 * Wraps one boolean, set at construction and changed with setSHOWOriginalPpartnerBean.
 */
package com.alvilor.bean;

public class SHOWOriginalPpartnerBean {
     /**
      * Package-private, so classes in com.alvilor.bean can read it without the getter.
      */
     boolean isSHOWOriginalPpartnerBean;

    public SHOWOriginalPpartnerBean(boolean isSHOWOriginalPpartnerBean) {
        this.isSHOWOriginalPpartnerBean = isSHOWOriginalPpartnerBean;
    }

    public boolean isSHOWOriginalPpartnerBean() {
        return isSHOWOriginalPpartnerBean;
    }

    public void setSHOWOriginalPpartnerBean(boolean SHOWOriginalPpartnerBean) {
        isSHOWOriginalPpartnerBean = SHOWOriginalPpartnerBean;
    }
}
