/*
 * Bundles the clicked package item, the QR code response and a phone number into one object. The
 * constructor sets all three together, and each can be replaced later through its setter.
 */
package lptv.bean;

import com.model.OkhttpInfo.PayQrcodeInfo;

public class MycenterNewOwnBuyBean {
    //传入点击的item
    PackageInformationBean.PackagesBean.DataBean dataBean;

    //获取二维码
    PayQrcodeInfo response;

    //传入手机号
    String phone;




    /**
     * Stores the three references as given; none of them is checked for null.
     */
    public MycenterNewOwnBuyBean(PackageInformationBean.PackagesBean.DataBean dataBean, PayQrcodeInfo response, String phone) {
        this.dataBean = dataBean;
        this.response = response;
        this.phone = phone;
    }

    public PackageInformationBean.PackagesBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(PackageInformationBean.PackagesBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public PayQrcodeInfo getResponse() {
        return response;
    }

    public void setResponse(PayQrcodeInfo response) {
        this.response = response;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
