/*
 * Response wrapper whose BaseResult payload is typed as a SpecialSearchInfo2 entity.
 */
package com.model.result;

import com.model.entity.SpecialSearchInfo2;
import com.pc.chbase.api.BaseResult;

public class SpecialSearchResult2 extends BaseResult<SpecialSearchInfo2> {

}
