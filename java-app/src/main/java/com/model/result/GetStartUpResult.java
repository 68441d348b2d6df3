/*
 * Response wrapper whose BaseResult payload is a list of StartUp entries.
 */
package com.model.result;

import com.model.entity.StartUp;
import com.pc.chbase.api.BaseResult;

import java.util.List;

public class GetStartUpResult extends BaseResult<List<StartUp>> {
}
