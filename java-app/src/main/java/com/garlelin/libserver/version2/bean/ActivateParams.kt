package com.garlelin.libserver.version2.bean

/**
 * Every field defaults to an empty string, so unset values appear as blanks rather than null.
 */
class ActivateParams {
    var deviceId: String = ""

    //modelTypeName, device model type name
    var modelTypeName: String = ""

    //modelName, device model name
    var modelName: String = ""

    //manufacturerName, device manufacturer name
    var manufacturerName: String = ""

    //hardwareName
    var hardwareName: String = ""

    //customer
    var customer: String = ""

    //deviceName
    var deviceName: String = ""

    //deviceOriginId, custom device id
    var deviceOriginId: String = ""

    //mac address
    var mac: String = ""

    var pid: String = ""
    var vid: String = ""

    //version, version code
    var version: String = ""

    //versionName, version name
    var versionName: String = ""

    /**
     * Puts each field on its own line, including the mac address and device ids.
     */
    override fun toString(): String {
        return "ActivateParams(\n" +
                "deviceId=$deviceId, \n" +
                "modelTypeName=$modelTypeName, \n" +
                "modelName=$modelName, \n" +
                "manufacturerName=$manufacturerName, \n" +
                "hardwareName=$hardwareName, \n" +
                "customer=$customer, \n" +
                "deviceName=$deviceName, \n" +
                "deviceOriginId=$deviceOriginId, \n" +
                "mac=$mac, \n" +
                "pid=$pid, \n" +
                "vid=$vid, \n" +
                "version=$version, \n" +
                "versionName=$versionName)"
    }


}
