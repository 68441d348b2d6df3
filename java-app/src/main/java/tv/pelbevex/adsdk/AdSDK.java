package tv.pelbevex.adsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.common.NTLog;

/**
 * Compatibility wrapper whose calls are forwarded to the NewtvSdk AD module.
 */
@Deprecated
public class AdSDK {

    private static AdSDK mInstance;

    private AdSDK() {
    }

    /**
     * 获取AdSDK的对象实例
     * @deprecated 使用 {@link NewtvSdk#getInstance()} 代替。
     */
    @Deprecated
    public static synchronized AdSDK getInstance() {
        if (mInstance == null) {
            mInstance = new AdSDK();
        }
        return mInstance;
    }


    /**
     * 请求广告位数据
     * @param at  广告位类型，如启动广告、暂停广告、开机广告、列表页面暂停广告等（其中换台为local广告）
     * @param column  获取栏目广告时：栏目id
     * @param programSet  获取剧集暂停广告时：剧集id (vrsalbumid)
     * @param pos    视频广告：1 片头，2 片中，3 片尾
     *                  图片广告：1 图片全屏，2 图片画中画
     * @param vtt    广告内部数值，如：视频广告：可用于扩展区分，默认传0 图片广告：0 全部，1 首页，2 专题，3 PG，4 会员，5 栏目页，6 mv/演唱会，8 视频详情，9电影馆首页
     * @param extra  扩展信息，格式为 key=value&key1=value1
     * @param buffer 存放广告数据的buffer
     * @return 0：成功 -2：广告位类型为空
     */
    @Deprecated
    public int getAD(String at, String column, String programSet, String pos, String vtt, String extra, StringBuffer buffer){
        if(buffer == null)
            buffer = new StringBuffer();
        // The caller's buffer is cleared first, so old contents never mix with the new result.
        // This also holds on the -2 return.
        buffer.delete(0, buffer.length());
        Map<String, String> map = new HashMap<>();
        // "at" is the only required parameter. A null or empty value returns -2 before any request
        // is made.
        if(TextUtils.isEmpty(at)){
            NTLog.e(NewtvSdk.TAG, "广告位类型为空");
            return -2;
        } else {
            map.put("at", at);
        }
        if(!TextUtils.isEmpty(column)){
            map.put("column", column);
        }
        if(!TextUtils.isEmpty(pos)){
            map.put("pos", pos);
        }
        if(!TextUtils.isEmpty(programSet)){
            map.put("programset", programSet);
        }
        if(!TextUtils.isEmpty(vtt)){
            map.put("vtt", vtt);
        }
        // Extra pairs are put after the named parameters, so a repeated key overrides them. For
        // example, "pos=2&vtt=0" replaces pos and vtt, and later pairs also win over earlier ones.
        if(!TextUtils.isEmpty(extra)){
            String[] array = extra.split("&");
            for(String param:array){
                if(TextUtils.isEmpty(param))
                    continue;
                // Only pieces that split into exactly two parts are kept. "k=v=w" and "k=" are
                // dropped, while "=v" is kept with an empty key.
                String[] data = param.split("=");
                if(data == null || data.length != 2)
                    continue;
                map.put(data[0], data[1]);
            }
        }

        StringBuffer result = NewtvSdk.getInstance().getAdObj().getAD(map);
        // A null result is appended as the text "null".
        buffer.append(result);
        // Returns 0 whenever "at" is present, whatever the AD module produced.
        return 0;
    }


    /**
     * 获取本地广告位数据
     * @param at  广告位类型
     * @param buffer 存放广告数据的buffer
     * @return -1
     */
    @Deprecated
    public int getLocalAd(String at, StringBuffer buffer) {
        if(buffer == null)
            buffer = new StringBuffer();
        buffer.delete(0, buffer.length());
        String result = NewtvSdk.getInstance().getAdObj().getLocalAd(at);
        buffer.append(result);
        // Always returns -1, even when data was appended.
        return -1;
    }

    /**
     * 初始化接口，不再进行初始化，直接返回
     *
     * @param position:机位id
     * @param apiurl:接口地址
     * @param appKey:项目key
     * @param clientVersion:版本号
     * @param mac:mac地址或设备id
     * @return true
     */
    @Deprecated
    public synchronized boolean init(String position, String apiurl, String appKey, String clientVersion, String mac, Context context) {
        NTLog.w(NewtvSdk.TAG, "配合NewTVSDK、认证sdk使用，不必再初始化");
        return true;
    }

    /**
     * 初始化接口，不再进行初始化，直接返回
     *
     * @param apiurl:接口地址
     * @param appKey:项目key
     * @param clientVersion:版本号
     * @param mac:mac地址或设备id
     * @return true
     */
    @Deprecated
    public synchronized boolean init(String apiurl, String appKey, String clientVersion, String mac, Context context) {
        // Delegates with an empty position. Both overloads only log a warning and return true.
        return init("", apiurl, appKey, clientVersion, mac, context);
    }

    /**
     * 上报点击数据
     *
     * @param mid:广告内部标记
     * @param aid:广告Id
     * @param mtid:上报的mtid
     * @param programSet:专辑Id
     * @param program:子集Id
     * @param st:上报的st
     * @param extra:扩展信息，格式为 key=value&key1=value1
     * @return true: 成功 false: 失败
     * @deprecated 使用 {@link NewtvSdk#getInstance()} 代替。
     */
    @Deprecated
    public boolean report(String mid, String aid, String mtid, String programSet, String program, String st, String extra){
        // aid, mid and mtid are put unconditionally, even when null or empty. The other fields are
        // added only when non-empty.
        Map<String, String> map = new HashMap<String, String>();
        map.put("aid", aid);
        map.put("mid", mid);
        map.put("mtid", mtid);

        if(!TextUtils.isEmpty(programSet)){
            map.put("programset", programSet);
        }

        if(!TextUtils.isEmpty(program)){
            map.put("program", program);
        }

        if(!TextUtils.isEmpty(st)){
            map.put("st", st);
        }

        if(!TextUtils.isEmpty(extra)){
            String[] array = extra.split("&");
            for(String param:array){
                if(TextUtils.isEmpty(param))
                    continue;
                String[] data = param.split("=");
                if(data == null || data.length != 2)
                    continue;
                map.put(data[0], data[1]);
            }
        }

        // true only when the AD module's report returns 0.
        return (NewtvSdk.getInstance().getAdObj().report(map) == 0);
    }
    /**
     * 设置自定义key-value值
     *
     * @param key:自定义key
     * @param value:自定义value
     * @return 0
     * @deprecated 使用 {@link NewtvSdk#setData(String, String)} 代替。
     */
    @Deprecated
    public int setValueByKey(String key, String value){
        // Forwarded to NewtvSdk.setData. The return value is always 0 regardless of the outcome.
        NewtvSdk.getInstance().setData(key, value);
        return 0;
    }

    /**
     * 动态更新广告数据，不再生效
     * @deprecated 该接口只为兼容旧 SDK。
     */
    @Deprecated
    public int updateHotAd() {
        return 0;
    }

    /**
     * 设置 UserAgent，不再生效
     * @param context 上下文对象
     * @deprecated 该函数已废弃。
     */
    @Deprecated
    public void setUserAgent(Context context) {

    }
}
