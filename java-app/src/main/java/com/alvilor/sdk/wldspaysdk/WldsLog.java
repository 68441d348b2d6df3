/*
 * Builds playback and app-switch report lines and sends them through the NewtvSdk log object. The
 * public logUpload overloads take song info either from a passed SongInfo or from
 * PlayLIstController's current song. They turn is_pay and the code into strings, left empty when
 * there is no song, and hand off to dealWithlogUpload. That method picks a message layout by event
 * type, writes it to the local log and uploads it. The static randomStr, set through setRandomStr,
 * is appended to the end of every playback report.
 */
package com.alvilor.sdk.wldspaysdk;

import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.github.dalveto.utils.KtvLg;
import com.pc.parentcalendar.PcApplication;
import com.zensaTra.model.SongInfo;

import java.util.Random;

import tv.newtv.ottsdk.NewtvSdk;

public class WldsLog {
    public static String randomStr = "";

    public static void showLog(String message){
        KtvLg.i("WldsLog",""+message);
    }

    /**
     * Uses the getters getIs_pay and getWeilai_code, while logUpload1 below reads the is_pay and
     * secondcode fields directly.
     */
    public static void logUpload(int type,String sn,String playTime,String playProgress, SongInfo songRankItem,int playStatus){
        String is_pay = "";
        String weilai_code = "";
        Random r=new Random();
        if(songRankItem != null){
            is_pay = songRankItem.getIs_pay()+"";
            weilai_code = songRankItem.getWeilai_code()+"";
            showLog("WldsLog -> "+ JSON.toJSONString(songRankItem));
        }
        dealWithlogUpload(type, sn, playTime, playProgress, is_pay, weilai_code, playStatus);
    }
    public static void logUpload1(int type,String sn,String playTime,String playProgress, SongInfo songRankItem,int playStatus){
        String is_pay = "";
        String weilai_code = "";
        Random r=new Random();
        if(songRankItem != null){
            is_pay = songRankItem.is_pay+"";
            weilai_code = songRankItem.secondcode+"";
            showLog("WldsLog -> "+ JSON.toJSONString(songRankItem));
        }
        dealWithlogUpload(type, sn, playTime, playProgress, is_pay, weilai_code, playStatus);
    }
    public static void logUpload(int type,String sn,String playTime,String playProgress, int playStatus){
        String is_pay = "";
        String weilai_code = "";

        // The controller's current song is fetched anew for each read, so each field comes from
        // whatever the controller returns at that call.
        if(PlayLIstController.getInstance().getCurrentPlaySongForWldsLog() != null){
            is_pay = PlayLIstController.getInstance().getCurrentPlaySongForWldsLog().is_pay+"";
            weilai_code = PlayLIstController.getInstance().getCurrentPlaySongForWldsLog().secondcode+"";
            showLog("WldsLog -> "+ JSON.toJSONString(PlayLIstController.getInstance().getCurrentPlaySongForWldsLog()));
        }
        dealWithlogUpload(type, sn, playTime, playProgress, is_pay, weilai_code, playStatus);
    }

    private static void dealWithlogUpload(int type,String sn,String playTime,String playProgress,String is_pay,String weilai_code,
                                          int playStatus){
        // Any type not listed here, such as 1 or 5, produces neither a log line nor an upload.
        switch (type){
            case 0:
                showLog("点播开始 ||"+weilai_code+"|"+is_pay+"|0|"+playStatus+"|"+weilai_code+getRandomStr());
                logUpload(4,type+","+weilai_code+","+is_pay+",0,"+playStatus+","+weilai_code+getRandomStr());
                break;
            // Type 2 has no break, so it falls through into cases 4 and 12: it logs three lines
            // and uploads one report starting with 2. Type 4 likewise logs two lines and uploads
            // once.
            case 2:
                showLog("点播暂停结束 ||"+weilai_code+"|"+is_pay+"|0|"+playStatus+"|"+playTime+"|"+weilai_code+getRandomStr());
            case 4:
                showLog("点播卡顿结束 ||"+weilai_code+"|"+is_pay+"|0|"+playStatus+"|"+playTime+"|"+weilai_code+getRandomStr());
            case 12:
                showLog("点播暂停开始 ||"+weilai_code+"|"+is_pay+"|0|"+playStatus+"|"+playTime+"|"+weilai_code+getRandomStr());
                logUpload(4,type+","+weilai_code+","+is_pay+",0,"+playStatus+","+playTime+","+weilai_code+getRandomStr());
                break;
            case 3:
                // For type 3 the sn value sits after playTime, e.g.
                // "3,code,1,0,status,time,sn,code" followed by randomStr.
                showLog("点播结束 ||"+weilai_code+"|"+is_pay+"|0|"+playStatus+"|"+playTime+"|"+sn+"|"+weilai_code+getRandomStr());
                logUpload(4,type+","+weilai_code+","+is_pay+",0,"+playStatus+","+playTime+","+sn+","+weilai_code+getRandomStr());
                break;
            case 7:
                showLog("点播起播 ||"+weilai_code+"|"+is_pay+"|0|"+playStatus+"|"+playTime+"|"+playProgress+"|"+weilai_code+getRandomStr());
                logUpload(4,type+","+weilai_code+","+is_pay+",0,"+playStatus+","+playTime+","+playProgress+","+weilai_code+getRandomStr());
                break;
            // Type 88 sends sn alone as the content under report type 88, without song fields or
            // randomStr. Every playback type goes out under report type 4.
            case 88:
                showLog("开关应用 ||"+sn);
                logUpload(88,sn);
                break;
        }
    }

    /**
     * Any exception from the SDK call is printed and triggers initRelink with the application
     * context. The failed report is not sent again.
     */
    private static void logUpload(int reportType,String content){
        try {
            NewtvSdk.getInstance().getLogObj().logUpload(reportType,content);
        }catch (Exception e){
            e.printStackTrace();
            NewtvSdk.getInstance().initRelink(PcApplication.getContext());
        }
    }

    public static void setRandomStr(String randomStr) {
        WldsLog.randomStr = randomStr;
    }

    public static String getRandomStr() {
        return randomStr;
    }
}
