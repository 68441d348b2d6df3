/*
 * Wraps a single boolean flag, set in the constructor and then read or changed through its getter
 * and setter.
 */
package lptv.bean;

public class SHOWOriginalPpartnerBean {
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
