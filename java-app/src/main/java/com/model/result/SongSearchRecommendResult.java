/*
 * Response wrapper whose BaseResult payload is typed as a SongSearchRecommendInfo entity.
 */
package com.model.result;

import com.model.entity.SongSearchRecommendInfo;
import com.pc.chbase.api.BaseResult;

public class SongSearchRecommendResult extends BaseResult<SongSearchRecommendInfo> {

}
