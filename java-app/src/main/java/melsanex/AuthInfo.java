/*
 * Holds one device's authorization values as plain strings: activation key, device model, device
 * identifier, device token, huan access token, huan ID, and a label naming where they came from.
 * DeviceInfoLoader and UaInfoSaxHandler fill it through the setters. Any field may stay null when
 * its source lacks it.
 */
package melsanex;

public class AuthInfo {
	public String activeKey;// 激活码
	public String deviceModel;// 设备型号
	public String deviceNum;// 设备标识
	public String didToken;// 设备令牌
	public String huanToken;// huan访问令牌
	public String huanId;// huan ID
	/**
	 * Set by the loaders to "TCL", "changhong" or "simulator"; null until a loader sets it.
	 */
	public String source;

	public String getActiveKey() {
		return activeKey;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getDeviceNum() {
		return deviceNum;
	}

	public String getDidToken() {
		return didToken;
	}

	public String getHuanId() {
		return huanId;
	}

	public String getHuanToken() {
		return huanToken;
	}

	public String getSource() {
		return source;
	}

	public void setActiveKey(String activeKey) {
		this.activeKey = activeKey;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setDeviceNum(String deviceNum) {
		this.deviceNum = deviceNum;
	}

	public void setDidToken(String didToken) {
		this.didToken = didToken;
	}

	public void setHuanId(String huanId) {
		this.huanId = huanId;
	}

	public void setHuanToken(String huanToken) {
		this.huanToken = huanToken;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
