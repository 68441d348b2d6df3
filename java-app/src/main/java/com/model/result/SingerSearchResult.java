/*
 * Response wrapper whose BaseResult payload is typed as a SingerSearchInfo entity.
 */
package com.model.result;

import com.model.entity.SingerSearchInfo;
import com.pc.chbase.api.BaseResult;

public class SingerSearchResult extends BaseResult<SingerSearchInfo> {
}
