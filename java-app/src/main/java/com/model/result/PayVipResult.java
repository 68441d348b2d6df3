/*
 * Response wrapper whose BaseResult payload is typed as a PayVipInfo entity.
 */
package com.model.result;

import com.model.entity.PayVipInfo;
import com.pc.chbase.api.BaseResult;

public class PayVipResult extends BaseResult<PayVipInfo>{
}
