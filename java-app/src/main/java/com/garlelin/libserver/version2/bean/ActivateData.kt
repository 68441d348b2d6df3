/*
 * Activation response: the code/msg wrapper carrying device, model and model-version ids.
 */
package com.garlelin.libserver.version2.bean

class ActivateData : BaseResponseData<ActivateData.ActivateItem>() {
    inner class ActivateItem {
        var deviceUuid: String? = null/*deviceUuid*/
        var modelUuid: String? = null/*modelUuid*/
        var modelVersion: String? = null/*modelVersion*/
    }
}
