/*
 * Response wrapper whose BaseResult payload is an ArrayList of TopicNewInfo entries.
 */
package com.model.result;

import com.model.entity.TopicNewInfo;
import com.pc.chbase.api.BaseResult;

import java.util.ArrayList;

public class TopicNewResult extends BaseResult<ArrayList<TopicNewInfo>> {

}
