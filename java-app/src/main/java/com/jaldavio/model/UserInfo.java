/*
 * Plain user record with helpers that read its type and level codes.
 */
package com.jaldavio.model;

public class UserInfo {
    public String address;
    public int device_number;//": 1,
    public long expired_at;//": 1565798400,
    public long id;//": 5,
    public int level;//": 1,
    public String nickname;
    public String phone;
    public String telephone;
    public int type;
    /**
     * Only type 1 counts as a family user; every other value, including 0, is reported as
     * enterprise.
     */
    public String getTypeName () {
        return type == 1 ? "家庭用户" : "企业用户";
    }

    public boolean isFamilyUser () {
        return type == 1 ;
    }

    public boolean isVip() {
        return level == 1;
    }

    public void setVip(){
        level = 1;
    }
}
