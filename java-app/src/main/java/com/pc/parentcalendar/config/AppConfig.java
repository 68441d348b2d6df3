/*
 * Holds app-wide settings as static fields: build-environment codes, debug and format flags, share
 * and SDK identifiers, and the version name. Non-final fields such as CHANNEL can be reassigned at
 * runtime, and AppDataManager.initChannel does this.
 */
package com.pc.parentcalendar.config;

public final class AppConfig {
	// 正式版本
    public static final int ENV_ONLINE 		 = 1;
    // 预生产版本
    public static final int ENV_PRE    		 = 2;
    // 联调版本
    public static final int ENV_DEV    		 = 3;
    
    /**
     * Holds one of the ENV_* codes and starts as ENV_DEV (3). Because it is not final, code
     * elsewhere may switch it.
     */
    public static int		mBuildEnv		 = ENV_DEV;
    
    /**
     * As a static final boolean constant, this value is inlined into the classes that read it, so
     * changing it means recompiling them.
     */
    public static final boolean IS_DEBUG 	 = true;
    
	/** 是否安装更新初始化 */
	public static boolean isNewInstall = false;
	
	/** 下载渠道 */
	public static String CHANNEL 	   = "";
	
	/** 新浪微博的redirect url */
    public static String SINA_WEIBO_REDIRECT_URL = "";
    
	/*======================================================================
	 *  其它分享参数配置相关
	 *======================================================================*/
    public static String VIDEOFORMAT = "0";

    public static String LOCALFORMAT = "0";

	// 新浪分享key
	public static final String SINA_APP_KEY = "";
    // 微信appId
    public static final String WX_APP_ID = ""; 
	// QQ空间应用ID
	public static final String QQ_QPP_ID = "";
	// QQ的BUGLY ID
	public static final String QQ_BUGLY_ID = "YOUR_BUGLY_APP_ID";
    public static final String WX_APP_SCRIPT = "";

	/*======================================================================
	 *  系统其它相关
	 *======================================================================*/
	/** 版本名字 */
	public static final String APP_VERSION = "6.0.2";
    
}
