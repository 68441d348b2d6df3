/*
 * Request parameters whose uid is filled from LoginControl on construction; password starts null.
 */
package com.model.request;

import com.control.LoginControl;
import com.pc.chbase.api.BaseParam;

public class LoginOutParam extends BaseParam {
    public String uid;
    public String password;

    public LoginOutParam() {
        uid = LoginControl.getInstance().getUidDate();
    }
}
