/*
 * Holds the server base addresses, each replaceable through a system property, and the endpoint
 * names that the request helpers in CommonInterface pass to ReqReturn.
 */
package lptv.http;

public class HttpOKUrl {
	//基础地址
	public static final String BASE_URL = System.getProperty("ktv.base.url", "http://server.example");
	/**
	 * The second base address is a WebSocket one; when the property is set for the run, it
	 * replaces the default.
	 */
	public static final String BASE_URL_3 = System.getProperty("ktv.ws.url", "ws://192.168.10.191:80/connection.ws");

	//获取渠道支付方式
	public static final String DEVICEPLAYTYPE = "devicePlaytype";

	//公告接口
	public static final String ANNOUNCE = "announce";

	//上传文件
	public static final String FILEUPLOAD ="fileUpload";

	//用户会员信息
	public static final String  GETPACKAGES ="get/packages";


	//我的收藏
	public static final String FAVORITES ="favorites";

	//版本更新
	public static final String VERSION ="version";

	//生成订单
	public static final String GENERATEORDERS="generateorders";


}
