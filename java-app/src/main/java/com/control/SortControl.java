/*
 * Sends paged GET requests for topic and song lists through NetUtil and adapts each reply for
 * callers. Every success path casts the result to SpecialSearchInfo and copies totalcount and
 * pagecount into the total and last_page paging fields. It then either hands that object on or
 * repackages its songlist and artwork into a SongSearchInfo. All methods except requestHotSongs
 * return the caller's requestTag through the callback, which lets a caller match a reply to its
 * request. The two topic requests and the filtered song request are sent only when
 * NetBroadcastReceiver.Is_Internet is true.
 */
package com.control;

import android.text.TextUtils;
import android.util.Log;

import com.model.entity.BasePageInfo;
import com.model.entity.SongSearchInfo;
import com.model.entity.SpecialSearchInfo;
import com.model.request.SpecialParam;
import com.model.result.SpecialSearchResult1;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.api.NetUtil;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.languageUtil;

public class SortControl {
    private static SortControl sInstance;

    public static SortControl getInstance() {
        initInstance();
        return sInstance;
    }

    public static void initInstance(){
        if(sInstance == null){
            sInstance= new SortControl();
        }
    }

    /**
     * Always asks for page 1 with 20 items for the given id, and sends the request without
     * checking NetBroadcastReceiver.Is_Internet.
     */
    public void requestMovelList(final long requestTag, String Id, final APICallback callback){
        SpecialParam param=new SpecialParam();
        param.id=Id;
        param.pagesize=20;
        param.pagernumber=1;
        NetUtil.get(Contants.URL_MOVE, param, SpecialSearchResult1.class, new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                if (callback != null){
                    // The reply goes on as its BasePageInfo type after its server counts are
                    // mirrored into the generic fields. Example: totalcount 45 and pagecount 3
                    // give total 45 and last_page 3.
                    BasePageInfo mSpecialSearchInfo =(SpecialSearchInfo)obj;
                    mSpecialSearchInfo.total=mSpecialSearchInfo.totalcount;
                    mSpecialSearchInfo.last_page=mSpecialSearchInfo.pagecount;
                    // The tag given to requestMovelList is returned unchanged next to the page.
                    callback.onSuccess(mSpecialSearchInfo, requestTag);
                }
            }

            @Override
            public void onFailed(APIStatus status) {
                if (callback != null) {
                    // A failure goes on with the same tag and is not retried.
                    callback.onFailed(status, requestTag);
                }

            }
        });
    }

    /**
     * Requests one page of hot songs for the uid held by LoginControl, with an optional
     * pinyin-code filter of type "like".
     */
    public void requestHotSongs(int pagernumber, int pagesize, String MatchValue, final APICallback callback) {
        SpecialParam param =new SpecialParam();
        param.pagesize=pagesize;
        param.pagernumber=pagernumber;
        param.uid=LoginControl.getInstance().getUidDate();
        String url=Contants.URL_HOT_SONG;
        if (!TextUtils.isEmpty(MatchValue)){
            // Example: MatchValue "ab" gives URL_HOT_SONG followed by
            // ?filter[0].matchName=pinyin_code&filter[0].matchType=like&filter[0].matchValue=ab; a
            // null or empty value leaves the bare URL.
            url=url+"?filter[0].matchName=pinyin_code&filter[0].matchType=like&filter[0].matchValue="+MatchValue;
        }
     NetUtil.get(url, param, SpecialSearchResult1.class, new APICallback() {
         @Override
         public void onSuccess(Object obj) {
             if (callback != null){
                 SpecialSearchInfo mSpecialSearchInfo =(SpecialSearchInfo)obj;
                 mSpecialSearchInfo.total=mSpecialSearchInfo.totalcount;
                 mSpecialSearchInfo.last_page=mSpecialSearchInfo.pagecount;
                 // Moves songlist into SongSearchInfo.data and carries over paging, image, name
                 // and id, so song screens receive one shape.
                 SongSearchInfo mSongSearchInfo=new SongSearchInfo();
                 mSongSearchInfo.total=mSpecialSearchInfo.totalcount;
                 mSongSearchInfo.last_page=mSpecialSearchInfo.pagecount;
                 mSongSearchInfo.data=mSpecialSearchInfo.songlist;

                 mSongSearchInfo.spreadimg  =mSpecialSearchInfo.spreadimg;
                 mSongSearchInfo.backgroundimg  =mSpecialSearchInfo.backgroundimg;
                 mSongSearchInfo.listimg  =mSpecialSearchInfo.listimg;
                 mSongSearchInfo.name   =mSpecialSearchInfo.name;
                 mSongSearchInfo.id   =mSpecialSearchInfo.id;
                 // This path calls the one-argument onSuccess and onFailed, so no request tag
                 // comes back.
                 callback.onSuccess(mSongSearchInfo);
             }
         }

         @Override
         public void onFailed(APIStatus status) {
             if (callback != null) {
                 callback.onFailed(status);
             }
         }
     });


    }

    /**
     * Requests a topic page whose channel comes from MyUtil.getChannel; the reply keeps its
     * BasePageInfo form.
     */
    public void requestSpecialList(final long requestTag, int pagenum, int pagesize, String  id, final APICallback callback){
        SpecialParam param=new SpecialParam();
        param.id=id;
        param.pagesize=pagesize;
        param.pagernumber=pagenum;
        param.umengchannel= MyUtil.getChannel();
        // When offline, nothing is sent and the callback is never called, so callers get no
        // failure report.
        if (NetBroadcastReceiver.Is_Internet){
            NetUtil.get(Contants.URL_TOPICSINFO, param, SpecialSearchResult1.class, new APICallback() {
                @Override
                public void onSuccess(Object obj) {

                    if (callback != null) {
                        BasePageInfo mSpecialSearchInfo = (SpecialSearchInfo) obj;
                        mSpecialSearchInfo.total = mSpecialSearchInfo.totalcount;
                        mSpecialSearchInfo.last_page = mSpecialSearchInfo.pagecount;
                        callback.onSuccess(mSpecialSearchInfo, requestTag);
                    }

                }

                @Override
                public void onFailed(APIStatus status) {
                    if (callback != null) {
                        callback.onFailed(status, requestTag);
                    }
                }
            });
        }

    }

    /**
     * Sends the same request as requestSpecialList, but converts the reply to a SongSearchInfo
     * with the topic's songs in data.
     */
    public void requestSpecialListSong(final long requestTag, int pagenum, int pagesize, String  id, final APICallback callback){
        SpecialParam param=new SpecialParam();
        param.id=id;
        param.pagesize=pagesize;
        param.pagernumber=pagenum;
        param.umengchannel= MyUtil.getChannel();
        if (NetBroadcastReceiver.Is_Internet) {
            NetUtil.get(Contants.URL_TOPICSINFO, param, SpecialSearchResult1.class, new APICallback() {
                @Override
                public void onSuccess(Object obj) {
                    if (callback != null) {
                        SpecialSearchInfo mSpecialSearchInfo = (SpecialSearchInfo) obj;
                        mSpecialSearchInfo.total = mSpecialSearchInfo.totalcount;
                        mSpecialSearchInfo.last_page = mSpecialSearchInfo.pagecount;

                        SongSearchInfo mSongSearchInfo = new SongSearchInfo();
                        mSongSearchInfo.total = mSpecialSearchInfo.totalcount;
                        mSongSearchInfo.last_page = mSpecialSearchInfo.pagecount;
                        mSongSearchInfo.data = mSpecialSearchInfo.songlist;
                        mSongSearchInfo.id = mSpecialSearchInfo.id;
                        mSongSearchInfo.spreadimg = mSpecialSearchInfo.spreadimg;
                        mSongSearchInfo.backgroundimg = mSpecialSearchInfo.backgroundimg;
                        mSongSearchInfo.listimg = mSpecialSearchInfo.listimg;
                        mSongSearchInfo.name = mSpecialSearchInfo.name;

                        // The requestTag comes back with the converted result, so it matches the
                        // caller's request.
                        callback.onSuccess(mSongSearchInfo, requestTag);
                    }
                }

                @Override
                public void onFailed(APIStatus status) {
                    if (callback != null) {
                        callback.onFailed(status, requestTag);
                    }
                }
            });
        }


    }
    /**
     * Requests a song list from URL_TOPICSINFO2 with an order type and an optional prefix filter
     * whose field depends on the input type and the language setting. inputtype must not be null,
     * because equals is called on it.
     */
    public void requestSpecialListSong2(final long requestTag, int pagenum, int pagesize, String  id,String MatchValue,String ordertype, final APICallback callback,String inputtype){
        Log.e("ordertype",ordertype);
        SpecialParam param=new SpecialParam();
        param.id=id;
        param.pagesize=pagesize;
        param.pagernumber=pagenum;
        param.ordertype=ordertype;
        param.umengchannel= MyUtil.getChannel();
        String url=Contants.URL_TOPICSINFO2;
        // All three filters use right_like. Example: inputtype "pinyin" outside the Taiwan setting
        // with MatchValue "ab" gives
        // ?filter[0].matchName=pinyin_code&filter[0].matchType=right_like&filter[0].matchValue=ab.
        if (inputtype.equals("strokes")){
            if (!TextUtils.isEmpty(MatchValue)){
                url=url+"?filter[0].matchName=strokes&filter[0].matchType=right_like&filter[0].matchValue="+MatchValue;
            }
        }else {
            // The language check runs only when the input type is not "strokes"; it then chooses
            // musicZhuYin over pinyin_code.
            boolean  Is_Taiwan= languageUtil.Is_Taiwan(null);
            if (Is_Taiwan){
                if (!TextUtils.isEmpty(MatchValue)){
                    url=url+"?filter[0].matchName=musicZhuYin&filter[0].matchType=right_like&filter[0].matchValue="+MatchValue;
                }
            }else {
                if (!TextUtils.isEmpty(MatchValue)){
                    url=url+"?filter[0].matchName=pinyin_code&filter[0].matchType=right_like&filter[0].matchValue="+MatchValue;
                }
            }
        }
        // Offline, the URL is built but no request is sent and the callback is not called.
        if (NetBroadcastReceiver.Is_Internet){
            NetUtil.get(url, param, SpecialSearchResult1.class, new APICallback() {
                @Override
                public void onSuccess(Object obj) {
                    if (callback != null) {
                        SpecialSearchInfo mSpecialSearchInfo = (SpecialSearchInfo) obj;
                        mSpecialSearchInfo.total = mSpecialSearchInfo.totalcount;
                        mSpecialSearchInfo.last_page = mSpecialSearchInfo.pagecount;

                        SongSearchInfo mSongSearchInfo = new SongSearchInfo();
                        mSongSearchInfo.total = mSpecialSearchInfo.totalcount;
                        mSongSearchInfo.last_page = mSpecialSearchInfo.pagecount;
                        mSongSearchInfo.data = mSpecialSearchInfo.songlist;

                        mSongSearchInfo.spreadimg  =mSpecialSearchInfo.spreadimg;
                        mSongSearchInfo.backgroundimg  =mSpecialSearchInfo.backgroundimg;
                        mSongSearchInfo.listimg  =mSpecialSearchInfo.listimg;
                        mSongSearchInfo.name   =mSpecialSearchInfo.name;
                        mSongSearchInfo.id   =mSpecialSearchInfo.id;
                        // Only this variant also copies the topic description into the result.
                        mSongSearchInfo.description   =mSpecialSearchInfo.description;

                        callback.onSuccess(mSongSearchInfo, requestTag);
                    }
                }

                @Override
                public void onFailed(APIStatus status) {
                    if (callback != null) {
                        callback.onFailed(status, requestTag);
                    }
                }
            });
        }


    }

}
