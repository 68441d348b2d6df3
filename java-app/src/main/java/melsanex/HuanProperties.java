/*
 * Keeps the device's authorization settings in /data/huan/huan.properties. A static initializer
 * loads the file once into the shared properties object. Each getter reads its key from that
 * in-memory copy and also stores the value in the matching static field. Each setter goes through
 * saveProperty, which reloads the file, changes one key and writes the whole file back, leaving
 * the reloaded object as the shared copy; the setter then updates its static field.
 */
package melsanex;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 与系统交互的配置文件，本类用于上层获取设备信息授权信息等
 */
public class HuanProperties {
	/**
	 * These are static caches of the last value read or written. Getters overwrite them on every
	 * call, so reading a field directly gives only what the last getter or setter left there.
	 */
	public static boolean  active;
	public static InputStream inputStream;
	public static Properties properties ;
	public static String activeKey;// 激活码
	public static String deviceModel;// 设备型号
	public static String deviceNum;// 设备标识
	public static String didToken;// 设备令牌
	public static String huanToken;// huan访问令牌
	public static String huanId;// huan ID
	public static String licenseData;
	public static String licenseType;

	public static final String TAG = "MelsaNex";
	static{
			properties = new Properties();
			try{
				inputStream = new FileInputStream("/data/huan/huan.properties");
				Log.e(TAG, (inputStream == null)+"");
				properties.load(inputStream);
			}catch (Exception e){
				Log.e(TAG, "36" +"  e:" + e);
			}finally{
				if(inputStream!=null){
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				inputStream = null;
			}
	}
	
	/**
	 * 获取激活码
	 */
	public static String getActiveKey() {
		activeKey = properties.getProperty("activekey");
		return activeKey;
	}
	
	/**
	 * 获取设备型号
	 */
	public static String getDeviceModel() {
		deviceModel = properties.getProperty("devicemodel");
		return deviceModel;
	}
	
	/**
	 * 获取设备令牌
	 */
	public static String getDidToken() {
		didToken = properties.getProperty("didtoken");
		return didToken;
	}

	/**
	 * 获取设备唯一标识码
	 */
	public static String getDeviceNum() {
		deviceNum = properties.getProperty("dnum");
		return deviceNum;
	}
	
	/**
	 * 获取HUAN ID
	 */
	public static String getHuanId() {
		huanId = properties.getProperty("huanid");
		return huanId;
	}
	
	/**
	 * 获取授权信息
	 */
	public static String getLicenseData() {
		licenseData = properties.getProperty("licensedata");
		return licenseData;
	}
	
	/**
	 * 获取授权信息
	 */
	public static String getLicenseType() {
		licenseType = properties.getProperty("licensetype");
        return licenseType;
	}
	
	/**
	 * 获取HUAN平台访问令牌
	 */
	public static String getToken() {
		huanToken = properties.getProperty("token");
		return huanToken;
	}
	
	/**
	 * 判断配置项active是否为true
	 */
	public static boolean isActive(){
		// The check is case-sensitive: only the exact text "true" counts, so "TRUE" or a missing
		// key gives false.
		if(properties.getProperty("active") == null
				|| !properties.getProperty("active").equals("true"))
			active = false;
		else
			active = true;
		return active;
	}

	/**
	 * 保存配置项active
	 */
	public static void setActive(boolean active) {
		// saveProperty catches its own errors, so the static field is updated even when the file
		// write failed.
		saveProperty("active", String.valueOf(active));
		HuanProperties.active = active;
	}

	/**
	 * 设置激活码
	 */
	public static void setActiveKey(String key) {
		// String.valueOf turns a null key into the text "null", which getActiveKey later returns
		// as that string rather than null.
		saveProperty("activekey", String.valueOf(key));
		activeKey = key;
	}

	/**
	 * 设置设备型号
	 */
	public static void setDeviceModel(String model) {
		saveProperty("devicemodel", String.valueOf(model));
		deviceModel = model;
	}
	
	/**
	 * 设置设备令牌
	 */
	public static void setDidToken(String token) {
		saveProperty("didtoken", String.valueOf(token));
		didToken = token;
	}

	/**
	 * 设置设备唯一标识码
	 */
	public static void setDeviceNum(String num) {
		saveProperty("dnum", String.valueOf(num));
		deviceNum = num;
	}

	/**
	 * 设置HUAN ID
	 */
	public static void setHuanId(String id) {
		saveProperty("huanid", String.valueOf(id));
		huanId = id;
	}
	
	/**
	 * 设置授权信息
	 */
	public static void setLicenseData(String data) {
		saveProperty("licensedata", String.valueOf(data));
        licenseData = data;
	}

	/**
	 * 设置授权信息
	 */
	public static void setLicenseType(String type) {
		saveProperty("licensetype", String.valueOf(type));
        licenseType = type;
	}
	
	/**
	 * 设置HUAN平台访问令牌
	 */
	public static void setToken(String token) {
		saveProperty("token", String.valueOf(token));
		huanToken = token;
	}
	
	public static void saveProperty(String key, String value) {
		Lock lock = new ReentrantLock();
		try {
			lock.lock();
			// Reloading from disk before the change keeps keys written by other code. If this load
			// fails, the exception is logged and the shared properties stays a new empty set.
			properties = new Properties();
			FileInputStream fis = new FileInputStream("/data/huan/huan.properties");
			properties.load(fis);
			fis.close();

			properties.setProperty(key, value);
			FileOutputStream fos = new FileOutputStream("/data/huan/huan.properties");
			// store rewrites the whole file, putting this comment line and a timestamp line at the
			// top.
			properties.store(fos, "Copyright (c) Example Corp");
			fos.close();
		} catch (Exception e) {
			Log.e(TAG, "85" + " e:" + e);
		} finally{
			lock.unlock();
		}
	}
}
