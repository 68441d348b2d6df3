package com.model.OkhttpInfo;

public class ExitInfo {
    public String msg;
    /**
     * Numeric here, unlike the string status_code in the other response types.
     */
    public int status_code;//	200一切都正常 202用户存在 404用户不存在

}
