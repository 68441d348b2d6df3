/*
 * Response wrapper whose BaseResult payload is typed as a SpecialSearchInfo entity.
 */
package com.model.result;

import com.model.entity.SpecialSearchInfo;
import com.pc.chbase.api.BaseResult;

public class SpecialSearchResult1 extends BaseResult<SpecialSearchInfo> {

}
