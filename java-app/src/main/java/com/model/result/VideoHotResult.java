/*
 * Response wrapper whose BaseResult payload is typed as a VideoHotInfo entity.
 */
package com.model.result;

import com.model.entity.VideoHotInfo;
import com.pc.chbase.api.BaseResult;

public class VideoHotResult extends BaseResult<VideoHotInfo> {

}
