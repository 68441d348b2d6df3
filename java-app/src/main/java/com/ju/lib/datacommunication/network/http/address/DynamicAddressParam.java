/*
 * Holds request parameters: four values fixed at construction and read through getters, plus four
 * public fields set afterwards. copyObject returns a new instance carrying all eight, so changing
 * the copy's public fields leaves the original unchanged.
 */
package com.ju.lib.datacommunication.network.http.address;

public class DynamicAddressParam {

    private String refAppKey;

    private String deviceId;

    private String appSecretForSign;

    private String appVersion;

    public String version;

    public String format;

    public String languageId;

    public String sourceType;

    public DynamicAddressParam(String refAppKey, String deviceId,
            String appSecretForSign, String appVersion) {
        super();
        this.refAppKey = refAppKey;
        this.deviceId = deviceId;
        this.appSecretForSign = appSecretForSign;
        this.appVersion = appVersion;
    }

    public String getAppSecretForSign() {
        return appSecretForSign;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRefAppKey() {
        return refAppKey;
    }

    /**
     * The constructor takes only the four private values, so the public fields are copied one by
     * one after it.
     */
    public DynamicAddressParam copyObject() {
        DynamicAddressParam param = new DynamicAddressParam(refAppKey, deviceId,
                appSecretForSign, appVersion);
        param.version = version;
        param.format = format;
        param.languageId = languageId;
        param.sourceType = sourceType;
        return param;

    }

}
