/*
 * Response wrapper whose BaseResult payload is a list of server strings.
 */
package com.model.result;

import com.pc.chbase.api.BaseResult;

import java.util.List;

public class DeviceServerResult extends BaseResult<List<String>> {


}
