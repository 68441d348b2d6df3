/*
 * Carries an id string, two flags named aBoolean and keyboolean, and the selected package item.
 * The constructor sets all four at once, and each is exposed through a getter and setter.
 */
package lptv.bean;

public class OrderGenerationBean {
    String id;
    boolean aBoolean;
    PackageInformationBean.PackagesBean.DataBean dataBean;
    boolean keyboolean;


    /**
     * Takes the four values in field order (id, aBoolean, dataBean, keyboolean) and validates none
     * of them.
     */
    public OrderGenerationBean(String id, boolean aBoolean, PackageInformationBean.PackagesBean.DataBean dataBean, boolean keyboolean) {
        this.id = id;
        this.aBoolean = aBoolean;
        this.dataBean = dataBean;
        this.keyboolean = keyboolean;
    }

    public boolean isKeyboolean() {
        return keyboolean;
    }

    public void setKeyboolean(boolean keyboolean) {
        this.keyboolean = keyboolean;
    }

    public PackageInformationBean.PackagesBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(PackageInformationBean.PackagesBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
