/*
 * Response wrapper whose BaseResult payload is typed as a SongSearchInfo entity.
 */
package com.model.result;

import com.model.entity.SongSearchInfo;
import com.pc.chbase.api.BaseResult;

public class SongSearchResult extends BaseResult<SongSearchInfo> {

}
