/*
 * Rewrites a request URL onto a fallback address for its server group and keeps only the URL's
 * path and query. A caller can fetch a group's address list with getBackupIpArray and pass it,
 * with the URL, to one of the getBackUpIp overloads. One overload picks an entry by index and
 * direction, the other picks one at random, and both return a two-element list of the rewritten
 * URL and the prefix used. All state is static: the remote_* caches, which the getters fill lazily
 * or the setters replace, and the default arrays, which are fixed when the class is initialized.
 * When a group has no HostHelper host, each getter call may start one AwsIpManager lookup, bounded
 * by that manager's request counts.
 */
package tv.fun.com.funnet.aws;

import android.text.TextUtils;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Maps a server group (a *_BACK_UP constant) to fallback base URLs and rewrites a request URL onto
 * one of them. A group's list is its cached remote array, else a single host from HostHelper, else
 * the built-in defaults.
 */
public class BackUpHostUrl {
    /**
     * Log tag shared by every Log call in this class.
     */
    public static final String TAG = "BackUpHostUrl";
    /**
     * Group ids that the switches in getIp, getBackupIpArray and the random getBackUpIp branch on.
     * Each id is distinct, so each case selects exactly one group.
     */
    public static final int JO_BACK_UP = 1;
    public static final int JM_BACK_UP = 2;
    public static final int JL_BACK_UP = 3;
    public static final int JV_BACK_UP = 4;
    public static final int JS_BACK_UP = 5;
    public static final int JT_BACK_UP = 6;
    public static final int FUN_BACK_UP = 7;
    /**
     * JA is 0, so an int group field left at Java's default of zero selects the JA group rather
     * than no group.
     */
    public static final int JA_BACK_UP = 0;
    public static final int PORXY_BACK_UP = 10;
    public static final int ORANGE_BACK_UP = 11;
    public static final int JA_TV_BACK_UP = 12;
    public static final int ACTIVITY_BACK_UP = 13;
    public static final int CLOUD_BACK_UP = 14; // 云端后台
    public static final int ETC_BACK_UP = 15; // 其他后台
    /**
     * Matches no case in any switch here. getBackupIpArray returns an empty array for it, and
     * getIp goes straight to the array.
     */
    public static final int NO_BACK_UP = -1;
    /**
     * Positions in the two-element list returned by getBackUpIp.
     */
    public static final int URL_INDEX = 0;
    public static final int IP_INDEX = 1;
    public static final int TRY_NUM = 5;
    public static final int IMAGE_TRY_NUM = 5;
    /**
     * Per-group caches. Null means not yet resolved, so the matching getter asks HostHelper again.
     * Non-null is returned as it is until a setter replaces it.
     */
    private static String[] remote_fun_ips;
    private static String[] remote_jo_ips;
    private static String[] remote_jm_ips;
    private static String[] remote_jl_ips;
    private static String[] remote_jv_ips;
    private static String[] remote_js_ips;
    private static String[] remote_jt_ips;
    private static String[] remote_ja_ips;
    private static String[] remote_orange_ips;
    private static String[] remote_ja_tv_ips;
    private static String[] remote_cloud_ips;
    private static String[] remote_activity_ips;
    private static String[] remote_porxy_ips;
    private static String[] remote_image_ips;
    /**
     * AtomicInteger lets several threads update this counter without a lock.
     */
    public static AtomicInteger sImageLoaderErrorNum = new AtomicInteger(0);
    public static int sErrorNum = 0;
    public static int MAX_PORXY_ERROR_NUM = 6;


    /** The built-in defaults, or the hosts of the setting ktv.backup.ips (comma-separated) when it is given. */
    private static String[] ips(String... defaults) {
        // System.getProperty returns null when the setting is absent. Each default field calls
        // this once, in declaration order, during class initialization. Changing the property
        // after the class is loaded does not reach arrays that are already built.
        String setting = System.getProperty("ktv.backup.ips");
        return setting == null ? defaults : setting.split(",");
    }

    /**
     * FUN has a single default, so getIp's array branch can use only mod 0 for this group once it
     * falls back to defaults.
     */
    private static String[] default_fun_ips = ips("http://203.0.113.1");
    /**
     * The J* groups hold the same values in separate arrays, so editing one list leaves the others
     * unchanged.
     */
    private static String[] default_jo_ips = ips("http://203.0.113.2", "http://203.0.113.3",
            "http://203.0.113.4", "http://203.0.113.5", "http://203.0.113.6",
            "http://203.0.113.7");
    private static String[] default_jm_ips = ips("http://203.0.113.2", "http://203.0.113.3",
            "http://203.0.113.4", "http://203.0.113.5", "http://203.0.113.6",
            "http://203.0.113.7");
    private static String[] default_jl_ips = ips("http://203.0.113.2", "http://203.0.113.3",
            "http://203.0.113.4", "http://203.0.113.5", "http://203.0.113.6",
            "http://203.0.113.7");
    private static String[] default_jv_ips = ips("http://203.0.113.2", "http://203.0.113.3",
            "http://203.0.113.4", "http://203.0.113.5", "http://203.0.113.6",
            "http://203.0.113.7");
    private static String[] default_js_ips = ips("http://203.0.113.2", "http://203.0.113.3",
            "http://203.0.113.4", "http://203.0.113.5", "http://203.0.113.6",
            "http://203.0.113.7");
    private static String[] default_jt_ips = ips("http://203.0.113.2", "http://203.0.113.3",
            "http://203.0.113.4", "http://203.0.113.5", "http://203.0.113.6",
            "http://203.0.113.7");
    /**
     * JA has two defaults, so the valid mod values for its default list are 0 and 1.
     */
    private static String[] default_ja_ips = ips("http://203.0.113.8", "http://203.0.113.9");

    // 运营后台IP
    private static String[] default_orange_ips = ips("http://203.0.113.10", "http://203.0.113.11");
    // javatv 后台地址
    private static String[] default_ja_tv_ips = ips("http://203.0.113.10", "http://203.0.113.11");
    // 云端后台
    private static String[] default_cloud_ips = ips("http://203.0.113.12");
    // 活动后台ip
    private static String[] default_activity_ips = ips("http://203.0.113.13", "http://203.0.113.14");
    // 代理服务器
    private static String[] default_porxy_ips = ips("http://203.0.113.15","http://203.0.113.16");

    // 图片地址
    public static final int IMAGE_BACK_UP = 9;
    /**
     * The first image entry is a domain rather than an address; the random pick treats all three
     * entries alike.
     */
    private static String[] default_image_ips = ips("http://img.media-cdn.example","http://203.0.113.17","http://203.0.113.18");

    // 上面没有做初始化的后台地址的备用
    private static String[] default_etc_ips = ips("http://203.0.113.17","http://203.0.113.18");

    /**
     * One shared generator for the uniform pick in getBackUpIp(ips, indexType).
     */
    private static Random random = new Random();


    /**
     * 获取请求的URL 数组（返回值的0位置：备用地址的链接；1位置：备用Ip）
     * @param ips 原域名对应的IP组
     * @param mod 取用的IP下标
     * @param ramdom Boolean.TRUE:按正序取第mod个，Boolean.FALSE:按倒序取第mod个
     * @param beforeUrl 需要转换的链接
     * @param indexType 备用地址的标签（服务器组）
     * @return
     */
    public static List<String> getBackUpIp(String[] ips, int mod,
                                           boolean ramdom, String beforeUrl,int indexType) {
        // Returns null when beforeUrl is empty or unparseable, when canRequest refuses its host,
        // or when no ip is found.
        if (TextUtils.isEmpty(beforeUrl))
            return null;
        // Logs the full incoming URL, query included, at warning level on every call.
        Log.w(TAG, "beforeUrl:" + beforeUrl);
        // getURL repeats the empty check and turns a parse failure into null, so nothing past this
        // point needs a try block.
        URL url = getURL(beforeUrl);
        if (url == null)
            return null;

        String host = url.getHost();
        // Only the original host is checked here. The fallback address chosen below is not passed
        // through canRequest.
        if (HostHelper.getInstance().canRequest(host)) {
            // A new list is built on each call, so the caller owns it and may change it.
            List<String> backUpUrlArray = new ArrayList<String>();
            // getPath and getQuery drop the scheme, host, port, user info and fragment. Only the
            // path and query carry over to the fallback address.
            String path = url.getPath();
            String query = url.getQuery();
            // An out-of-range mod or a null ips array makes getIp throw, and that exception leaves
            // this method with no list built.
            String ip = getIp(ips, ramdom, mod, indexType);
            // getIp returns null only when HostHelper gave no host and the chosen array slot
            // itself holds null.
            if (ip == null) return null;

            StringBuffer beforeBuffer = new StringBuffer();
            // The ip is used as a scheme-and-host prefix with no separator added. A non-empty path
            // already begins with a slash, so the two join directly.
            beforeBuffer.append(ip).append(path);
            // An empty or absent query is skipped, so the result never ends with a bare "?".
            if (!TextUtils.isEmpty(query)) {
                beforeBuffer.append("?").append(query);
            }
            String backUpUrl = beforeBuffer.toString();
            Log.w(TAG, "BackUpUrl:" + backUpUrl);
            // This order must match URL_INDEX (0, the rewritten URL) and IP_INDEX (1, the prefix
            // used).
            backUpUrlArray.add(backUpUrl);
            // The prefix is returned so a caller can tell which fallback address was tried.
            backUpUrlArray.add(ip);
            return backUpUrlArray;
        }
        // Reached when canRequest returns false for the original host. This gives the same null as
        // a bad URL, so a caller cannot tell the two cases apart.
        return null;
    }

    /**
     * Returns null for empty or unparseable input.
     */
    public static String getHost(String beforeUrl) {
        // Uses the same parsing as the rewrite methods, so a string they reject gives null here
        // too.
        URL url = getURL(beforeUrl);
        if (url == null)
            return null;
        // Same host form that getBackUpIp passes to canRequest, without the port.
        return url.getHost();
    }

    /**
     * Any exception from the URL constructor, such as an unknown protocol or a malformed string,
     * is logged and turned into null. Callers only need a null check.
     */
    private static URL getURL(String beforeUrl) {
        // TextUtils.isEmpty covers both null and "", so the URL constructor never sees either.
        if (TextUtils.isEmpty(beforeUrl))
            return null;
        try {
            // java.net.URL checks only the syntax and a known protocol. No lookup or connection
            // happens here.
            URL url = new URL(beforeUrl);
            return url;
        } catch (Exception e) {
            // printStackTrace writes to standard error and not to the Android log used elsewhere
            // in this class.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A host from HostHelper wins only for the ten groups in this switch. ORANGE, JA_TV, CLOUD,
     * ACTIVITY and ETC always use the array. Only null falls through to the array; an empty string
     * from HostHelper is returned as it is.
     */
    private static String getIp(String[] ips, boolean ramdom, int mod,int indexType) {
        // Groups without a case keep this null, which sends them straight to the array pick below.
        String ip = null;

        // Each case asks HostHelper for that group's single host. A non-null answer overrides both
        // the ips array and the mod and direction arguments.
        switch (indexType) {
            case JT_BACK_UP:
                ip = HostHelper.getInstance().getJtBackUpHost();
                break;
            case JS_BACK_UP:
                ip = HostHelper.getInstance().getJsBackUpHost();
                break;
            case JO_BACK_UP:
                ip = HostHelper.getInstance().getJoBackUpHost();
                break;
            case JM_BACK_UP:
                ip = HostHelper.getInstance().getJmBackUpHost();
                break;
            case JL_BACK_UP:
                ip = HostHelper.getInstance().getJlBackUpHost();
                break;
            case JV_BACK_UP:
                ip = HostHelper.getInstance().getJvBackUpHost();
                break;
            case JA_BACK_UP:
                ip = HostHelper.getInstance().getJaBackUpHost();
                break;
            case FUN_BACK_UP:
                ip = HostHelper.getInstance().getFunBackUpHost();
                break;
            case IMAGE_BACK_UP:
                ip = HostHelper.getInstance().getImageBackUpHost();
                break;
            case PORXY_BACK_UP:
                ip = HostHelper.getInstance().getPorxyBackUpHost();
                break;

        }

        // ips must be non-null and 0 <= mod < ips.length here, or this throws. With six entries
        // and mod 1, ramdom true picks ips[1] and false picks ips[4].
        if (ip == null) {
            ip = ramdom ? ips[mod] : ips[ips.length - mod - 1];
        }
        // This may be a HostHelper host that is not in ips, so the caller's array index and the
        // returned prefix need not match.
        return ip;
    }


    /**
     * 获取FUN_IP数组
     *
     * @return
     */
    public static String[] getRemote_fun_ips() {
        // Once this field is non-null it is returned on every call. HostHelper is not asked again
        // until a setter stores null.
        if (remote_fun_ips != null) {
            // The cached array is shared. A caller that writes into it changes what every later
            // request for this group sees.
            return remote_fun_ips;
        }

        // A host from HostHelper is wrapped as a one-element array and cached.
        String host = HostHelper.getInstance().getFunBackUpHost();
        // TextUtils.isEmpty treats null and "" alike, so both lead to the lookup branch, and no
        // empty host is ever cached.
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "fun backup ip:" + host);
            // A one-element cache means getIp's array branch can use only mod 0 for this group
            // until a setter replaces it.
            remote_fun_ips = new String[1];
            remote_fun_ips[0] = host;
            return remote_fun_ips;
        } else {
            // Without a host, each call starts at most one lookup, in a fixed order. BJHttp runs
            // while its count is below 5, then Wh while its count is below 5, then one BJHttps
            // attempt. Once all three counts reach their limits, nothing is started.
            if (AwsIpManager.getInstance().getBJHttpAwsRequestCount() < 5) {
                // The counts are read one at a time down this chain, so a later count is read only
                // when every earlier one has reached its limit.
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (AwsIpManager.getInstance().getWhAwsRequestCount() < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (AwsIpManager.getInstance().getBJHttpsAwsRequestCount() < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // The field is returned as it stands after the lookup call and may still be null.
        // getBackupIpArray replaces null with the defaults.
        return remote_fun_ips;
    }

    /**
     * 设置FUN_IP数组
     *
     * @param ips
     */
    public static void setRemote_fun_ips(String[] ips) {
        // Passing null clears the cache, so the next getter consults HostHelper again. An empty
        // array stays cached and makes getBackupIpArray use the defaults. The array is stored by
        // reference.
        remote_fun_ips = ips;
    }

    /**
     * 获取JO_IP数组
     *
     * @return
     */
    private static String[] getRemote_jo_ips() {
        // Same caching and lookup order as getRemote_fun_ips; each getter below repeats them with
        // its own group's HostHelper host.
        if (remote_jo_ips != null)
            return remote_jo_ips;
        // The same two-step resolution as the FUN getter, but with the JO host from HostHelper.
        String host = HostHelper.getInstance().getJoBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "jo backup ip:" + host);
            remote_jo_ips = new String[1];
            remote_jo_ips[0] = host;
            return remote_jo_ips;
        } else {
            // All three counts are read before deciding, unlike the FUN getter, which reads them
            // only as its chain needs them. Both pick the same branch when the counts do not
            // change between reads.
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            // Logs the three counts on every miss, which shows which lookup stage this call
            // reached.
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            // Example: counts 5, 2 and 0 skip the first branch and start the Wh lookup. Counts 5,
            // 5 and 1 start nothing.
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // Still null unless the lookup call stored a value before returning. getBackupIpArray then
        // substitutes default_jo_ips.
        return remote_jo_ips;
    }

    /**
     * 设置JO_IP数组
     *
     * @param ips
     */
    public static void setRemote_jo_ips(String[] ips) {
        // Null clears the cache, as in setRemote_fun_ips.
        remote_jo_ips = ips;
    }

    /**
     * 获取JM_IP数组
     *
     * @return
     */
    private static String[] getRemote_jm_ips() {
        // JM resolves like JO. Private, so only getBackupIpArray reads it.
        if (remote_jm_ips != null)
            return remote_jm_ips;

        // The JM host found here is also what getIp uses directly for JM_BACK_UP.
        String host = HostHelper.getInstance().getJmBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "jm backup ip:" + host);
            remote_jm_ips = new String[1];
            remote_jm_ips[0] = host;
            return remote_jm_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null here is replaced by default_jm_ips in getBackupIpArray.
        return remote_jm_ips;
    }

    /**
     * 设置JM_IP数组
     *
     * @param ips
     */
    public static void setRemote_jm_ips(String[] ips) {
        // Stored by reference. Null makes the next getter call consult HostHelper again.
        remote_jm_ips = ips;
    }

    /**
     * 获取JL_IP数组
     *
     * @return
     */
    private static String[] getRemote_jl_ips() {
        // JL resolves like JO. Private, read only through getBackupIpArray.
        if (remote_jl_ips != null)
            return remote_jl_ips;
        // getIp asks HostHelper for the same JL host, so a non-null value wins there whatever
        // array is passed in.
        String host = HostHelper.getInstance().getJlBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "jl backup ip:" + host);
            remote_jl_ips = new String[1];
            remote_jl_ips[0] = host;
            return remote_jl_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null or empty result becomes default_jl_ips in getBackupIpArray.
        return remote_jl_ips;
    }

    /**
     * 设置JL_IP数组
     *
     * @param ips
     */
    public static void setRemote_jl_ips(String[] ips) {
        remote_jl_ips = ips;
    }

    /**
     * 获取JV_IP数组
     *
     * @return
     */
    private static String[] getRemote_jv_ips() {
        // JV resolves like JO. Private, read only through getBackupIpArray.
        if (remote_jv_ips != null)
            return remote_jv_ips;
        // The same JV host also overrides the array in getIp for JV_BACK_UP.
        String host = HostHelper.getInstance().getJvBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "jv backup ip:" + host);
            remote_jv_ips = new String[1];
            remote_jv_ips[0] = host;
            return remote_jv_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null or empty result becomes default_jv_ips in getBackupIpArray.
        return remote_jv_ips;
    }

    /**
     * 设置JV_IP数组
     *
     * @param ips
     */
    public static void setRemote_jv_ips(String[] ips) {
        remote_jv_ips = ips;
    }

    /**
     * 获取JS_IP数组
     *
     * @return
     */
    private static String[] getRemote_js_ips() {
        // JS resolves like JO. Private, read only through getBackupIpArray.
        if (remote_js_ips != null)
            return remote_js_ips;
        // getIp reads this JS host again on every call for JS_BACK_UP.
        String host = HostHelper.getInstance().getJsBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "js backup ip:" + host);
            remote_js_ips = new String[1];
            remote_js_ips[0] = host;
            return remote_js_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null or empty result becomes default_js_ips in getBackupIpArray.
        return remote_js_ips;
    }

    /**
     * 设置JS_IP数组
     *
     * @param ips
     */
    public static void setRemote_js_ips(String[] ips) {
        remote_js_ips = ips;
    }

    /**
     * 获取JT_IP数组
     *
     * @return
     */
    public static String[] getRemote_jt_ips() {
        // Public, unlike most J* getters, so code outside getBackupIpArray can see the JT cache,
        // which may be null.
        if (remote_jt_ips != null)
            return remote_jt_ips;
        // getIp also reads this JT host on each call for JT_BACK_UP.
        String host = HostHelper.getInstance().getJtBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "jt backup ip:" + host);
            remote_jt_ips = new String[1];
            remote_jt_ips[0] = host;
            return remote_jt_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // Callers outside getBackupIpArray get null here without the default fallback.
        return remote_jt_ips;
    }

    /**
     * 设置JT_IP数组
     *
     * @param ips
     */
    public static void setRemote_jt_ips(String[] ips) {
        remote_jt_ips = ips;
    }

    /**
     * 获取JA_IP数组
     *
     * @return
     */
    private static String[] getRemote_ja_ips() {
        // JA resolves like JO. Private, read only through getBackupIpArray.
        if (remote_ja_ips != null)
            return remote_ja_ips;
        // getIp also reads this JA host for JA_BACK_UP, which is group 0.
        String host = HostHelper.getInstance().getJaBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "ja backup ip:" + host);
            remote_ja_ips = new String[1];
            remote_ja_ips[0] = host;
            return remote_ja_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null or empty result becomes default_ja_ips in getBackupIpArray.
        return remote_ja_ips;
    }

    /**
     * 设置JA_IP数组
     *
     * @param ips
     */
    public static void setRemote_ja_ips(String[] ips) {
        remote_ja_ips = ips;
    }

    /**
     * 获取运营后台IP数组
     *
     * @return
     */
    public static String[] getRemote_orange_ips() {
        // Public. A direct caller may get null here, because the default substitution happens only
        // in getBackupIpArray.
        if (remote_orange_ips != null)
            return remote_orange_ips;
        // getIp has no ORANGE case, so this array cache is the only way the ORANGE host from
        // HostHelper reaches a rewritten URL.
        String host = HostHelper.getInstance().getOrangeBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "orange backup ip:" + host);
            remote_orange_ips = new String[1];
            remote_orange_ips[0] = host;
            return remote_orange_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null or empty result becomes default_orange_ips in getBackupIpArray.
        return remote_orange_ips;
    }

    /**
     * 设置运营后台IP数组
     *
     * @param ips
     */
    public static void setRemote_orange_ips(String[] ips) {
        remote_orange_ips = ips;
    }

    /**
     * 获取JAVATV后台IP数组
     *
     * @return
     */
    public static String[] getRemote_ja_tv_ips() {
        // Public. A direct caller may get null here, because defaults are applied only in
        // getBackupIpArray.
        if (remote_ja_tv_ips != null)
            return remote_ja_tv_ips;
        // getIp has no JA_TV case, so this host reaches requests only through the cached
        // one-element array.
        String host = HostHelper.getInstance().getJatvBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "orange backup ip:" + host);
            remote_ja_tv_ips = new String[1];
            remote_ja_tv_ips[0] = host;
            return remote_ja_tv_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null or empty result becomes default_ja_tv_ips in getBackupIpArray.
        return remote_ja_tv_ips;
    }

    /**
     * 设置JAVATV后台IP数组
     *
     * @param ips
     */
    public static void setRemote_ja_tv_ips(String[] ips) {
        remote_ja_tv_ips = ips;
    }

    /**
     * 获取云端IP数组
     *
     * @return
     */
    public static String[] getRemote_cloud_ips() {
        // Public. A direct caller may get null here, because default_cloud_ips is applied only in
        // getBackupIpArray.
        if (remote_cloud_ips != null) return remote_cloud_ips;
        // getIp has no CLOUD case, so the cloud host from HostHelper is used only through this
        // array.
        String host = HostHelper.getInstance().getCloudBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "orange backup ip:" + host);
            remote_cloud_ips = new String[1];
            remote_cloud_ips[0] = host;
            return remote_cloud_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null or empty result becomes default_cloud_ips, which has a single entry, so only mod
        // 0 is valid after fallback.
        return remote_cloud_ips;
    }

    /**
     * 设置云端IP数组
     *
     * @param ips
     */
    public static void setRemote_cloud_ips(String[] ips) {
        remote_cloud_ips = ips;
    }

    /**
     * 获取活动IP数组
     *
     * @return
     */
    public static String[] getRemote_activity_ips() {
        // Public. A direct caller may get null here, because defaults are applied only in
        // getBackupIpArray.
        if (remote_activity_ips != null) return remote_activity_ips;
        // getIp has no ACTIVITY case, so this host is used only once it is cached in the array.
        String host = HostHelper.getInstance().getActivityBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "orange backup ip:" + host);
            remote_activity_ips = new String[1];
            remote_activity_ips[0] = host;
            return remote_activity_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null or empty result becomes default_activity_ips in getBackupIpArray.
        return remote_activity_ips;
    }

    /**
     * 设置活动IP数组
     *
     * @param ips
     */
    public static void setRemote_activity_ips(String[] ips) {
        remote_activity_ips = ips;
    }

    /**
     * 获取图片IP数组
     *
     * @return
     */
    private static String[] getRemote_image_ips() {
        // Private, so the image cache is read only through getBackupIpArray.
        if (remote_image_ips != null)
            return remote_image_ips;
        // Both getIp and the random getBackUpIp ask HostHelper for this same image host, so a
        // non-null value there overrides whatever array is passed in.
        String host = HostHelper.getInstance().getImageBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "image backup ip:" + host);
            remote_image_ips = new String[1];
            remote_image_ips[0] = host;
            return remote_image_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null or empty result becomes default_image_ips, the three-entry list that the random
        // pick chooses from.
        return remote_image_ips;
    }

    /**
     * 设置图片IP数组
     *
     * @param ips
     */
    public static void setRemote_image_ips(String[] ips) {
        // Stored by reference. Null makes the next getter call consult HostHelper again.
        remote_image_ips = ips;
    }

    /**
     * 获取代理服务器IP数组
     *
     * @return
     */
    public static String[] getRemote_porxy_ips() {
        // Public. A direct caller may get null here, because defaults are applied only in
        // getBackupIpArray.
        if (remote_porxy_ips != null)
            return remote_porxy_ips;
        // getIp also reads this proxy host for PORXY_BACK_UP, but the random getBackUpIp does not,
        // so there the array decides.
        String host = HostHelper.getInstance().getPorxyBackUpHost();
        if (!TextUtils.isEmpty(host)) {
            Log.d(TAG, "porxy backup ip:" + host);
            remote_porxy_ips = new String[1];
            remote_porxy_ips[0] = host;
            return remote_porxy_ips;
        } else {
            int awsRequestCount = AwsIpManager.getInstance().getBJHttpAwsRequestCount();
            int whAwsRequestCount = AwsIpManager.getInstance().getWhAwsRequestCount();
            int getBJHttpsAwsRequestCount = AwsIpManager.getInstance().getBJHttpsAwsRequestCount();
            Log.d(TAG, "bJHttpAwsRequestCount:" + awsRequestCount
                    + ", whAwsRequestCount:" + whAwsRequestCount + ", bJHttpsAwsRequestCount:" + getBJHttpsAwsRequestCount);
            if (awsRequestCount < 5) {
                AwsIpManager.getInstance().getAwsIpByHttp();
            } else if (whAwsRequestCount < 5) {
                AwsIpManager.getInstance().getWhAwsIpByHttp();
            } else if (getBJHttpsAwsRequestCount < 1) {
                AwsIpManager.getInstance().getAwsIpByHttps();
            }
        }
        // A null or empty result becomes default_porxy_ips in getBackupIpArray.
        return remote_porxy_ips;
    }

    /**
     * 设置代理服务器IP数组
     *
     * @param ips
     */
    public static void setRemote_porxy_ips(String[] ips) {
        // Stored by reference. Null makes the next getter call consult HostHelper again.
        remote_porxy_ips = ips;
    }

    /**
     * 获取备用ip List
     *
     * @param indexType 备用地址的标签（服务器组）
     * @return
     */
    public static String[] getBackupIpArray(int indexType) {
        // An indexType with no case, such as NO_BACK_UP, returns this empty array. Callers must
        // check its length before handing it to getBackUpIp(ips, indexType).
        String[] ips = new String[0];
        // Each listed group calls its getter first, so a lookup through AwsIpManager can start as
        // a side effect of fetching a list.
        switch (indexType) {
            case JT_BACK_UP:
                ips = getRemote_jt_ips();
                // A null or empty remote list falls back to the built-in defaults, so every listed
                // group yields at least one entry. Default arrays are returned by reference, and
                // callers must not write into them.
                ips = ips == null || ips.length == 0 ? default_jt_ips : ips;
                break;
            case JS_BACK_UP:
                ips = getRemote_js_ips();
                ips = ips == null || ips.length == 0 ? default_js_ips : ips;
                break;
            case JO_BACK_UP:
                ips = getRemote_jo_ips();
                ips = ips == null || ips.length == 0 ? default_jo_ips : ips;
                break;
            case JM_BACK_UP:
                ips = getRemote_jm_ips();
                ips = ips == null || ips.length == 0 ? default_jm_ips : ips;
                break;
            case JL_BACK_UP:
                ips = getRemote_jl_ips();
                ips = ips == null || ips.length == 0 ? default_jl_ips : ips;
                break;
            case JV_BACK_UP:
                ips = getRemote_jv_ips();
                ips = ips == null || ips.length == 0 ? default_jv_ips : ips;
                break;
            case JA_BACK_UP:
                ips = getRemote_ja_ips();
                ips = ips == null || ips.length == 0 ? default_ja_ips : ips;
                break;
            case FUN_BACK_UP:
                ips = getRemote_fun_ips();
                ips = ips == null || ips.length == 0 ? default_fun_ips : ips;
                break;
            case JA_TV_BACK_UP:
                ips = getRemote_ja_tv_ips();
                ips = ips == null || ips.length == 0 ? default_ja_tv_ips : ips;
                break;
            case ORANGE_BACK_UP:
                ips = getRemote_orange_ips();
                ips = ips == null || ips.length == 0 ? default_orange_ips : ips;
                break;
            case CLOUD_BACK_UP:
                ips = getRemote_cloud_ips();
                ips = ips == null || ips.length == 0 ? default_cloud_ips : ips;
                break;
            case ACTIVITY_BACK_UP:
                ips = getRemote_activity_ips();
                ips = ips == null || ips.length == 0 ? default_activity_ips : ips;
                break;
            case IMAGE_BACK_UP:
                ips = getRemote_image_ips();
                ips = ips == null || ips.length == 0 ? default_image_ips : ips;
                break;
            case PORXY_BACK_UP:
                ips = getRemote_porxy_ips();
                ips = ips == null || ips.length == 0 ? default_porxy_ips : ips;
                break;
            // ETC has no remote list and no HostHelper lookup, so it always returns
            // default_etc_ips.
            case ETC_BACK_UP:
                ips = default_etc_ips;
                // String concatenation logs the array's reference form and not its entries.
                Log.d(TAG, "getBackupIpArray, ETC_BACK_UP:" + ips);
                break;
        }
        // Either an array owned by this class or the empty array built above. It is never null.
        return ips;
    }

    /**
     * 获取备用ip
     *
     * @param beforeUrl 需要转换的链接
     * @param indexType 备用地址的标签（服务器组）
     * @return
     */
    public static List<String> getBackUpIp(String[] ips, String beforeUrl, int indexType) {
        // Same rules and result layout as the mod-based overload. Here the ip comes from
        // getBackUpIp(ips, indexType), which picks at random.
        if (TextUtils.isEmpty(beforeUrl))
            return null;
        // Logs the full incoming URL, query included, at warning level on every call.
        Log.w(TAG, "beforeUrl:" + beforeUrl);
        // getURL turns empty or unparseable input into null, which ends the call below.
        URL url = getURL(beforeUrl);
        if (url == null)
            return null;

        // URL.getHost drops the port, so canRequest sees the bare host name.
        String host = url.getHost();

        // 判断主域名是否被屏蔽
        if (HostHelper.getInstance().canRequest(host)) {
            // A new list on each call, so the caller may change it freely.
            List<String> backUpUrlArray = new ArrayList<String>();
            // Only the path and query are carried over. The scheme, port, user info and fragment
            // of the original are replaced or dropped.
            String path = url.getPath();
            String query = url.getQuery();
            // The random pick can return a different entry on each call, so repeated calls with
            // the same inputs may produce different URLs.
            String ip = getBackUpIp(ips, indexType);
            // Null only when HostHelper gave no image host and the randomly chosen array slot
            // holds null.
            if (ip == null) return null;

            StringBuffer beforeBuffer = new StringBuffer();
            beforeBuffer.append(ip).append(path);
            if (!TextUtils.isEmpty(query)) {
                beforeBuffer.append("?").append(query);
            }
            String backUpUrl = beforeBuffer.toString();
            Log.w(TAG, "BackUpUrl:" + backUpUrl);
            // Index 0 is the rewritten URL and index 1 is the prefix, matching URL_INDEX and
            // IP_INDEX.
            backUpUrlArray.add(backUpUrl);
            backUpUrlArray.add(ip);
            return backUpUrlArray;
        }
        // Reached when canRequest rejects the original host.
        return null;
    }

    /**
     * 获取备用ip
     *
     * @param indexType 服务器组
     * @return
     */
    private static String getBackUpIp(String[] ips, int indexType) {
        // Only the image group asks HostHelper first. Every other group picks uniformly from ips,
        // so ips must be non-null and non-empty, since nextInt(0) throws IllegalArgumentException.
        // With three entries nextInt returns 0, 1 or 2.
        String ip = null;

        // Only IMAGE_BACK_UP has a case here. Proxy and the J* groups go straight to the random
        // pick even though getIp would consult HostHelper for them.
        switch (indexType) {
            case IMAGE_BACK_UP:
                // An empty string from HostHelper is not null, so it is returned instead of an
                // array entry.
                ip = HostHelper.getInstance().getImageBackUpHost();
                break;
        }

        // Uniform choice: with two entries, nextInt(2) yields 0 or 1 with equal chance, and the
        // shared Random is reused across calls.
        if (ip == null)
            ip = ips[random.nextInt(ips.length)];

        // The returned value may not be an element of ips when it comes from HostHelper.
        return ip;
    }
}
