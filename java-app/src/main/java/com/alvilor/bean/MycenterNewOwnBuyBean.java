/*
 * Immutable-by-constructor bundle of a package DataBean, a PayQrcodeInfo response and a phone
 * string. The three are set together through the constructor and can be replaced one by one
 * through the setters.
 */
package com.alvilor.bean;

import com.model.OkhttpInfo.PayQrcodeInfo;

public class MycenterNewOwnBuyBean {
    PayQrcodeInfo response;
    String phone;
    PackageInformationBean.PackagesBean.DataBean dataBean;

    /**
     * Argument order is dataBean, response, phone, which differs from the field declaration order
     * above.
     */
    public MycenterNewOwnBuyBean(PackageInformationBean.PackagesBean.DataBean dataBean, PayQrcodeInfo response, String phone) {
        this.dataBean = dataBean;
        this.response = response;
        this.phone = phone;
    }

    public PackageInformationBean.PackagesBean.DataBean getDataBean() {
        return dataBean;
    }

    public String getPhone() {
        return phone;
    }

    public PayQrcodeInfo getResponse() {
        return response;
    }

    public void setDataBean(PackageInformationBean.PackagesBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResponse(PayQrcodeInfo response) {
        this.response = response;
    }
}
