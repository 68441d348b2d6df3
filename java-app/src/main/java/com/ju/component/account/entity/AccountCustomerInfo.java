/*
 * Holds an account's profile together with its login session data, which sits in a nested
 * AccountSecretEntity. The annotation lets the JSON mapper use non-private fields directly and
 * reach private ones through their getters and setters. Getters that read the nested entity return
 * "" or 0 when the entity or the value is missing, and only getCustomerInfo creates that entity.
 * The getters for headerUrl, nickName and mobilePhone also turn null into "".
 */
package com.ju.component.account.entity;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * 账户bean数据类：
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AccountCustomerInfo implements Serializable {
    private static final long serialVersionUID = 2435778660357285309L;
    public final static String INVALID_STRING = "";
    public static final String INVALID_NULL = "null";
    public static final int INVALIDE_NUM = 0;

    public static final String REPLY_LOGIN = "0";//已登录
    public static final String REPLY_ERROR = "1";//传入的token和appid为空或为非法字符
    public static final String REPLY_ANOY = "2";//appId已经成功然后以匿名用户登录
    public static final String REPLY_OFFLINE = "3";//离线错误

    public String loginName;        //登录用户名

    public static class RefreshType {
        public static final int TYPE_ALL = 1;
        public static final int TYPE_SECRET = 2;
        public static final int TYPE_DETAIL = 3;
    }

    /*账户详情*/
    public String customerPicId;    //头像id
    public String customerPicUrl;   //头像http文件路径
    public long birthday;   //生日
    public String birthdayExt;
    /**
     * The default -1 survives parsing only when the JSON leaves sex out.
     */
    public int sex = -1;       //0为女，1为男 -1:未知
    public String phone;    //固定电话
    public String email;
    public int emailChecked;  //1: 标记邮箱已验证；0：未验证(包括未绑定)；2：邮箱已绑定，但未验证
    public String address;  //地址
    public String zipCode;  //邮编
    public long idType;     //证件类型
    public String idNumber; //证件号码
    public String deviceName;   //设备名称
    public boolean isDetailInfoValid; //详情数据是否有效
    public boolean isOnlineData;    //刷新的是否是网络数据；由于有保存到本地可能是临时的

    //用于登录使用,是否为子账号登录(是)
    public Boolean isUseSubPin = true;
    //用户注册类型
    public Integer registType = 0;

    /**
     * Stays null until it is set or until getCustomerInfo is called. Every other getter reads this
     * field without creating it and falls back to "" or 0.
     */
    private AccountSecretEntity customerInfo;
    /***************合并用户信息******************/
    private String headerUrl;//头像的路径
    private String nickName;//昵称
    private String mobilePhone;
    private int mobilePhoneChecked;

    /**
     * Never returns null. The first call on an unset field stores a new AccountSecretEntity, so
     * later reads and the JSON mapper share that same object.
     */
    public AccountSecretEntity getCustomerInfo() {
        if (null == customerInfo) {
            customerInfo = new AccountSecretEntity();
        }
        return customerInfo;
    }

    /**
     * Returns the nested subscriberId, or "" when the entity is unset or the id is null or empty.
     * The string getters below follow the same pattern.
     */
    public String getSubscriberId() {
        if (customerInfo != null) {
            if (!TextUtils.isEmpty(customerInfo.subscriberId)) {
                return customerInfo.subscriberId;
            }
        }
        return "";
    }

    public String getName() {
        if (customerInfo != null) {
            if (!TextUtils.isEmpty(customerInfo.name)) {
                return customerInfo.name;
            }
        }
        return "";
    }
    public String getCustomerId() {
        if (customerInfo != null) {
            if (!TextUtils.isEmpty(customerInfo.customerId)) {
                return customerInfo.customerId;
            }
        }
        return "";
    }

    public String getToken() {
        if(null != customerInfo) {
            if (!TextUtils.isEmpty(customerInfo.token)) {
                return customerInfo.token;
            }
        }
        return "";
    }

    /**
     * Gives 0 when the entity is unset. Otherwise it gives the stored validTime, which can itself
     * be 0.
     */
    public int getValidTime(){
        if(null != customerInfo){
            return customerInfo.validTime;
        }
        return 0;
    }

    public String getErrCode() {
        if (customerInfo != null) {
            if (!TextUtils.isEmpty(customerInfo.errCode)) {
                return customerInfo.errCode;
            }
        }
        return "";
    }
    public String getReply() {
        if (customerInfo != null) {
            if (!TextUtils.isEmpty(customerInfo.reply)) {
                return customerInfo.reply;
            }
        }
        return "";
    }
    public String getErrDesc() {
        if (customerInfo != null) {
            if (!TextUtils.isEmpty(customerInfo.errDesc)) {
                return customerInfo.errDesc;
            }
        }
        return "";
    }

    /**
     * Returns the nested loginTime as a long, or 0 when no entity is set.
     */
    public long getLoginTime() {
        if (customerInfo != null) {
            return customerInfo.loginTime;

        }
        return 0;
    }


    /**
     * Accepts null, which the JSON mapper passes when customerInfo is not an object.
     * getCustomerInfo then replaces it with an empty entity on the next call.
     */
    public void setCustomerInfo(AccountSecretEntity customerInfo) {
        this.customerInfo = customerInfo;
    }

    /**
     * Null and empty both become "", so neither callers nor the JSON mapper ever see null here.
     */
    public String getHeaderUrl() {
        if (!TextUtils.isEmpty(headerUrl)) {
            return headerUrl;
        }
        return "";
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getNickName() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return "";
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * A plain int that is 0 until set and is always written by the JSON mapper.
     */
    public int getMobilePhoneChecked() {
        return mobilePhoneChecked;
    }

    public void setMobilePhoneChecked(int mobilePhoneChecked) {
        this.mobilePhoneChecked = mobilePhoneChecked;
    }

    public String getMobilePhone() {
        if (!TextUtils.isEmpty(mobilePhone)) {
            return mobilePhone;
        }
        return "";
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Lists only the nested entity and the private merged fields and leaves out public fields such
     * as loginName. Unset values print as null because this reads the fields directly, not through
     * the getters.
     */
    @Override
    public String toString() {
        return "AccountCustomerInfo{" +
                "customerInfo=" + customerInfo +
                ", nickName='" + nickName + '\'' +
                ", headerUrl='" + headerUrl + '\'' +
                ", mobilePhoneChecked=" + mobilePhoneChecked +
                ", mobilePhone='" + mobilePhone + '\'' +
                '}';
    }
}
