/*
 * Response wrapper whose BaseResult payload is typed as the OkhttpInfo UserInfo.
 */
package com.model.result;

import com.model.OkhttpInfo.UserInfo;
import com.pc.chbase.api.BaseResult;

public class BuyVipResult extends BaseResult<UserInfo> {
}
