/*
 * Gathers a device's authorization values into an AuthInfo from one of four sources: a TCL content
 * resolver helper, a Changhong content provider, the HuanProperties file, or an XML file on
 * external storage. Each DeviceInfoLoader instance reads the one source its flag names, in its
 * constructor. loadAuthInfo builds instances in turn and keeps the first whose device number is
 * non-empty.
 */
package melsanex;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.tcl.xian.StartandroidService.SqlCommon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xml.sax.SAXException;

public class DeviceInfoLoader {
	public AuthInfo info  = null;
	/**
	 * Evaluated per instance as the external storage root plus uainfo.xml, the file loadFromXml
	 * reads.
	 */
	public final String filePath = Environment.getExternalStorageDirectory() + File.separator + "uainfo.xml";
	
	/**
	 * The flag picks one source: 1 TCL, 2 Changhong, 3 properties, 4 XML. Any other value leaves
	 * the AuthInfo empty.
	 */
	public DeviceInfoLoader(Context context, int flag, String packagename) {
		if (info == null)
			info = new AuthInfo();
		if (flag == 1)
			loadFromSqlCommon(context);
		if (flag == 2)
			loadFromProvider(context);
		if (flag == 3)
			loadFromProperties();
		if (flag == 4)
			loadFromXml();
	}
	
	/**
	 * 加载授权信息
	 * @param context 应用上下文
	 */
	public static AuthInfo loadAuthInfo(Context context, String packageName) {
		// Without a context only the two sources that need none are tried, properties first and
		// then XML.
		if(context == null){
			DeviceInfoLoader pro = new DeviceInfoLoader(context, 3, packageName);
			// A source counts as found only by a non-null, non-empty device number; the other
			// fields are not checked.
			if(pro.getInfo().getDeviceNum() != null && !pro.getInfo().getDeviceNum().equalsIgnoreCase(""))
				return pro.getInfo();
			DeviceInfoLoader xml = new DeviceInfoLoader(context, 4, packageName);
			if(xml.getInfo().getDeviceNum() != null && !xml.getInfo().getDeviceNum().equalsIgnoreCase(""))
				return xml.getInfo();
			// The XML result is returned even when empty, so callers always get a non-null
			// AuthInfo whose fields may be null.
			return xml.getInfo();
		}else{
		// 尝试从TCL加载，这是默认方案
		DeviceInfoLoader dil = new DeviceInfoLoader(context, 1, packageName);
		// With a context the order is TCL, Changhong, properties, XML. For example, if the TCL
		// helper throws on its first read, that loader's device number stays null and the
		// Changhong provider is queried next.
		if (dil.getInfo().getDeviceNum() != null && !dil.getInfo().getDeviceNum().equalsIgnoreCase(""))
			return dil.getInfo();

		// 尝试从ChangHong获取信息
		dil = new DeviceInfoLoader(context, 2, packageName);
		if (dil.getInfo().getDeviceNum() != null && !dil.getInfo().getDeviceNum().equalsIgnoreCase(""))
			return dil.getInfo();

		// 尝试从属性文件获取信息
		dil = new DeviceInfoLoader(context, 3, packageName);
		if (dil.getInfo().getDeviceNum() != null && !dil.getInfo().getDeviceNum().equalsIgnoreCase(""))
			return dil.getInfo();
		// 尝试XML文件
		dil = new DeviceInfoLoader(context, 4, packageName);
		if (dil.getInfo().getDeviceNum() != null && !dil.getInfo().getDeviceNum().equalsIgnoreCase(""))
			return dil.getInfo();
		return dil.getInfo();
		}
	}
	
	/**
	 * 尝试从changhong机器获取授权信息
	 */
	public final void loadFromProvider(Context context) {
		Uri uri = Uri.parse("content://com.changhong.dmt.itv.userloginmanager.userinfo/userinfo");
		// Rows are sorted by devid descending, so the single row read below is the one with the
		// highest devid.
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, "devid desc");
		if (cursor != null) {
			// With no rows the info stays empty and loadAuthInfo moves on to the next source.
			if (cursor.moveToNext()) {
				info.setDeviceNum(cursor.getString(cursor.getColumnIndex("devNum")));//设备标识码
				info.setDidToken(cursor.getString(cursor.getColumnIndex("devToken")));//设备访问令牌
				info.setActiveKey(cursor.getString(cursor.getColumnIndex("devKey")));//秘钥
				info.setHuanToken(cursor.getString(cursor.getColumnIndex("userToken")));//HUAN平台服务访问令牌
				info.setDeviceModel(cursor.getString(cursor.getColumnIndex("devModel")));//设备型号 
				info.setHuanId(cursor.getString(cursor.getColumnIndex("huanid")));//HUAN ID
				info.setSource("changhong");
				}
			cursor.close();
		}
	}
	
	/**
	 * 尝试XML方式获取设备信息
	 */
	public final void loadFromXml(){
		try {
            File file = new File(filePath); 
            // A missing file is only logged. On a parse error the trace is printed, and the
            // handler may already have set some fields.
            if(file.exists()) {
            	FileInputStream inStream = new FileInputStream(file);
            	
                // The handler writes straight into this loader's info, so nothing has to be copied
                // back after parsing.
                UaInfoSaxHandler handler = new UaInfoSaxHandler(info);
                Xml.parse(inStream, Xml.Encoding.UTF_8, handler);
            } else {
            	Log.d("MelsaNex", "Device is null");
            }
        } catch (FileNotFoundException e) {  
            e.printStackTrace();
        } catch (IOException e) {  
            e.printStackTrace();
        } catch (SAXException e) {  
            e.printStackTrace();
        }
	}
	
	/**
	 * 尝试从TCL机器获取授权信息
	 */
	public final void loadFromSqlCommon(Context context) {
		SqlCommon common = new SqlCommon();
		ContentResolver resolver = context.getContentResolver();
		try {
			// Null results are skipped. An exception stops the remaining reads and leaves source
			// unset, but keeps the values already stored.
			String value = common.getDum(resolver);
			if (value != null)
				info.setDeviceNum(value);
			value = common.getActiveKey(resolver);
			if (value != null)
				info.setActiveKey(value);
			value = common.getDidtoken(resolver);
			if (value != null)
				info.setDidToken(value);
			value = common.getToken(resolver);
			if (value != null)
				info.setHuanToken(value);
			value = common.getHuanid(resolver);
			if (value != null)
				info.setHuanId(value);
			value = common.getDeviceModel(resolver);
			if (value != null)
				info.setDeviceModel(value);
			// Set even when every read returned null; loadAuthInfo still rejects such a result
			// because its device number is empty.
			info.setSource("TCL");
		} catch (Exception e) {}
	}
	
	/**
	 * 尝试从properties文件获取授权信息
	 */
	public final void loadFromProperties() {
		// Values come from HuanProperties' in-memory properties, so a key missing from the file
		// gives null here.
		info.setDeviceNum(HuanProperties.getDeviceNum());
		info.setActiveKey(HuanProperties.getActiveKey());
		info.setDidToken(HuanProperties.getDidToken());
		info.setDeviceModel(HuanProperties.getDeviceModel());
		info.setHuanToken(HuanProperties.getToken());
		info.setHuanId(HuanProperties.getHuanId());
		info.setSource("TCL");
	}

	/**
	 * 获取授权信息
	 */
	public AuthInfo getInfo() {
		return info;
	}
}
