/*
 * Bundles an id string, two boolean flags and a package DataBean. All four are set through the
 * constructor and can be changed through the setters.
 */
package com.alvilor.bean;

public class OrderGenerationBean {
    PackageInformationBean.PackagesBean.DataBean dataBean;
    boolean aBoolean;
        String id;
     boolean keyboolean;
    /**
     * The two boolean parameters share a type, so swapping aBoolean and keyboolean at a call site
     * still compiles. Check positions against this order: id, aBoolean, dataBean, keyboolean.
     */
    public OrderGenerationBean( String id,boolean aBoolean, PackageInformationBean.PackagesBean.DataBean dataBean,boolean keyboolean){
        this.id =id;
        this.aBoolean=aBoolean;
        this.dataBean=dataBean;
        this.keyboolean =keyboolean;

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

    public String getId(){
        return id;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
