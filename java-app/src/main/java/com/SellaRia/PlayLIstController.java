/*
 * Keeps one shared queue of requested songs and a list of played songs, and mirrors add, remove,
 * prioritize and clear actions to the server. Most queue changes are made only inside the success
 * callbacks of those requests, and EventBus events are posted so that views can refresh. Playback
 * URLs are resolved through checkSongUrl. A song's URL is trusted for one day from its write time,
 * and a code-keyed cache of resolved songs is emptied a day after it was first filled. The single
 * instance also picks the player activity from the play type and walks two video lists with their
 * own cursors.
 */
package com.SellaRia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.activity.VideoPlayerRuanActivity;
import com.activity.VideoPlayerYingActivity;
import com.alibaba.fastjson.JSON;
import com.control.Contants;
import com.control.LoginControl;
import com.control.SongControl;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.ClickedBroadcastCollectList;
import com.alvilor.bean.AddPointExceptionHandlingBean;
import com.alvilor.bean.ListSongBean;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.PostAddInfo;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.model.OkhttpInfo.PlayInfo;
import com.model.entity.SongSearchInfo;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.api.BaseParam;
import com.pc.chbase.api.BaseResult;
import com.pc.chbase.api.NetUtil;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.zensaTra.model.SongInfo;
import com.utils.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * PlayLIstController
 * 描述 播放列表的管理类
 */
public class PlayLIstController {

    /**
     * Preference key under which setPlayType stores the chosen type.
     */
    public final static String SAVE_PLAYTYPE = "playtype";

    /**
     * 已点（待播放）歌曲列表
     */
    private static List<SongInfo> playSongList = new ArrayList<>();
    /**
     * Static like the queue above; setPlayedSongList replaces this reference outright, and this
     * class only reads it for paging.
     */
    private static List<SongInfo> hadPlayedList = new ArrayList<>();

    /**
     * Set through setCommonVideo; getNextCoomonVideo cycles through its data list.
     */
    private CommonPlayInfo mCommonvideo;
    /**
     * Eagerly created single instance; the private constructor keeps it the only one.
     */
    public static PlayLIstController instance = new PlayLIstController();
    /**
     * Page of the queue held for the UI; only stored and returned here.
     */
    List<SongInfo> PlaySongListCurrentpage = new ArrayList<>();
    /**
     * Null means getmCurrentPlaySong will take the head of the queue as the current song.
     */
    public SongInfo mCurrentPlaySong = null;

    /**
     * True selects the soft-decode player page in getNewPlayIntent, except on device type "3";
     * setPlayType keeps it in step with mType.
     */
    private boolean setRuanjie = true;

    /**
     * 播放方式，为 2 时使用软解播放页
     */
    private int mType = 0;

    private PlayLIstController() {
    }

    private int mCurrent;
    private List<CommonPlayInfo.DataBean> startVideo;
    /**
     * currentStartIndex stops at the end of startVideo, while currentCommonIndex wraps back to
     * zero.
     */
    private int currentStartIndex, currentCommonIndex;

    /**
     * 歌曲 code 到已取得播放地址的歌曲的缓存
     */
    private Map<String, SongInfo> cacheMap = new HashMap<String, SongInfo>();

    /**
     * 缓存开始时间
     */
    public long cachetime = 0;
    /**
     * 24 × 60 × 60 × 1000 milliseconds, used both for per-song URL age and for cache age.
     */
    private final long ONE_DAY_TIME = 86400000;


    /**
     * Pages are 1-based and pageSize must be positive. With 23 songs and pageSize 10, last_page is
     * 3; p=3 returns indices 20..22, p=4 returns null, and p=0 returns an info object with an
     * empty data list.
     */
    public static SongSearchInfo convertList2SongSearchInfo(List<SongInfo> playSongListAll,
                                                            int p, int pageSize) {
        /**
         * 转化成SongSearchInfo
         * 判断传入的数据是否为空
         */
        if (playSongListAll == null || playSongListAll.size() == 0) {
            return null;
        }

        SongSearchInfo info = new SongSearchInfo();

        int listSize = playSongListAll.size();
        // Ceiling division: 23 / 10 = 2, and the remainder 3 raises it to 3.
        int p_size = listSize / pageSize;
        if (listSize % pageSize > 0) {
            p_size += 1;
        }

        info.last_page = p_size;
        info.total = listSize;

        ArrayList<SongInfo> arrayList = new ArrayList<>();
        if (p <= p_size) {
            //取第 p 页的歌曲
            for (int i = 0; i < pageSize; i++) {
                int index = pageSize * (p - 1) + i;
                // Skips negative indices when p ≤ 0 and the missing slots past the end of a short
                // last page.
                if (index > -1 && index < listSize) {
                    arrayList.add(playSongListAll.get(index));
                }
            }

            info.data = arrayList;
            return info;
        } else {
            return null;
        }

    }

    public static PlayLIstController getInstance() {
        return instance;
    }

    /**
     * Returns the live static list, not a copy, so callers that change it change the queue.
     */
    public static List<SongInfo> getPlaySongList() {
        return playSongList;
    }

    /**
     * 加入已点列表
     *
     * @param song
     * @param withGapId  是否同步添加到服务端
     * @param ives_change 是否发送列表变更通知
     */
    private synchronized void addSong(SongInfo song, boolean withGapId, boolean ives_change) {
        if (song == null) {
            ToastUtils.show("添加的歌曲存在异常");
        }
        // contains uses SongInfo equality, so a song already queued is skipped silently. Both
        // callers pass withGapId false, so adding locally never triggers another server add.
        if (!playSongList.contains(song)) {
            // Starts URL resolution with no callback; the song is queued right away while its URL
            // may still be filled in later.
            checkSongUrl(song, null);
            playSongList.add(song);
            if (withGapId) {
                requestAddSong(song);
            }
            if (ives_change) {
                EventBus.getDefault().post(new EventSongChange());
            }

        }
    }


    /**
     * 到指定位置
     *
     * @param song 到第一位
     */
    public void addSongToFirst(SongInfo song, int page, int position) {
        // Delegates to toFirstSongList, so the reorder happens only after the server confirms it.
        toFirstSongList(song, page, position);
    }


    /**
     * 判断是否url过期
     * 播放前检查url
     */
    public synchronized void checkSongUrl(final SongInfo song, final APICallback callback) {
        // A non-empty URL written less than a day ago returns at once, and the callback is not
        // invoked on this path.
        if (song.palyUrl != null && isTimevaild(song.writeTime) && !song.palyUrl.equals("")) {
            return;
        }
        // The new stamp restarts the one-day validity and doubles as the request token checked in
        // onSuccess.
        song.writeTime = System.currentTimeMillis();
        //判断是否缓存超时
        if (cachetime != 0 && (song.writeTime - cachetime) > ONE_DAY_TIME) {
            cacheMap.clear();
            cachetime = 0;
        }
        // A cache hit copies both URLs and the default type onto this song object.
        if (null != cacheMap.get(song.code)) {
            song.palyUrl = cacheMap.get(song.code).palyUrl;
            song.palyUrl2 = cacheMap.get(song.code).palyUrl2;
            song.defaulttype = cacheMap.get(song.code).defaulttype;
        }
        // A URL found in the cache reports success with null data and time 0, so callbacks must
        // not rely on the response object.
        if (song.palyUrl != null && !song.palyUrl.equals("")) {
            try {
                if (callback != null) {
                    callback.onSuccess(null, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        SongControl.getInstance().requestPlayVideoUrl(song, song.writeTime, new APICallback() {
            @Override
            public void onSuccess(Object data, long time) {
                // A later checkSongUrl call restamps writeTime, so a reply from an older request
                // no longer matches and is dropped without calling back.
                if (time == song.writeTime) {
                    PlayInfo playInfo = (PlayInfo) data;
                    String playUrl = (String) playInfo.getData();
                    song.palyUrl = playUrl;
                    song.palyUrl2 = playInfo.getPlayUrl2();
                    song.defaulttype = playInfo.getDefaulttype();

                    //---缓存url---
                    cacheMap.put(song.code, song);
                    if (cachetime == 0) {
                        cachetime = System.currentTimeMillis();
                    }
                    if (callback != null) {
                        callback.onSuccess(data, time);
                    }
                }
            }

            @Override
            public void onFailed(APIStatus status, long time) {
                // Failures are passed on without checking the request time.
                if (callback != null) {
                    callback.onFailed(status, time);
                }
            }
        });


    }

    /**
     * 判断是否url过期
     * 播放前检查url
     */
    public synchronized void checkSongUrl1(final SongInfo song, final APICallback callback) {
        // Same expiry and cache checks as checkSongUrl, but it never asks the server; the callback
        // is invoked only when a URL is already known.
        if (song.palyUrl != null && isTimevaild(song.writeTime) && !song.palyUrl.equals("")) {
            return;
        }
        song.writeTime = System.currentTimeMillis();
        //判断是否缓存超时
        if (cachetime != 0 && (song.writeTime - cachetime) > ONE_DAY_TIME) {
            cacheMap.clear();
            cachetime = 0;
        }
        if (null != cacheMap.get(song.code)) {
            song.palyUrl = cacheMap.get(song.code).palyUrl;
            song.palyUrl2 = cacheMap.get(song.code).palyUrl2;
            song.defaulttype = cacheMap.get(song.code).defaulttype;
        }
        if (song.palyUrl != null && !song.palyUrl.equals("")) {
            try {
                callback.onSuccess(null, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        //缓存url
        cacheMap.put(song.code, song);
    }

    public void clearPlayList() {
        // The server clear is sent first, and the local queue is emptied at once without waiting
        // for its reply.
        requestdelAddSongList(playSongList);
        playSongList.clear();
    }

    public synchronized void addSongList(List<SongInfo> list) {
        // Only sends the request; songs join the queue in postAddSongList's success callback.
        requestAddSongList(list);
    }

    public void clearPlayListCache() {
        // Local only, with no server call, then tells listeners that the queue changed.
        playSongList.clear();
        EventBus.getDefault().post(new EventSongChange());
    }

    /**
     * 更新已点列表中对应歌曲的付费状态
     */
    public void modify(SongInfo song, int is_pay) {
        // Matches by id and updates only the first match.
        for (int i = 0; i < playSongList.size(); i++) {
            if (playSongList.get(i).id.equals(song.id)) {
                playSongList.get(i).is_pay = is_pay;
                break;
            }
        }
    }

    /**
     * Matches by code; the code passed in must be non-null.
     */
    public boolean Is_in_PlaySongList(String code) {
        int len = playSongList.size();
        for (int i = 0; i < len; i++) {
            if (code.equals(playSongList.get(i).code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 时间戳是否在一天之内
     *
     * @return
     */
    private boolean isTimevaild(long writeTime) {
        // A write time of zero means no URL was ever stamped.
        if (writeTime == 0) {
            return false;
        }
        if (System.currentTimeMillis() - writeTime < ONE_DAY_TIME) {
            return true;
        }
        return false;
    }

    /**
     * 获取要播放的下一首
     *
     * @return
     */
    public SongInfo needPlayNextSong() {
        // Peeks without removing, and clears the current song when the queue is empty.
        if (playSongList.size() == 0) {
            mCurrentPlaySong = null;
            return null;
        }
        return playSongList.get(0);
    }

    /**
     * 播放下一首删除正在播放的
     */
    public void CanPlayNextSongDeleteSong() {
        // Local removal with no server request, matched by id.
        if (mCurrentPlaySong != null) {
            removeSong(mCurrentPlaySong, false, 0, 0);
        }
    }

    /**
     * 根据歌曲 id 删除歌曲
     *
     * @param song 要删除的歌曲
     */
    public void removeSong(SongInfo song, boolean is_req, int page, int position) {
        // When is_req is true, removal waits for the server through requestdelAddSong. Otherwise
        // the first entry with the same id is removed locally whether or not a user is logged in.
        // The song is also removed from the clicked collection list, and a ListSongBean of type 2
        // carrying the id is posted. Exceptions are printed and swallowed.
        int i;
        try {
            if (is_req) {
                requestdelAddSong(song, page, position);
            } else {
                PackageInformationBean.UserBean userIfon = UserControl.getInstance().getUserInfo();
                if (userIfon != null) {
                    for (i = 0; i < playSongList.size(); i++) {
                        if (playSongList.get(i).id.equals(song.id)) {
                            playSongList.remove(i);
                            break;
                        }
                    }
                    //有选择播放列表
                    if (ClickedBroadcastCollectList.getClicked().getData() != null) {
                        ClickedBroadcastCollectList.clickedSongInfoRemove(song);
                    }
                } else {
                    for (i = 0; i < playSongList.size(); i++) {
                        if (playSongList.get(i).id.equals(song.id)) {
                            playSongList.remove(i);
                            break;
                        }
                    }
                    //有选择播放列表
                    if (ClickedBroadcastCollectList.getClicked().getData() != null) {
                        ClickedBroadcastCollectList.clickedSongInfoRemove(song);
                    }
                }
                EventBus.getDefault().post(new ListSongBean("已点歌曲", 2, song.id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前播放的歌曲
     *
     * @return 当前播放的歌曲
     */
    public SongInfo getCurrentPlaySongForWldsLog() {
        return mCurrentPlaySong;
    }

    /**
     * 获取下一首歌曲
     *
     * @return 下一首
     */
    public SongInfo getNextSong() {
        // Same as needPlayNextSong, but it leaves mCurrentPlaySong untouched when the queue is
        // empty.
        if (playSongList.size() > 0) {
            return playSongList.get(0);
        }
        return null;
    }

    /**
     * 播放一首歌
     *
     * @param mCurrentPlaySong 一首歌
     */
    public void playSongAtOnce(SongInfo mCurrentPlaySong, Context mContext) {
        KtvLg.i("playSongAtOnce", "SongInfo " + JSON.toJSONString(mCurrentPlaySong));
        // The song becomes current and is cached by code even if it has no URL yet, so later
        // checkSongUrl calls on the same code reuse its fields.
        this.mCurrentPlaySong = mCurrentPlaySong;
        //缓存url
        cacheMap.put(mCurrentPlaySong.code, mCurrentPlaySong);

        Intent intent = getInstance().getNewPlayIntent(mContext);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (HttpOKUrl.wlds_verification) {
            WldsLog.logUpload(0, "", "", "", 0);
        }
        mContext.startActivity(intent);
    }

    /**
     * 点击歌曲item
     *
     * @param songInfo 点击的一首歌
     */
    public void playSongAtOnceForCode(SongInfo songInfo, Context mContext) {


        // Playback starts only after the play request succeeds and the user's permission check for
        // the song passes.
        CommonInterface.PLAYSONGSURL("播放歌曲接口", songInfo.id, songInfo.code, new ReqInterface() {
            @Override
            public void dispose(String url, Object beJson, Object o1) {
                KtvLg.e("播放歌曲接口", beJson.toString());
                if (UserControl.getInstance().Is_Have_song_permissions(mContext, songInfo)) {
                    playSongAtOnce(songInfo, mContext);
                }

            }

            @Override
            public void fail(String url, Object beJson, Object o1) {
                // The failure payload is matched as a string: code 10000 logs out, 1005 leads to
                // login or to purchase prompts, 1002 reloads the selected song list, and any other
                // code is ignored.
                switch (beJson.toString()) {
                    case "10000":
                        LoginControl.getInstance().loginOut();
                        break;
                    case "1005":
                        //有没有余额
                        if (MyUtil.getChannel().equals("baiyunlu")) {
                            if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                                MyUtil.showLoginDialogView(mContext);
                            } else {
                                MyUtil.showResidueSongs(mContext);
                            }
                        } else {
                            if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
                                MyUtil.showLoginDialogView(mContext);
                            } else {
                                if ("estar".equals(MyUtil.getChannel())) {
                                    ActivationCodeDialogView activationCodeDialogView = new ActivationCodeDialogView(mContext);
                                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                                    builder.setContentView(activationCodeDialogView);
                                    CustomDialog dialog = builder.create();
                                    activationCodeDialogView.setDialog(dialog);
                                    dialog.show();
                                } else {
                                    MycenterBuyVipActivity.startMe(mContext);
                                }
                            }
                        }
                        break;
                    case "1002":
                        SongControl.getInstance().requestSelectedSongList(0, null);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 弹出宣传视频
     *
     * @param context 上下文
     */
    public void showCommonVideo(Context context) {
        // This call advances the rotation cursor, so each popup uses one slot; the activity is
        // only told that it is showing a promo video.
        if (getNextCoomonVideo() == null) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayerYingActivity.class);
        intent.putExtra("isCommonvideo", true);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setPlayType(int type) {
        mType = type;
        // Type 2 selects soft decoding; 0 and 1 set zhijie true and false, and any other value
        // leaves zhijie as it was. Every value is saved to preferences.
        if (type == 2) {
            setRuanjie = true;
        } else {
            setRuanjie = false;
            if (type == 0) {
                zhijie = true;
            }
            if (type == 1) {
                zhijie = false;
            }
        }
        PreferencesManager.getInstance().putInt(PlayLIstController.SAVE_PLAYTYPE, type);
    }

    /**
     * Lazily takes the queue head as current and then removes it from the queue. With queue [A,B]
     * and no current song, A becomes current and the queue becomes [B].
     */
    public SongInfo getmCurrentPlaySong() {
        if (mCurrentPlaySong == null) {
            mCurrentPlaySong = needPlayNextSong();
            CanPlayNextSongDeleteSong();
        }
        return mCurrentPlaySong;
    }

    public void setmCurrentPlaySong(SongInfo mCurrentPlaySong) {
        this.mCurrentPlaySong = mCurrentPlaySong;
    }

    public Intent getNewPlayIntent(Context mContext) {
        if (setRuanjie) {
            // Device type "3" always gets the VideoPlayerYingActivity page, even when soft
            // decoding is selected.
            if (BaseConfig.DEVICE.equals("3")) {
                return new Intent(mContext, VideoPlayerYingActivity.class);
            } else {
                return new Intent(mContext, VideoPlayerRuanActivity.class);
            }
        }
        return new Intent(mContext, VideoPlayerYingActivity.class);
    }

    public int getSettingType() {
        return mType;
    }


    public void setCommonVideo(CommonPlayInfo mCommonvideo) {
        this.mCommonvideo = mCommonvideo;
    }

    /**
     * Wraps around: with 3 items and the cursor at 3, it resets to 0, returns item 0, and leaves
     * the cursor at 1. A null entry, or one with neither images nor video, still uses a slot and
     * returns null.
     */
    public CommonPlayInfo.DataBean getNextCoomonVideo() {
        if (mCommonvideo == null || getmCommonvideoList().size() == 0) {
            return null;
        }
        if (currentCommonIndex > getmCommonvideoList().size() - 1) {
            currentCommonIndex = 0;
        }
        CommonPlayInfo.DataBean dataBean = getmCommonvideoList().get(currentCommonIndex);

        currentCommonIndex++;
        if (dataBean == null) {
            return null;

        }
        if (TextUtils.isEmpty(dataBean.getImages()) && TextUtils.isEmpty(dataBean.getVideo())) {
            return null;
        }
        return dataBean;
    }

    public List<CommonPlayInfo.DataBean> getmCommonvideoList() {
        if (mCommonvideo != null) {
            return mCommonvideo.getData();
        }
        return null;

    }

    public void setStartVideo(List<CommonPlayInfo.DataBean> Video) {
        startVideo = Video;
    }

    public List<CommonPlayInfo.DataBean> getStartVideo() {
        return startVideo;
    }

    /**
     * Does not wrap: once every item is returned it keeps returning null, and setStartVideo does
     * not reset the cursor.
     */
    public CommonPlayInfo.DataBean getNextStartVideo() {
        if (startVideo == null) {
            return null;
        }
        if (currentStartIndex > startVideo.size() - 1) {
            return null;
        }
        CommonPlayInfo.DataBean dataBean = startVideo.get(currentStartIndex);
        currentStartIndex++;
        return dataBean;
    }

    /**
     * Peeks at the same item getNextStartVideo would return, without advancing.
     */
    public CommonPlayInfo.DataBean getOneStartVideo() {
        if (startVideo == null) {
            return null;
        }
        if (currentStartIndex > startVideo.size() - 1) {
            return null;
        }
        CommonPlayInfo.DataBean dataBean = startVideo.get(currentStartIndex);
        return dataBean;
    }

    /**
     * Set by setPlayType for types 0 and 1.
     */
    public boolean zhijie;

    public void setPlaySongListCurrentpage(List<SongInfo> playSongListCurrentpage) {
        PlaySongListCurrentpage = playSongListCurrentpage;
    }

    public List<SongInfo> getPlaySongListCurrentpage() {
        return PlaySongListCurrentpage;
    }

    /**
     * Exposes the live cache map that checkSongUrl and playSongAtOnce fill.
     */
    public Map<String, SongInfo> getCacheMap() {
        return cacheMap;
    }

    /**
     * 添加已点的歌
     *
     * @param song 添加的song实体。
     */
    public void requestAddSong(SongInfo song) {
        List<SongInfo> list = new ArrayList<>();
        list.add(song);
        postAddSongList(list);
    }

    /**
     * 包含加入成功之后列表追加，
     * 并且列表逻辑也在此
     *
     * @param list 要添加的歌曲
     */
    public void postAddSongList(final List<SongInfo> list) {

        final long req_time = System.currentTimeMillis();
        if (list == null || list.size() == 0) {
            return;
        }
        // Codes are joined with commas, so songs a, b, c give "a,b,c".
        String id = null;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                id = list.get(i).code;
            } else {
                id += ("," + list.get(i).code);
            }
        }
        CommonInterface.ADDALREADYSONGS("添加已点歌曲", id, new ReqInterface() {
            @Override
            public void dispose(String url, Object beanJson, Object o1) {
                KtvLg.i("ADDALREADYSONGS", "添加已点歌曲 dispose-> " + beanJson);

                // Each returned entry becomes a fresh SongInfo built from server fields, URLs
                // included. It is added locally, and each add posts its own EventSongChange.
                List<PostAddInfo> postAddInfos = PostAddInfo.arrayPostAddInfoFromData(beanJson.toString());

                if (postAddInfos != null) {
                    for (PostAddInfo postAddInfo : postAddInfos) {
                        SongInfo mSongInfo = new SongInfo();
                        mSongInfo.code = postAddInfo.getCode();
                        mSongInfo.id = postAddInfo.getId();
                        mSongInfo.is_favorite = postAddInfo.getIs_favorite();
                        mSongInfo.is_pay = postAddInfo.getIs_pay();
                        mSongInfo.name = postAddInfo.getName();
                        mSongInfo.palyUrl = postAddInfo.getPalyUrl();
                        mSongInfo.palyUrl2 = postAddInfo.getPlayUrl2();
                        mSongInfo.defaulttype = postAddInfo.getDefaulttype();
                        mSongInfo.singer = postAddInfo.getSinger();
                        mSongInfo.secondcode = postAddInfo.getSecondcode();
                        // A server-supplied URL has write time 0, so checkSongUrl restamps it and
                        // keeps that URL without making a request.
                        addSong(mSongInfo, false, true);

                    }
                    if (postAddInfos.size() == 1) {
                        ToastUtils.show("《" + postAddInfos.get(0).getName() + "》" + "已添加，将按顺序播放");
                    } else {
                        ToastUtils.show("添加成功");
                    }

                } else {
                    // When the response cannot be parsed, a ListSongBean of type 1 is posted
                    // instead.
                    EventBus.getDefault().post(new ListSongBean("已点歌曲", 1));

                }
            }

            @Override
            public void fail(String url, Object beanerr, Object o1) {
                KtvLg.i("ADDALREADYSONGS", "添加已点歌曲 fail-> " + o1);
                // The error payload is forwarded as text for listeners to handle.
                EventBus.getDefault().post(new AddPointExceptionHandlingBean(beanerr.toString()));


            }
        });
    }

    /**
     * 删除已点的歌。
     *
     * @param song 要删除的歌曲
     */
    public void requestdelAddSong(final SongInfo song, final int page, final int position) {
        // The first entry with the same id is removed only after the server confirms. The delete
        // event carries page and position, and failures are ignored.
        CommonInterface.DELETEALREADYSONGS("删除已点歌曲", song.id, new ReqInterface() {
            @Override
            public void dispose(String url, Object beJson, Object o1) {
                for (int i = 0; i < playSongList.size(); i++) {
                    if (playSongList.get(i).id.equals(song.id)) {
                        playSongList.remove(i);
                        break;
                    }
                }
                //有选择播放列表
                if (ClickedBroadcastCollectList.getClicked().getData() != null) {
                    ClickedBroadcastCollectList.clickedSongInfoRemove(song);
                }
                EventBus.getDefault().post(new EventSongChange(page, position, "del"));
                EventBus.getDefault().post(new ListSongBean("已点歌曲", 2, song.id));

            }

            @Override
            public void fail(String url, Object beJson, Object o1) {

            }
        });
    }


    /**
     * 包含加入成功之后列表追加，并且列表逻辑也在此
     *
     * @param list 要添加的歌曲
     */
    public void requestAddSongList(final List<SongInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Copies the caller's list so that later changes to it do not alter the request.
        List<SongInfo> arrayList = new ArrayList<>();
        for (SongInfo song : list) {
            arrayList.add(song);
        }
        postAddSongList(arrayList);
    }

    /**
     * 清空已点的所有歌曲
     *
     * @param listSongs 已点歌曲
     */
    public void requestdelAddSongList(final List<SongInfo> listSongs) {

        // An empty or null list reports success without sending any request.
        if (listSongs == null || listSongs.size() == 0) {
            ToastUtils.show("清空成功");
            return;
        }
        List<String> string = new ArrayList<>();
        for (SongInfo song : listSongs) {
            string.add(song.code);
        }
        delAddSongList(string, null);


    }


    /**
     * Neither parameter is read. Success posts EventSongChange and a ListSongBean of type 4;
     * failure posts a ListSongBean of type 3.
     */
    public void delAddSongList(final List<String> list, final String xx) {

        CommonInterface.CLEARALREADYSONGS("清空已点歌曲", new ReqInterface() {
            @Override
            public void dispose(String url, Object Json, Object o1) {
                EventBus.getDefault().post(new EventSongChange());
                ToastUtils.show("清空成功");
                EventBus.getDefault().post(new ListSongBean("已点歌曲", 4));
            }

            @Override
            public void fail(String url, Object Json, Object o1) {
                ToastUtils.show("清空失败");
                EventBus.getDefault().post(new ListSongBean("已点歌曲", 3));
            }
        });
    }


    public void postService() {
        BaseParam baseParam = new BaseParam();
        // Posts an empty BaseParam to bus_call and ignores the result.
        NetUtil.post(Contants.bus_call, baseParam, BaseResult.class, new APICallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailed(APIStatus status) {

            }
        });
    }


    /**
     * 传入SongList
     *
     * @param order 当前的List顺序
     */
    public void syncPlayList(List<SongInfo> order) {
        // Null or empty input clears the queue without posting an event. Otherwise, missing songs
        // are appended with no server request and no per-song events, followed by one
        // EventSongChange. Queued songs absent from order stay in place, and existing order is not
        // changed.
        if (order == null || order.size() == 0) {
            playSongList.clear();

        } else {
            for (SongInfo song : order) {
                if (!playSongList.contains(song) && song != null) {
                    addSong(song, false, false);
                }
            }
            EventBus.getDefault().post(new EventSongChange());

        }
    }


    /**
     * 已点的第一首。
     *
     * @param songInfo
     */
    public void toFirstSongList(final SongInfo songInfo, final int page, final int position) {
        if (songInfo == null) {
            return;
        }
        final SongInfo code = songInfo;
        // After server success, the first entry with the same code is removed and the song is
        // inserted at index 0, even if it was not queued before. Prioritizing C in [A,B,C] gives
        // [C,A,B].
        CommonInterface.PRIORALREADYSONGS("已点优先", songInfo.id, new ReqInterface() {
            @Override
            public void dispose(String url, Object Json, Object o1) {
                //列表中存在该歌曲时先移除，再放到第一位
                KtvLg.e("code",""+code);
                try {
                    for (int i = 0; i < playSongList.size(); i++) {
                        if (playSongList.get(i).code.equals(code.code)) {
                            playSongList.remove(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playSongList.add(0, code);
                EventBus.getDefault().post(new EventSongChange(page, position, "first"));
                ToastUtils.show(songInfo.name + " 已优先");
            }

            @Override
            public void fail(String url, Object Json, Object o1) {

            }
        });
    }

    /**
     * Returns the live static list, which setPlayedSongList can replace.
     */
    public List<SongInfo> getPlayedSongList() {
        return hadPlayedList;
    }

    public void setPlayedSongList(List<SongInfo> playedSongList) {
        PlayLIstController.hadPlayedList = playedSongList;
    }

    /**
     * Pages the played list with the same 1-based rules as convertList2SongSearchInfo.
     */
    public SongSearchInfo getPlayedSongListPage(int p, int pageSize) {
        return convertList2SongSearchInfo(hadPlayedList, p, pageSize);
    }

    public SongSearchInfo getPlaySongListPage(int p, int pageSize) {
        return convertList2SongSearchInfo(playSongList, p, pageSize);
    }
}
