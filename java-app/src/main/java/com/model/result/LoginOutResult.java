/*
 * Response wrapper whose BaseResult payload is typed as a LoginOutInfo entity.
 */
package com.model.result;

import com.model.entity.LoginOutInfo;
import com.pc.chbase.api.BaseResult;

public class LoginOutResult extends BaseResult<LoginOutInfo> {

}
