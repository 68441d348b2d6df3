/*
 * One login record: who logged in, on which platform and when, with VIP names and benefits as
 * lists. Times and flags are kept as strings.
 */
package com.ju.component.account.entity;

import java.util.List;

public class HistoryInfo {
    public String customerCode;
    public String subscriberId;
    public String loginName;
    public String nickName;
    public String mobile;
    public String profileUrl;
    public String platFormId;
    public String platFormName;
    public String loginTime;
    public String lastLoginTime;
    public String lastLoginFlag;
    public List<String> vipNames;
    public List<BenifitInfo> benifitList;
}
