package tv.pelbevex.logsdk;

import android.content.Context;

import tv.newtv.ottsdk.NewtvSdk;

/**
 * Compatibility wrapper: only logUpload reaches NewtvSdk, and every other method is a no-op with a
 * fixed result.
 */
@Deprecated
public class logSDK {

	private static logSDK mInstance;

    private logSDK(){}

    /**
     * 获取logSDK的对象实例
     * @deprecated 使用 {@link NewtvSdk#getInstance()} 代替。
     */
    @Deprecated
    public synchronized static logSDK getInstance() {
        if (mInstance == null) {
        	mInstance = new logSDK();
        }
        return mInstance;
    }
    /**
     * sdk初始化接口
     * @param appid:项目id
     * @param appkey:项目key
     * @param baseURL:日志服务器url
     * @param sizeLimit:日志大小阈值，该参数无效
     * @param uploadInterval:定时上传间隔
     * @return true
     * @deprecated 配合NewTVSDK、认证sdk使用，不必再初始化；
     */
    @Deprecated
	public boolean sdkInit(String appid, String appkey, String baseURL, String sizeLimit, String uploadInterval){
        // All arguments are ignored, including context in the other overload.
        return true;
    }

    /**
     * sdk初始化接口
     * @param appid:项目id
     * @param appkey:项目key
     * @param baseURL:日志服务器url
     * @param sizeLimit:日志大小阈值，该参数无效
     * @param uploadInterval:定时上传间隔
     * @return true
     * @deprecated 配合NewTVSDK、认证sdk使用，不必再初始化；
     */
    @Deprecated
    public boolean sdkInit(String appid, String appkey, String baseURL, String sizeLimit, String uploadInterval, Context context){
        return true;
    }

    /**
     * 版本信息
     *
     * @return sdk版本信息
     */
    @Deprecated
    public synchronized String getVersion() {
        // Hard-coded. Keep in step with the version strings in NewtvSdk and loginSDK.
        return "v1.9.5";
    }

	/**
	 * 设置扩张字段的值
     * @deprecated 不再生效，直接返回 0。
	 */
    @Deprecated
    public synchronized int setLogFieldByKey(String key, String value) {
        return 0;
    }

	/**
	 * 上报数据
	 * 
	 * @param type
	 *            1、心跳 2、打点 3、错误 4、首屏时间 5 协议 6 调用前台
	 * @param data
	 *            数据字符串
	 * @return 0
     * @deprecated 使用 {@link NewtvSdk#getLogObj()} 代替。
     */
    @Deprecated
    public synchronized int logUpload(int type, String data){
        // The module's result is discarded, so callers always see 0.
        NewtvSdk.getInstance().getLogObj().logUpload(type, data);
        return 0;
    }
}
