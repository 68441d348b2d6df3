/*
 * Response wrapper whose BaseResult payload is typed as a GetDevicesInfo object.
 */
package com.model.result;

import com.model.OkhttpInfo.GetDevicesInfo;
import com.pc.chbase.api.BaseResult;

public class GetDeviceResult extends BaseResult<GetDevicesInfo> {

}
