/*
 * Response wrapper whose BaseResult payload is typed as the jaldavio model UserInfo.
 */
package com.model.result;

import com.jaldavio.model.UserInfo;
import com.pc.chbase.api.BaseResult;

public class LoginInResult extends BaseResult<UserInfo> {
}
