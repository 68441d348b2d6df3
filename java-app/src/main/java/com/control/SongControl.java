/*
 * Issues the app's song, singer, topic and play-info HTTP requests from one shared instance, and
 * hands each result to an APICallback, usually with the caller's request tag. Topic lists of type
 * 1 and 2 are fetched into the videoHot and videoSort fields and paged in memory. A page the cache
 * cannot serve triggers a fresh fetch and a second read. The selected-song list is loaded page by
 * page in a self-calling chain. Shared timestamps and a finished flag fold overlapping reload
 * requests into at most one restart. requestSingerList stores the singer type in My_singerType,
 * and requestSongList reads it to choose its endpoint; the test methods deliver generated data
 * after a one-second delay.
 */
package com.control;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;

import com.SellaRia.PlayLIstController;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.ClickedBroadcastCollectList;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.ListSongBean;
import com.alvilor.bean.SearchSinger;
import com.alvilor.bean.SearchSingerBuilder;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.model.OkhttpCallBack.CommonPlayCallBack;
import com.model.OkhttpCallBack.PlayInfoCallBack;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.model.OkhttpInfo.PlayInfo;
import com.model.entity.SingerSearchInfo;
import com.model.entity.SongSearchInfo;
import com.model.entity.SongSearchRecommendInfo;
import com.model.entity.TopicNewInfo;
import com.model.entity.VideoHotInfo;
import com.model.request.HotWordParam;
import com.model.request.SingerSearchParam;
import com.model.request.TopicParamNew;
import com.model.request.VideoHotParam;
import com.model.request.newThreeParam;
import com.model.result.HotWordResult;
import com.model.result.SingerSearchResult;
import com.model.result.SongSearchRecommendResult;
import com.model.result.SongSearchResult;
import com.model.result.TopicNewResult;
import com.jaldavio.EventBus.EventSongChange;
import com.pc.BaseApplication;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.api.NetUtil;
import com.pc.chbase.utils.FilterUtil;
import com.pc.chbase.utils.ToastUtils;
import com.prineVex.model.SingerInfo;
import com.zensaTra.model.SongInfo;
import com.utils.InterfaceStitchingutil;
import com.utils.MyUtil;
import com.utils.OtherUtil;
import com.utils.UserInfoUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SongControl {

    /**
     * Shared instance whose fields hold the topic caches, the last singer type and the
     * selected-list request state, so every caller of getInstance sees the same state.
     */
    private static SongControl sInstance;

    public static SongControl getInstance(){
        initInstance();
        return sInstance;
    }

    /**
     * Creates the instance only when none exists; later calls keep the existing one.
     */
    public static void initInstance(){
        if(sInstance == null){
            sInstance = new SongControl();
        }
    }


    /**
     * Type-1 topic list as stored by requestTopicNew; null until the first stored fetch, and
     * getVideoHot returns null while it is null.
     */
    public ArrayList<TopicNewInfo> videoHot;
    /**
     * Type-2 topic list, filled and read the same way through setSortData and getVideoSort.
     */
    public  ArrayList<TopicNewInfo> videoSort;
    /**
     * Serves the page from the cached type-1 list when it can; otherwise fetches type 1 again and
     * reads the same page from the refreshed cache. A page past the end also counts as a miss, so
     * it costs one network call before failing.
     */
    public void requestVideoHot(long requestTag, final int page, final int pageSize, final APICallback callback){
        final VideoHotInfo info = getVideoHot(page, pageSize);
        // With a null callback the cached page is not delivered, but the fetch below still runs
        // and refreshes the cache.
        if(info != null && callback != null){
            callback.onSuccess(info,requestTag);
        }else {
            requestTopicNew(requestTag, 1, new APICallback() {
                @Override
                public void onSuccess(Object result, long requestTag) {
                    // The raw result is ignored here; requestTopicNew has already replaced
                    // videoHot through setHotData before calling back, so this reads the new list.
                    VideoHotInfo info = getVideoHot(page, pageSize);
                    if(info != null){
                        if(callback != null ){
                            callback.onSuccess(info,requestTag);
                        }
                    }else {
                        if(callback != null){
                            // Reached when the refreshed list still has no such page, for example
                            // page 5 when only 3 pages exist.
                            callback.onFailed(new APIStatus(0,"error"),requestTag);
                        }
                    }
                }

                @Override
                public void onFailed(APIStatus status, long requestTag) {
                    if(callback != null){
                        callback.onFailed(status,requestTag);
                    }
                }
            });
        }
    }
    /**
     * Same flow as requestVideoHot for the type-2 list, paged by getVideoSort with no entry
     * dropped.
     */
    public void requestVideoSort(long requestTag, final int page, final int pageSize, final APICallback callback){
        final VideoHotInfo info = getVideoSort(page, pageSize);
        if(info != null && callback != null){
            callback.onSuccess(info,requestTag);
        }else {
            requestTopicNew(requestTag, 2, new APICallback() {
                @Override
                public void onSuccess(Object result, long requestTag) {
                    VideoHotInfo info = getVideoSort(page, pageSize);
                    if(info != null){
                        if(callback != null ){
                            callback.onSuccess(info,requestTag);
                        }
                    }else {
                        if(callback != null){
                            callback.onFailed(new APIStatus(0,"error"),requestTag);
                        }
                    }
                }

                @Override
                public void onFailed(APIStatus status, long requestTag) {
                    if(callback != null){
                        callback.onFailed(status,requestTag);
                    }
                }
            });
        }
    }
    /**
     * Fetches the topic list of the given type and, for types 1 and 2, stores it in videoHot or
     * videoSort before calling back. The store happens only when callback is non-null, so a null
     * callback leaves the caches unchanged; other types are forwarded without being stored.
     */
    public void requestTopicNew(final long requestTag, final int type, final APICallback callback){

        TopicParamNew params = new TopicParamNew();
        params.type = type;
        params.version = OtherUtil.getversionName();//版本号
        params.version_new = OtherUtil.getversionName1();//版本号String类型
        params.umengchannel =MyUtil.getChannel();
        String url = Contants.URL_TOPICS_NEW;
        APICallback apiCallback = new APICallback() {
            @Override
            public void onSuccess(Object result) {
                if(callback != null){
                    if(type == 1){
                        setHotData(result);
                    }
                    if(type == 2){
                        setSortData(result);
                    }
                    // Storing before this call matters, because the callers in requestVideoHot and
                    // requestVideoSort read the cache inside this callback.
                    callback.onSuccess(result,requestTag);
                }

            }

            @Override
            public void onFailed(APIStatus status) {
                if(callback != null){
                    callback.onFailed(status,requestTag);
                }
            }
        };

        // The object passed to onSuccess is cast to ArrayList<TopicNewInfo> by setHotData and
        // setSortData, so the TopicNewResult parse must yield such a list.
        NetUtil.get(url, params, TopicNewResult.class, apiCallback);
    }

    public void setHotData(Object data){
        // Unchecked cast: a non-list result throws ClassCastException here, while the element type
        // is only checked when entries are read later.
        videoHot = (ArrayList<TopicNewInfo>) data;
    }
    public void setSortData(Object data){
        videoSort = (ArrayList<TopicNewInfo>) data;
    }

    /**
     * Pages the cached type-1 list in memory. page is 1-based and pageSize must be positive, since
     * last_page divides by it. Returns null when nothing is cached or page exceeds last_page.
     */
    public VideoHotInfo getVideoHot(int page, int pageSize){
        if(videoHot == null) return null;
        VideoHotInfo info = new VideoHotInfo();


        ArrayList<TopicNewInfo> result = new ArrayList<>();
        int newTotal = videoHot.size();
        info.total = newTotal;
        // When the fourth entry is "商城" it is left out of the pages, so the page count uses one
        // item fewer.
        boolean hasShop = newTotal > 3 && videoHot.get(3).name.equals("商城");
        // Example: 10 entries with "商城" at index 3 and pageSize 4 give shownTotal 9 and last_page
        // 3 (9 / 4 = 2, remainder 1), while info.total stays 10.
        int shownTotal = hasShop ? newTotal - 1 : newTotal;
        int last_page = shownTotal / pageSize;
        if (shownTotal % pageSize > 0) {
            last_page++;
        }
        info.last_page = last_page;

        // Page 0 or below passes this check and yields negative indices, which ArrayList.get
        // rejects with an exception.
        if (page <= last_page) {
            // When the fourth entry is "商城", page 1 grows by one so it still holds pageSize items
            // after that entry is dropped, and later pages start one index further on.
            // Example: pageSize 8, page 1 reads indices 0..8, skips index 3 and returns 8 items;
            // page 2 reads indices 9..16.
            int start = (page - 1)*pageSize;
            if(hasShop){
                if(page == 1){
                    // pageSize is the method's own parameter copy, so widening it only lengthens
                    // this loop.
                    pageSize += 1;
                }else {
                    start += 1;
                }
            }
            for (int i = 0; i < pageSize; i++) {
                int index = start  + i;
                // Indices past the end are skipped, so the last page can be short. In the 10-entry
                // example, page 3 starts at 9, reads indices 9 to 12 and returns 1 item.
                if (index < newTotal) {
                    TopicNewInfo updateBagInfos = videoHot.get(index);
                    // Any entry named "商城" is dropped, wherever it sits. total above still
                    // counts it.
                    if(!updateBagInfos.name.equals("商城")) {
                        result.add(updateBagInfos);
                    }
                }
            }
        } else {
            return null;
        }

        info.data = result;
        return info;
    }

    /**
     * Plain paging of the type-2 list. Example: 10 entries and pageSize 4 give last_page 3; page 3
     * reads indices 8 to 11 and returns 2 items, and page 4 returns null.
     */
    public VideoHotInfo getVideoSort(int page, int pageSize){
        if(videoSort == null) return null;
        VideoHotInfo info = new VideoHotInfo();


        ArrayList<TopicNewInfo> result = new ArrayList<>();
        int newTotal = videoSort.size();
        info.total = newTotal;
        int last_page = newTotal / pageSize;
        if (newTotal % pageSize > 0) {
            last_page++;
        }
        info.last_page = last_page;

        if (page <= last_page) {
            for (int i = 0; i < pageSize; i++) {
                int index = (page - 1)*pageSize  + i;
                if (index < newTotal) {
                    TopicNewInfo updateBagInfos = videoSort.get(index);
                    result.add(updateBagInfos);
                }
            }
        } else {
            return null;
        }

        info.data = result;
        return info;
    }

    /**
     * Pages a recommend result's songlist locally with the same arithmetic as getVideoSort.
     * Returns null for a null result or songlist and for a page beyond last_page. An empty
     * songlist gives last_page 0, so every page returns null.
     */
    public SongSearchInfo getSongListRecommend(int page, int pageSize, SongSearchRecommendInfo result){
        if((result== null || result.songlist == null)){
            return null;
        }

        SongSearchInfo info= null;
        ArrayList<SongInfo> data =  result.songlist;

        info = new SongSearchInfo();
        ArrayList<SongInfo> declarationInfoArrayList = new ArrayList<>();
        int newTotal = data.size();
        int last_page = newTotal / pageSize;
        if (newTotal % pageSize > 0) {
            last_page++;
        }
        info.last_page = last_page;
        info.total = newTotal;
        if (page <= last_page) {

            for (int i = 0; i < pageSize; i++) {
                int index = (page - 1)*pageSize  + i;
                if (index < newTotal) {
                    declarationInfoArrayList.add(data.get(index));
                }
            }

        } else {
            return null;
        }

        info.data = declarationInfoArrayList;
        return info;
    }

    //<--推荐歌单有详情时
    public void requestVideoSongListRecommend(long requestTag, final int page, final int pageSize, final String recommendId, final APICallback callback){
        // Sends the recommend id as a query parameter and the page and size as request params, so
        // the server does the paging; the parsed result goes to the callback unchanged.
        VideoHotParam params = new VideoHotParam();

        params.pagesize = pageSize;
        params.pagernumber = page;
        params.umengchannel  = MyUtil.getChannel();
        String url = Contants.URL_SONG_RECOMMEND1 + "?id=" + recommendId;
        APICallback apiCallback = new APICallback() {
            @Override
            public void onSuccess(Object result) {
                if(callback != null){
                    callback.onSuccess(result,requestTag);
                }
            }

            @Override
            public void onFailed(APIStatus status) {
                Log.e("onFailed",status.getMessage());
                if(callback != null){
                    callback.onFailed(status,requestTag);
                }
            }
        };

        NetUtil.get(url, params, SongSearchRecommendResult.class, apiCallback);
    }
    //-->

    //<--推荐歌单没有详情时(算的)
    public void requestSongListRecommend(long requestTag, final int page, final int pageSize, String recommendId,final APICallback callback){
        // Puts the id in the URL path and sends no paging params. The whole list comes back and
        // getSongListRecommend cuts out the requested page, so the callback can receive null when
        // the page is out of range or the list is missing.
        newThreeParam params = new newThreeParam();
        params.umengchannel  = MyUtil.getChannel();
        String url = Contants.URL_SONG_RECOMMEND1 + "/" + recommendId;
        APICallback apiCallback = new APICallback() {
            @Override
            public void onSuccess(Object result) {
                if(callback != null){
                    // Casts the result to SongSearchRecommendInfo; a null result is handled inside
                    // getSongListRecommend.
                    SongSearchInfo info = getSongListRecommend(page, pageSize, (SongSearchRecommendInfo) result);
                    callback.onSuccess(info,requestTag);
                }
            }

            @Override
            public void onFailed(APIStatus status) {
                if(callback != null){
                    callback.onFailed(status,requestTag);
                }
            }
        };

        NetUtil.get(url, params, SongSearchRecommendResult.class, apiCallback);
    }

    /**
     * Searches songs. The endpoint and filter are chosen by the My_singerType field, not by the
     * singerType parameter, so the branch follows the type given to the latest requestSingerList
     * call (0 before any call). singerType itself only reaches the regular filter.
     */
    public void requestSongList(long requestTag, final int page, final int pageSize, final int singerType, String singerName, String songNameLength, String searchSongNamePY, String songFilter, final APICallback callback,String searchSingerID) {
        SingerSearchParam params = new SingerSearchParam();

        // Type 9 uses the variety endpoint with ordertype "1" and the variety filter, which takes
        // no singer type.
        if(My_singerType == 9){
            params.per_page = pageSize;
            params.page = page;
            params.ordertype = "1";
            params.umengchannel = MyUtil.getChannel();
            String url = Contants.URL_VARIETY_SONGS;
            APICallback apiCallback = new APICallback() {
                @Override
                public void onSuccess(Object result) {
                    if(callback != null){
                        callback.onSuccess(result,requestTag);
                    }


                }

                @Override
                public void onFailed(APIStatus status) {
                    // Exceptions thrown by the caller's onFailed are caught and dropped here,
                    // whereas onSuccess has no such guard.
                    try{
                        if(callback != null){
                            callback.onFailed(status,requestTag);
                        }
                    }catch (Exception e){

                    }

                }
            };

            // The filter map is sent together with params; singerName fills its first slot.
            Map<String, String> filter = FilterUtil.getFilterAsSongerFilter_zongyi(singerName, searchSongNamePY, songNameLength, songFilter, searchSingerID);
            NetUtil.get(url, params, filter, SongSearchResult.class, apiCallback);
        }else {
            params.per_page = pageSize;
            params.page = page;
            params.umengchannel = MyUtil.getChannel();
            String url = Contants.URL_SONG_SEARCH ;
            APICallback apiCallback = new APICallback() {
                @Override
                public void onSuccess(Object result) {
                    if(callback != null){
                        callback.onSuccess(result,requestTag);
                    }


                }

                @Override
                public void onFailed(APIStatus status) {
                    try{
                        if(callback != null){
                            callback.onFailed(status,requestTag);
                        }
                    }catch (Exception e){

                    }

                }
            };

            // Regular search: the same request shape, with singerType passed into the filter.
            Map<String, String> filter = FilterUtil.getFilterAsSongerFilter(singerName, searchSongNamePY, songNameLength, songFilter, searchSingerID, singerType);
            NetUtil.get(url, params, filter, SongSearchResult.class, apiCallback);
        }

    }
    /**
     * Singer type of the latest requestSingerList call; requestSongList reads it to pick its
     * endpoint.
     */
    public int My_singerType;
    /**
     * Records singerType before branching, then searches singers. Type 9 goes to the variety
     * endpoint; any other value goes to the singer search endpoint with the type in the filter.
     */
    public void requestSingerList(long requestTag, final int page, final int pageSize, final int singerType, String searchSingerNamePY, final APICallback callback,String searchSingerID) {
        My_singerType = singerType;
        if(singerType == 9){//搜索综艺
            SingerSearchParam params = new SingerSearchParam();
            params.page = page;
            params.per_page = pageSize;
            params.umengchannel = MyUtil.getChannel();
            String url =Contants.URL_VARIETY;
            APICallback apiCallback = new APICallback() {
                @Override
                public void onSuccess(Object result) {
                    if(callback != null){
                        // The result is cast to SingerSearchInfo before forwarding, so a different
                        // payload type throws ClassCastException here.
                        callback.onSuccess((SingerSearchInfo)result, requestTag);
                    }
                }

                @Override
                public void onFailed(APIStatus status) {
                    if(callback != null){
                        callback.onFailed(status, requestTag);
                    }
                }
            };

            // For type 9 the type number, as a string, fills the filter's first slot, where the
            // regular branch passes null.
            Map<String, String> filter = FilterUtil.getFilterAsSongerFilter_zongyi("" + singerType, searchSingerNamePY, null,null,  searchSingerID);
            NetUtil.get(url, params, filter, SingerSearchResult.class, apiCallback);
        }else {//其他
            SingerSearchParam params = new SingerSearchParam();
            params.page = page;
            params.per_page = pageSize;
            params.umengchannel = MyUtil.getChannel();
            String url =Contants.URL_SINGER_SEARCH;
            APICallback apiCallback = new APICallback() {
                @Override
                public void onSuccess(Object result) {
                    if(callback != null){
                        callback.onSuccess((SingerSearchInfo)result, requestTag);
                    }
                }

                @Override
                public void onFailed(APIStatus status) {
                    if(callback != null){
                        callback.onFailed(status, requestTag);
                    }
                }
            };

            Map<String, String> filter = FilterUtil.getFilterAsSongerFilter(null, searchSingerNamePY, null, null,  searchSingerID,singerType );
            NetUtil.get(url, params, filter, SingerSearchResult.class, apiCallback);
        }

    }


    //-->已点
    private long requestTimeMillis = 0;
    /**
     * isRequestFinish is false while a page chain runs. newestTimeMillis records the latest
     * request and requestTimeMillis the request the running chain serves; a mismatch at the end of
     * a chain starts another full load.
     */
    private boolean isRequestFinish = true;
    private long newestTimeMillis = 0;

    /**
     * Requests a reload of the selected list. While a chain runs, the call only updates
     * newestTimeMillis, so a burst of calls collapses into at most one extra reload after the
     * current chain ends.
     */
    public void requestSelectedSongList(long requestTag, final APICallback callback) {
        LogUtil.e("获取已点列表 requestSelectedSongList");
        newestTimeMillis = System.currentTimeMillis();

        if (isRequestFinish) {
            // This is a second currentTimeMillis read, so it can differ from newestTimeMillis by a
            // millisecond; the chain then sees a mismatch when it ends and reloads once more.
            requestTimeMillis = System.currentTimeMillis();

            // With no token and Is_Need_roll false, the server token is cleared and nothing is
            // requested; isRequestFinish stays true, so a later call can try again.
            if(!BaseConfig.Is_Need_roll && TextUtils.isEmpty(BaseConfig.TOKEN)){
                KtvLg.i("BaseConfig.TOKEN == null");
                LoginControl.getInstance().CleanServerToken();
            }else {
                // Cleared before posting, so calls that arrive during the 10 ms delay only update
                // newestTimeMillis.
                isRequestFinish = false;
                PlayLIstController.getInstance().clearPlayListCache();
                // new Handler() binds to the calling thread's Looper, so this path needs a thread
                // that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        URL_SONG_LIST_FOR_GET(1);
                    }
                },10);
            }

        }
    }
    /**
     * Fetches one page of the selected list, syncs it into PlayLIstController and posts a
     * ListSongBean. It then calls itself for the next page until last_page, so each page is
     * requested only after the previous response.
     */
    public void URL_SONG_LIST_FOR_GET(final int page){
        LogUtil.e("获取已点列表 URL_SONG_LIST_FOR_GET");
        CommonInterface.ALREADYSONGS("获取已点列表",page,new ReqInterface() {
            @Override
            public void dispose(String dataType, Object response, Object biz) {
                LogUtil.e("获取已点列表 " + response);

                SearchSinger songBean = SearchSingerBuilder.objectFromData(response.toString());
                ClickedBroadcastCollectList.setClicked(songBean);
                // Each page is synced and announced as soon as it arrives, before the next page is
                // requested.
                PlayLIstController.getInstance().syncPlayList(songBean.getData());
                ListSongBean listSongBean = new ListSongBean("已点歌曲",0);
                EventBus.getDefault().post(listSongBean);
                int last_page = songBean.getLast_page();

                // Example: last_page 3 leads to requests for pages 1, 2 and 3, and only the page-3
                // response reaches the else branch.
                if (last_page > page) {
                    URL_SONG_LIST_FOR_GET(page + 1);
                } else {

                    // No newer request arrived during the chain, so it is marked finished and
                    // listeners get EventSongChange.
                    if (requestTimeMillis == newestTimeMillis) {
                        isRequestFinish = true;
                        EventBus.getDefault().post(new EventSongChange());
                    } else {
                        // Adopts the newest stamp, so the restarted chain ends unless yet another
                        // request comes in. It reloads from page 1 after 500 ms with the cache
                        // cleared again.
                        requestTimeMillis = newestTimeMillis;

                        if(!BaseConfig.Is_Need_roll && TextUtils.isEmpty(BaseConfig.TOKEN)){
                            KtvLg.i("BaseConfig.TOKEN == null");
                            LoginControl.getInstance().CleanServerToken();
                        }else {
                            PlayLIstController.getInstance().clearPlayListCache();
                            isRequestFinish = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    URL_SONG_LIST_FOR_GET(1);
                                }
                            },500);
                        }

                    }
                }
            }

            @Override
            public void fail(String dataType, Object error, Object biz) {
                // Any page failure stops the chain without retry and still posts EventSongChange;
                // a newer pending request is not replayed until the next call.
                isRequestFinish = true;
                EventBus.getDefault().post(new EventSongChange());
            }
        });
    }
    //-->热搜
    public void requestHotKeyword(final APICallback callback) {
        // Forwards the hot-word result through the single-argument callbacks, with no request tag.
        HotWordParam params = new HotWordParam();

        NetUtil.get(Contants.URL_HOT_WORD, params, HotWordResult.class, new APICallback() {
            @Override
            public void onFailed(APIStatus status) {
                if(callback != null){
                    callback.onFailed(status);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Requests a song's play info. One timestamp feeds both the signature and the timestamp param,
     * so the two match. Only status "200" reaches callback.onSuccess, whatever msg holds. "10000"
     * logs out; "1005" refreshes user info for this song, toasts and posts EventSongChange; "1002"
     * toasts. Those and any other status leave the callback uncalled.
     */
    public void requestPlayVideoUrl(final SongInfo songInfo, final long requestTag, final APICallback callback) {

        long signatureTimestamp = System.currentTimeMillis();
        OkHttpUtils.get().url(Contants.SONG_PLAY)
                .addHeader("Authorization", "Bearer "+ BaseConfig.TOKEN)
                .addParams("timestamp", "" + signatureTimestamp)
                .addParams("signature", InterfaceStitchingutil.signature_play(songInfo.code, signatureTimestamp))
                .addParams("songscode", songInfo.code)
                .addParams("version", OtherUtil.getversionName())
                .addParams("version_new", OtherUtil.getversionName1()) //版本号String类型
                .addParams("uid", LoginControl.getInstance().getUidDate())
                .addParams("umengchannel",MyUtil.getChannel())
                .build()
                .execute(new PlayInfoCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(callback!=null){
                            // Network or parse errors report APIStatus(0, "error") with the
                            // caller's tag.
                            callback.onFailed(new APIStatus(0,"error"),requestTag);
                        }

                    }

                    @Override
                    public void onResponse(PlayInfo playInfo, int id) {

                        if(playInfo.getStatus_code().equals("200")){

                            if(playInfo.getMsg().equals("0")){

                                if(callback!=null){
                                    callback.onSuccess(playInfo,requestTag);
                                }
                            }else{
                                if(callback!=null){
                                    callback.onSuccess(playInfo,requestTag);
                                }

                            }
                        }else if(playInfo.getStatus_code().equals("10000")){
                            LoginControl.getInstance().loginOut();
                        }else if(playInfo.getStatus_code().equals("1005")){
                            UserInfoUtil.UserInfo(0,null,false, BaseApplication.getAppContext(),songInfo);
                            ToastUtils.show(playInfo.getMsg());
                            EventBus.getDefault().post(new EventSongChange());
                        }else if(playInfo.getStatus_code().equals("1002")){
                            ToastUtils.show(playInfo.getMsg());
                        }
                    }
                });

    }

    /**
     * Fetches common play info and stores it in PlayLIstController; errors are ignored, so any
     * stored value stays as it was.
     */
    public void requestCommonVideo() {

        OkHttpUtils.get().url(Contants.COMMON_PLAY)
                .addParams("umengchannel",MyUtil.getChannel()+"")

                .build()
                .execute(new CommonPlayCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //影视 网络请求失败，请求后台失败
                    }

                    @Override
                    public void onResponse(CommonPlayInfo commonPlayInfo, int id) {
                        PlayLIstController.getInstance().setCommonVideo(commonPlayInfo);

                    }




                });

    }

    /**
     * Tag-less variant keyed by song code. It sends the same signed request and handles statuses
     * the same way, except that "1005" only shows the toast, with no user-info refresh or
     * EventSongChange.
     */
    public void requestPlayVideoUrl(String songsCode, final APICallback callback) {
        long signatureTimestamp = System.currentTimeMillis();
        OkHttpUtils.get().url(Contants.SONG_PLAY)
                .addHeader("Authorization", "Bearer "+ BaseConfig.TOKEN)
                .addParams("timestamp", "" + signatureTimestamp)
                .addParams("signature", InterfaceStitchingutil.signature_play(songsCode, signatureTimestamp))
                .addParams("songscode", songsCode)
                .addParams("version", OtherUtil.getversionName())
                .addParams("version_new", OtherUtil.getversionName1()) //版本号String类型
                .addParams("uid", LoginControl.getInstance().getUidDate())
                .addParams("umengchannel",MyUtil.getChannel())
                .build()
                .execute(new PlayInfoCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(callback!=null){
                            callback.onFailed(new APIStatus(0,"error"));
                        }

                    }

                    @Override
                    public void onResponse(PlayInfo playInfo, int id) {

                        if(playInfo.getStatus_code().equals("200")){

                            if(playInfo.getMsg().equals("0")){
                                String songcde = (String)playInfo.getData();
                                playInfo.getPlayUrl2();
                                playInfo.getDefaulttype();

                                if(callback!=null){
                                    callback.onSuccess(playInfo);
                                }
                            }else{
                                String sdk = (String)playInfo.getData();

                                if(callback!=null){
                                    callback.onSuccess(playInfo);
                                }

                            }
                        }else if(playInfo.getStatus_code().equals("10000")){
                            LoginControl.getInstance().loginOut();
                        }else if(playInfo.getStatus_code().equals("1005")){

                            ToastUtils.show(playInfo.getMsg());
                        }else if(playInfo.getStatus_code().equals("1002")){
                            ToastUtils.show(playInfo.getMsg());
                        }
                    }
                });

    }

    //-----------伪接口代码测试------------------
    public void testHotword(final APICallback callback){
        // Test stub: after one second on the application handler it delivers ten generated
        // strings; callback is called without a null check.
        BaseApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> result = new ArrayList<>();
                for(int i = 0; i < 10; i++){
                    result.add("热门搜索" + i);
                }
                callback.onSuccess(result);
            }
        },1000);
    }

    /**
     * Test stub that returns pageSize generated singers after one second. Both arrays hold ten
     * entries, so a pageSize above 10 throws ArrayIndexOutOfBoundsException. last_page and total
     * are fixed at 30 and 89 whatever the page.
     */
    public void testSingerSearch(final long requestTag, final int page, final int pageSize, final String searchName, final APICallback callback){
        final String[] imageList = new String[]{"http://www.hack50.com/qq/UploadPic/2014-load_ten/201410121306441.jpg",
                "http://qq.5068.com/uploads/allimg/121207/105K15X9-load_night.jpg",
                "http://www.soideas.cn/uploads/allimg/110525/131525C29-load_night.jpg",
                "http://img.qqbody.com/uploads/allimg/201502/28-114838_663.jpg",
                "http://qq1234.org/uploads/allimg/140625/3_140625085913_4.jpg",
                "http://i2.sinaimg.cn/ent/y/2008-01-load_ten/U1358P28T3D1869530F326DT20080110104114.jpg",
                "http://www.18shequ.com/uploads/allimg/151130/3_141219091856_6.jpg",
                "http://www.sky003.com/uploads/2013/0608/20130608104752397.jpg",
                "http://img.qzone.la/uploads/allimg/120405/1-120405012205.jpg",
                "http://img.jiqie.com/z/0/1/1023mj.jpg"};
        final String[] nameList = new String[]{"邓紫棋",  "陈小春", "潘玮柏", "张学友", "刘德华", "张震岳", "陶喆", "张信哲", "陈奕迅", "周杰伦"};
        BaseApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SingerSearchInfo result = new SingerSearchInfo();
                ArrayList<SingerInfo> data = new ArrayList<>();
                for(int i = 0; i < pageSize; i++){
                    SingerInfo singerInfo = new SingerInfo();
                    // IDs run from 1000 upward within each page, so different pages repeat the
                    // same IDs.
                    singerInfo.id = 1000 + i;
                    singerInfo.name = nameList[i] + "_" +searchName + "_" + page;
                    singerInfo.front_cover = imageList[i];
                    data.add(singerInfo);
                }
                result.data = data;
                result.last_page = 30;
                result.total = 89;
                callback.onSuccess(result, requestTag);
            }
        },1000);
    }

    /**
     * Test stub that builds pageSize songs from a ten-name array, so pageSize must be at most 10.
     * Only the first song of each page gets is_pay 1, and last_page 22 and total 263 are fixed.
     */
    public void testSongSearch(final long requestTag, final int page, final int pageSize, final String singerName, final String songNameLength, final String searchSongName, final APICallback callback){
        final String[] nameList = new String[]{"每天爱你多一些", "祝福", "吻别", "分手总要在雨天", "祗想一生跟你走", "一千个伤心的理由", "一路上有你", "我等到花儿也谢了", "相思风雨中", "李香兰"};
        BaseApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SongSearchInfo result = new SongSearchInfo();
                ArrayList<SongInfo> data = new ArrayList<>();
                for(int i = 0; i < pageSize; i++){
                    SongInfo songInfo = new SongInfo();
                    songInfo.code = "播放地址" + i + ".mp4";
                    songInfo.name = nameList[i] + "_" +singerName + "_" + songNameLength + "_" + searchSongName + "_" + page;
                    songInfo.singer = "张学友";
                    if(i == 0){
                        songInfo.is_pay = 1; //测试 是否
                    }
                    data.add(songInfo);
                }
                result.data = data;
                result.last_page = 22;
                result.total = 263;
                callback.onSuccess(result, requestTag);
            }
        },1000);
    }

    /**
     * Test stub that always builds ten songs and pages them through getSongListRecommend. For
     * example, pageSize 4 gives 4, 4 and 2 songs for pages 1 to 3 and null for page 4.
     */
    public void testSongSearchRecommend(final long requestTag, final int page, final int pageSize, final String recommendid, final APICallback callback){
        final String[] nameList = new String[]{"每天爱你多一些", "祝福", "吻别", "分手总要在雨天", "祗想一生跟你走", "一千个伤心的理由", "一路上有你", "我等到花儿也谢了", "相思风雨中", "李香兰"};
        BaseApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SongSearchRecommendInfo result = new SongSearchRecommendInfo();
                ArrayList<SongInfo> data = new ArrayList<>();
                for(int i = 0; i < nameList.length; i++){
                    SongInfo songInfo = new SongInfo();
                    songInfo.code = "播放地址" + i;
                    songInfo.name = "专辑-" +nameList[i] + "_" + recommendid + page;
                    songInfo.singer = "张学友";
                    songInfo.is_pay = 1; //测试 是否
                    data.add(songInfo);
                }
                result.songlist = data;
                SongSearchInfo info = getSongListRecommend(page, pageSize,result);
                callback.onSuccess(info, requestTag);
            }
        },1000);
    }
}
