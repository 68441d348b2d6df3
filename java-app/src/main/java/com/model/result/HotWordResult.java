/*
 * Response wrapper whose BaseResult payload is an ArrayList of hot-word strings.
 */
package com.model.result;

import com.pc.chbase.api.BaseResult;

import java.util.ArrayList;

public class HotWordResult extends BaseResult<ArrayList<String>> {

}
