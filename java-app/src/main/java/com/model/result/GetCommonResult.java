/*
 * Response wrapper whose BaseResult payload is typed as a CommonVideo entity.
 */
package com.model.result;

import com.model.entity.CommonVideo;
import com.pc.chbase.api.BaseResult;

public class GetCommonResult extends BaseResult<CommonVideo> {
}
