/*
 * Response wrapper whose BaseResult payload is typed as a TopicInfo entity.
 */
package com.model.result;

import com.model.entity.TopicInfo;
import com.pc.chbase.api.BaseResult;

public class TopicResult extends BaseResult<TopicInfo> {

}
