/*
 * Response wrapper whose BaseResult payload is typed as an UpdateAppInfo entity.
 */
package com.model.result;

import com.model.entity.UpdateAppInfo;
import com.pc.chbase.api.BaseResult;

public class UpdateAppResult extends BaseResult<UpdateAppInfo> {
}
