/*
 * Static helpers for a song cache backed by a Meizi database table, plus date, file-size, string
 * and Bluetooth utilities. The cache methods share mMeiziList, an in-memory copy of all rows.
 * isSongCode and deleteMeizi load it on first use, and insertMeizi and deleteMeizi reload it after
 * writing. deleteAll empties the table and drops the copy, so the next lookup reloads it. The
 * other helpers keep no state.
 */
package com.alvilor.auxiliaryclass;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.github.dalveto.utils.KtvLg;
import com.alvilor.sqlistesugar.Meizi;
import com.alvilor.sqlistesugar.MeiziDaoUtils;
import com.pc.parentcalendar.PcApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ToolClass {
    private static String TAG = "ToolClass";
    /**
     * Created when the class is first loaded, from the application context.
     */
    public static MeiziDaoUtils mMeiziDaoUtils = new MeiziDaoUtils(PcApplication.getContext());
    /**
     * Null means not loaded yet; each of the four cache methods reads, reloads or resets it.
     */
    private static List<Meizi> mMeiziList = null;

    /**
     * 清空所有缓存的歌曲列表
     */
    public static void deleteAll() {
        mMeiziDaoUtils.deleteAll();
        if (null != mMeiziList) {
            mMeiziList.clear();
            mMeiziList = null;
        }
    }

    /**
     * 删除一首歌曲
     */
    public static void deleteMeizi(String songCode) {
        // The loop keeps walking the list it started with, while each match reloads the field
        // from the database.
        if (null == mMeiziList) {
            mMeiziList = mMeiziDaoUtils.queryAllMeizi();
        }
        for (Meizi m : mMeiziList) {
            if (songCode.equals(m.getSource())) {
                mMeiziDaoUtils.deleteMeizi(m);
                mMeiziList = mMeiziDaoUtils.queryAllMeizi();
                KtvLg.d("deleteMeizi -> " + m.getSource());
            }
        }
    }

    public static String getAppName(Context context) {
        if (context != null) {
            String pcName = null;
            try {
                int labelRes = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
                // A label given as a literal string leaves labelRes at 0, so this lookup throws
                // and the catch below leaves null as the result.
                pcName = context.getResources().getString(labelRes);

            } catch (Throwable e) {
                KtvLg.i("getAppName >> e:"+e.toString());
            }
            return pcName;
        } else {
            return null;
        }
    }

    /**
     * Formats epoch milliseconds in the device's default time zone; for example, 0 gives
     * 1970-01-01 08:00:00 on a UTC+8 device.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * Divides the difference by 86400 and truncates, so inputs in seconds give whole days: 172800
     * apart gives 2, and 86399 gives 0.
     */
    public static long getDays(long currentTime, long targetTime) {
        return (currentTime - targetTime) / 60 / 60 / 24;
    }

    /**
     * 根据URL获取文件下载长度
     */
    public static int getFileLength(String fileUrl) {
        int fileLength = 0;
        try {
            URL url = new URL(fileUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // Reads the Content-Length header, which is -1 when the server omits it; an
            // IOException leaves the result at 0.
            fileLength = conn.getContentLength();
            KtvLg.e("test", "fileUrl=" + fileUrl);
            KtvLg.e("test", "fileLength=" + fileLength);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileLength;
    }

    /**
     * Returns available() as the size; a missing file is created empty and reported as 0.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
            KtvLg.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Example: from 2012/08/05 18:00 to 2012/08/05 20:05 is 7,500,000 ms, which gives 2 hours and
     * 5 minutes, returned as 2:5 with no zero padding. An unparseable time counts as 0 ms.
     */
    private String getTimeExpend(String startTime, String endTime) {
        //传入字串类型 2012/08/05 18:00
        long longStart = getTimeMillis(startTime); //获取开始时间毫秒数
        long longEnd = getTimeMillis(endTime);  //获取结束时间毫秒数
        long longExpend = longEnd - longStart;  //获取时间差

        long longHours = longExpend / (60 * 60 * 1000);   //根据时间差来算出时
        long longMinutes = (longExpend - longHours * (60 * 60 * 1000)) / (60 * 1000);    //根据时间差来算出分

        return longHours + ":" + longMinutes;  //返回算的的时间
    }

    /**
     * Parses yyyy/MM/dd HH:mm in the default time zone; on a ParseException it logs and returns 0.
     */
    private long getTimeMillis(String time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        long currentTime = 0;
        try {
            Date date = dateFormat.parse(time);
            currentTime = date.getTime();
        } catch (ParseException e) {
            KtvLg.e(e);
        }
        return currentTime;
    }

    /**
     * Subtracts an h:m duration from startTime: 2012/08/05 18:00 with 0:30 gives 2012/08/05 17:30.
     * A duration without a colon throws ArrayIndexOutOfBoundsException.
     */
    private String getTimeString(String startTime, String time) {
        long currentTime = getTimeMillis(startTime);
        //传入字串类型 0:30
        String[] strArray = time.split(":");
        long longHours = Long.parseLong(strArray[0]) * 60 * 60 * 1000;
        long longMinutes = Long.parseLong(strArray[1]) * 60 * 1000;
        long longTime = longHours + longMinutes;
        long longactual = currentTime - longTime;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");   //标准时间格式
        return formatter.format(new Date(longactual));

    }

    /**
     * Any text that Long.parseLong accepts counts, so -12 is true, while empty, null or
     * out-of-range text is false.
     */
    public static Boolean getType( String text) {  // 对传来的字符串，当它是纯数字时返回true， 当含有字符等其他符号时返回false。
        try {
            Long.parseLong(text);
        } catch (NumberFormatException ee) {
            return false;
        }
        return true;
    }

    /**
     * 插入一首歌曲，本地点的歌曲会缓存
     */
    public static void insertMeizi(String songCode) {
        // Drops the last six characters. For 100123abcdef, tm is 100123, which is numeric, so the
        // row gets id 100123 and name 100123mp4. A code shorter than six characters throws
        // StringIndexOutOfBoundsException. A non-numeric prefix inserts nothing but still reloads
        // the cache.
        String tm = songCode.substring(0, songCode.length() - 6);
        if (getType(tm)) {
            tm = tm + "mp4";
            Long idL = Long.valueOf(songCode.substring(0, songCode.length() - 6));
            mMeiziDaoUtils.insertMeizi(new Meizi(idL, tm, songCode));
        }
        mMeiziList = mMeiziDaoUtils.queryAllMeizi();
    }

    // 所有字符都在汉字区间内时返回 true
    public static boolean isChinese(String strName) {
        char[] ch = strName.toCharArray();
        for (int i = 0; i < strName.length(); i++) {
            char c = ch[i];
            // 0x9FA5 itself is rejected because the upper bound is exclusive; an empty string
            // skips the loop and returns true.
            if (c < 0x4E00 || c >= 0x9FA5) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    public static boolean isConnectAudioBt() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            int a2dp = defaultAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            return a2dp == BluetoothProfile.STATE_CONNECTED || headset == BluetoothProfile.STATE_CONNECTED;
        }
        return false;
    }

    /**
     * Synchronized, unlike the other cache methods. The loop does not stop at a match, so every
     * row is logged, and b is true if any row's source equals songCode.
     */
    public synchronized static boolean isSongCode(String songCode) {
        if (null == mMeiziList) {
            mMeiziList = mMeiziDaoUtils.queryAllMeizi();
        }

        boolean b = false;
        for (Meizi m : mMeiziList) {
            if (songCode.equals(m.getSource())) {
                KtvLg.i(TAG, m.getSource());
                b = true;
            }
            KtvLg.d("isSongCodeTAG -> " + m.getSource());
        }
        KtvLg.e("isSongCodeTAG -> toFind: " + songCode + " size: " + mMeiziList.size() + " " + b);
        return b;
    }
}
