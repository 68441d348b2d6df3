/*
 * Keeps the old login API working by forwarding initialization, device login and log level to the
 * NewtvSdk singleton, and by answering version queries with fixed strings. deviceLogin is the only
 * method that stores state: it parses the login reply into mLoginInfo, which getLoginStatus,
 * loginStatusToMsg, getDeviceID and the EXT_GET_LOGIN_MAC key then read. Until a reply has parsed,
 * those readers return an empty string or leave the buffer empty. Methods that fill a StringBuffer
 * clear it first, so the result replaces its old contents, and those methods return 0.
 */
package tv.pelbevex.ottlogin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.newtv.ottsdk.NewtvSdk;

@Deprecated
public class loginSDK {

    private  static loginSDK mInstance;
    /**
     * Last login reply that parsed as JSON; it stays null until the first such reply, and a reply
     * that fails to parse leaves the previous one in place.
     */
    private JSONObject mLoginInfo;

    private loginSDK() {
    }

    @Deprecated
    public static synchronized loginSDK getInstance() {
        if (mInstance == null) {
            mInstance = new loginSDK();
        }
        return mInstance;
    }

    /**
     * These mirror NewtvSdk's login type values 0 to 4; TYPE_SERIAL (5) has no NewtvSdk
     * counterpart.
     */
    public static final int TYPE_COMMON = NewtvSdk.LOGIN_TYPE_COMMON;
    public static final int TYPE_SELNOLIX = NewtvSdk.LOGIN_TYPE_SELNOLIX;
    public static final int TYPE_ROBOT = NewtvSdk.LOGIN_TYPE_ROBOT;
    public static final int TYPE_SELNOLIX_MIGU = NewtvSdk.LOGIN_TYPE_SELNOLIX_MIGU;
    public static final int TYPE_SONY = NewtvSdk.LOGIN_TYPE_SONY;
    public static final int TYPE_SERIAL = 5;

    private int mType;

    public static final String SET_BOOT_SERVER = "EXT_SET_BOOT_SERVER_ADDRESS";

    //设置mac 类型
    public static final String SET_MAC_TYPE = "PRIORITY_MAC_TYPE";

    /**
     * String codes meant for the LOGIN_TYPE key; setLoginType ignores its argument, so nothing in
     * this class reads them.
     */
    public class LoginType {

        public static final String KEY = "LOGIN_TYPE";

        public static final String DEVICE_HARD = "0";

        public static final String DEVICE_SOFT = "1";

        public static final String APP = "2";

        public static final String CHANNEL = "3";

    }


    /**
     * sdk初始化接口
     *
     * @param type          登录类型，未使用
     * @param clientVersion 版本号
     * @param appId         应用ID
     * @param appKey        应用秘钥
     * @param context       当前应用的Context对象
     * @return true:初始化成功  false:初始化失败
     * @deprecated 使用 {@link NewtvSdk#init(Context, String, String, String, String)} 代替。
     */
    @Deprecated
    public synchronized boolean sdkInit(int type, String clientVersion, String appId, String appKey, Context context)  {
        // The type argument is dropped, appKey becomes NewtvSdk's key, appId becomes its id, and
        // an empty MAC is passed. A false result therefore also covers a null context, for which
        // NewtvSdk.init returns -1.
        int ret = NewtvSdk.getInstance().init(context, appKey, appId, clientVersion, "");
        return (ret == 0);
    }

    /**
     * 获取版本信息
     *
     * @param buffer StringBuffer对象
     * @return 0
     */
    @Deprecated
    public int getVersion(StringBuffer buffer) {
        if(buffer == null)
            buffer = new StringBuffer();
        // Clearing first makes the version replace any earlier contents rather than being appended
        // to them.
        buffer.delete(0, buffer.length());
        // This is the same text as the version NewtvSdk logs when it is constructed.
        buffer.append("v1.9.5");
        return 0;
    }

    /**
     * 按 key 获取扩展信息
     *
     * @param key    EXT_GET_LOGIN_MAC、EXT_VERSION_TYPE 或 EXT_VERSION_CODE
     * @param buffer 存放结果的buffer
     * @return 0
     */
    @Deprecated
    public int getValueByKey(String key, StringBuffer buffer) {
        if(buffer == null)
            buffer = new StringBuffer();
        buffer.delete(0, buffer.length());
        // Only these three keys produce output; any other key leaves the cleared buffer empty, and
        // the method still returns 0.
        if(TextUtils.equals("EXT_GET_LOGIN_MAC", key)){
            // If no login has parsed, or the reply has no loginmac field (getString then throws
            // JSONException), nothing is appended.
            if(mLoginInfo != null){
                try {
                    buffer.append(mLoginInfo.getString("loginmac"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if(TextUtils.equals("EXT_VERSION_TYPE", key)){
            buffer.append("NewTVSDK");
        } else if(TextUtils.equals("EXT_VERSION_CODE", key)){
            buffer.append("v1.9.5");
        }
        return 0;
    }

    /**
     * 退出接口
     *
     * @return true
     */
    @Deprecated
    public boolean sdkExit() {
        return true;
    }


    /**
     * 开机接口
     *
     * @return 0
     */
    @Deprecated
    public int bootGuide() {
        return 0;
    }

    /**
     * 登陆接口
     *
     * @return 登陆结果中的 status 字段，失败时返回空串
     */
    @Deprecated
    public  String deviceLogin() {
        // Passes 0 to the login service; a null reply falls through to the empty string.
        String row = NewtvSdk.getInstance().getLoginObj().deviceLogin(0);
        if(row != null){
            try {
                // The reply is assigned before status is read, so a reply that parses but lacks
                // status is still kept for the other getters while this call returns an empty
                // string.
                mLoginInfo = new JSONObject(row);
                return mLoginInfo.getString("status");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取服务地址
     *
     * @param key    服务别名
     * @param buffer 存放服务地址的buffer
     * @return 0
     * @deprecated 使用 {@link NewtvSdk#getServerAddress(String)} 代替。
     */
    @Deprecated
    public int getServerAddress(String key, StringBuffer buffer) {
        if(buffer == null)
            buffer = new StringBuffer();
        buffer.delete(0, buffer.length());
        buffer.append(NewtvSdk.getInstance().getServerAddress(key));
        return 0;
    }

    /**
     * 设置验证方式，不再生效
     *
     * @param loginType 验证方式
     * @return 0
     */
    @Deprecated
    public int setLoginType(String loginType) {
        return 0;
    }

    /**
     * 获取登陆状态信息
     *
     * @return 最近一次登陆结果中的 status 字段，没有时返回空串
     */
    @Deprecated
    public String getLoginStatus() {
        // Reads the stored reply instead of contacting the server, so the value is only as current
        // as the last successful parse in deviceLogin.
        if(mLoginInfo != null){
            try {
                return mLoginInfo.getString("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";

    }

    /**
     * 登陆状态转化为信息
     *
     * @param status 登陆返回的码，未使用
     * @return 最近一次登陆结果中的 message 字段，没有时返回空串
     */
    @Deprecated
    public String loginStatusToMsg(String status) {
        // The status argument plays no part; the message comes from the stored reply.
        if(mLoginInfo != null){
            try {
                return mLoginInfo.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取加密后的产品id，不再生效
     *
     * @param buffer 获取key数据的buffer
     * @return 0
     */
    @Deprecated
    public int getAppKey(StringBuffer buffer) {
        return 0;
    }

    /**
     * 获取用户id，不再生效
     *
     * @param buffer 获取UserID数据的buffer
     * @return 0
     */
    @Deprecated
    public int getUserID(StringBuffer buffer) {
        return 0;
    }

    /**
     * 获取设备唯一id
     *
     * @param buffer 获取device数据的buffer
     * @return 0
     */
    @Deprecated
    public int getDeviceID(StringBuffer buffer) {
        if(buffer == null)
            buffer = new StringBuffer();
        buffer.delete(0, buffer.length());
        // Example: after a reply {"deviceid":"abc"} the buffer holds abc; with no stored reply, or
        // no deviceid field, it stays empty.
        if(mLoginInfo != null){
            try {
                buffer.append(mLoginInfo.getString("deviceid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取用户身份ticket，不再生效
     *
     * @param buffer 获取token数据的buffer
     * @return 0
     */
    @Deprecated
    public int getToken(StringBuffer buffer) {
        return 0;
    }

    /**
     * 获取当前服务端专题，不再生效
     *
     * @param buffer 获取专题数据的buffer
     * @return 0
     */
    @Deprecated
    public int getTemplateID(StringBuffer buffer) {
        return 0;
    }

    /**
     * 获取忽略的key信息，不再生效
     *
     * @param buffer 获取keystring数据的buffer
     * @return 0
     */
    @Deprecated
    public int getSTBext(StringBuffer buffer) {
        return 0;
    }

    /**
     * 日志上传，不再生效
     *
     * @return 0
     */
    @Deprecated
    public int logUpload(){
        return 0;
    }


    /**
     * 设置LOG过滤级别
     *
     * @param isOpen:调试模式：true
     */
    @Deprecated
    public void setLogOpen(boolean isOpen)  {
        // true selects LOG_LEVEL_DEBUG (3); false selects LOG_LEVEL_ERROR (6) rather than
        // LOG_LEVEL_SILENT (8).
        if(isOpen){
            NewtvSdk.getInstance().setDebugLevel(NewtvSdk.LOG_LEVEL_DEBUG);
        }else{
            NewtvSdk.getInstance().setDebugLevel(NewtvSdk.LOG_LEVEL_ERROR);
        }
    }
}
