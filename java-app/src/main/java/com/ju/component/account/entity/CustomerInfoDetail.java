/*
 * Holds a customer's profile as private fields with getters only and no setters or constructor
 * arguments. Only code that writes the fields directly, such as a reflective JSON parser, can fill
 * it. Strings and the boxed fields read null when never set, and the primitive fields read 0,
 * except sex.
 */
package com.ju.component.account.entity;

/** The customer's details from the account server. */
public class CustomerInfoDetail {
    /**
     * birthdayExt is the only public field, and it sits alongside the long birthday that
     * getBirthday returns.
     */
    public String birthdayExt;
    private String address, customerPicId, customerPicUrl, deviceName, email, idNumber, loginName, phone, zipCode,
            mobilePhone, nickName;
    private long birthday, idType;
    /**
     * sex starts at -1, so getSex returns -1 rather than 0 when nothing sets it. emailChecked and
     * mobilePhoneChecked start at 0.
     */
    private int emailChecked, sex = -1, mobilePhoneChecked;
    /**
     * registType and useSubPin are boxed, so an absent value reads as null rather than 0 or false.
     */
    private Integer registType;
    private Boolean useSubPin;

    public String getAddress() {
        return address;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getCustomerPicId() {
        return customerPicId;
    }

    public String getCustomerPicUrl() {
        return customerPicUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailChecked() {
        return emailChecked;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public long getIdType() {
        return idType;
    }

    public Integer getRegistType() {
        return registType;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public Boolean getUseSubPin() {
        return useSubPin;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public int getMobilePhoneChecked() {
        return mobilePhoneChecked;
    }

    public String getNickName() {
        return nickName;
    }
}
