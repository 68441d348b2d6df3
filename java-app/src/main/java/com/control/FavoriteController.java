/*
 * Keeps the user's favorite songs on the client and syncs each change with the server. Add, bulk
 * add and delete each post a form request carrying song codes and a Bearer header built from
 * BaseConfig.TOKEN. Only a "200" status in the callback changes favoriteArrayList, the map keyed
 * by song code, and then EventBus events are posted so views can refresh. Status "10000" calls
 * LoginControl.loginOut, and "1002" and "1005" toast the server's message. The one shared instance
 * also starts song file downloads and reports their progress as EventDownload events.
 */
package com.control;

import android.text.TextUtils;

import okhttp3.Call;

import com.SellaRia.MyMd5FileNameGenerator;
import com.SellaRia.SongPathController;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.ListSongBean;
import com.model.OkhttpCallBack.BaseCallBack;
import com.model.OkhttpInfo.BaseInfo;
import com.jaldavio.EventBus.EventDownload;
import com.jaldavio.EventBus.EventFavSongChange;
import com.pc.BaseApplication;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.zensaTra.model.SongInfo;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.DownloadManager;
import com.synerel.sdk.download.FileDirManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FavoriteController {
    private int falg;

    public static FavoriteController getInstance() {
        return instance;
    }

    /**
     * Created eagerly and returned by getInstance; the constructor is private, so no other
     * instance is built here.
     */
    public static FavoriteController instance = new FavoriteController();
    /**
     * Holds the list passed to setFavoriteList; the request callbacks change only the map below,
     * and only clearFavoriteArrayList empties this list.
     */
    List<SongInfo> favoriteList = new ArrayList<SongInfo>();
    /**
     * Favorites keyed by song code; a song with a code already present replaces the earlier entry,
     * and the put methods here skip songs whose code is null.
     */
    public Map<String, SongInfo> favoriteArrayList = new HashMap<>();

    public Map<String, SongInfo> getFavoriteArrayList() {
        return favoriteArrayList;
    }


    /**
     * Empties both collections and posts EventFavSongChange even when both were already empty;
     * LoginControl.loginOut relies on this during logout.
     */
    public void clearFavoriteArrayList() {
        if (favoriteList != null && favoriteList.size() > 0) {
            favoriteList.clear();
        }
        if (favoriteArrayList != null && favoriteArrayList.size() > 0) {
            for (int i = 0; i < favoriteArrayList.size(); i++) {
                favoriteArrayList.remove(i);
            }
            favoriteArrayList.clear();
        }
        EventBus.getDefault().post(new EventFavSongChange());
    }

    private FavoriteController() {

    }

    public List<SongInfo> getFavoriteList() {
        return favoriteList;
    }


    /**
     * Keeps the given list by reference. getMapAddList(list) runs once for each entry that has a
     * code, so three coded songs cause three passes and three favorites ListSongBean events with
     * 1. An empty list leaves the map as it was.
     */
    public void setFavoriteList(List<SongInfo> favoriteList) {
        this.favoriteList = favoriteList;
        if (favoriteList.size() > 0) {
            for (int j = 0; j < favoriteList.size(); j++) {
                if (favoriteList.get(j).code != null) {
                    getMapAddList(favoriteList);
                }
            }
        }
    }

    /**
     * 添加收藏
     */
    public synchronized void addSong(SongInfo songInfo) {
        // Single-song add; it goes through the two-argument overload below.
        addSong(songInfo, true);
    }

    /**
     * 删除收藏
     */
    public void removeSong(SongInfo songInfo, int page, int position) {
        // Any exception thrown while building or sending the delete request is printed and
        // swallowed. The server's answer arrives later in requestdelFavSong's callback, so the
        // caller gets no result from this method.
        try {
            requestdelFavSong(songInfo, page, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多选
     * 收藏多选
     */
    public synchronized void addSongList(List<SongInfo> songInfos) {
        requestFavSongList(songInfos);
    }

    /**
     * Sends every code in one request. On "200" every song in the input is merged into the map,
     * followed by a single EventFavSongChange. Null or empty input returns before any request is
     * made.
     */
    public void requestFavSongList(final List<SongInfo> songInfos) {
        if (songInfos == null || songInfos.size() == 0)
            return;
        List<String> codes = new ArrayList<String>();
        for (SongInfo songInfo : songInfos) {
            codes.add(songInfo.code);
        }
        if (codes.size() == 0)
            return;
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(Contants.URL_FAV_LIST_ADD)
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN);
        // Joins the codes with commas, so the codes A, B and C give "A,B,C".
        String songsCode = null;
        for (int i = 0; i < codes.size(); i++) {
            if (i == 0) {
                songsCode = codes.get(i);
            } else {
                songsCode = songsCode + "," + codes.get(i);
            }
        }
        builder.addParams("songCode", songsCode);
        builder.build().execute(new BaseCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseInfo response, int id) {
                // "10000" logs the user out, "1002" and "1005" only show the server message, and
                // any other status is ignored.
                if (response.getStatus_code().equals("10000")) {
                    LoginControl.getInstance().loginOut();
                } else if (response.getStatus_code().equals("1002")) {
                    ToastUtils.show(response.getMsg());
                } else if (response.getStatus_code().equals("200")) {
                    ToastUtils.show("收藏成功");
                    // The map is updated before EventFavSongChange is posted, so listeners that
                    // read it see the new songs.
                    getMapAddList(songInfos);
                    EventBus.getDefault().post(new EventFavSongChange());
                } else if (response.getStatus_code().equals("1005")) {
                    ToastUtils.show(response.getMsg());
                }
            }
        });

    }

    /**
     * page and position are not sent to the server; they come back only in the EventFavSongChange
     * posted on success.
     */
    public void requestdelFavSong(final SongInfo songInfo, final int page, final int position) {
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(Contants.URL_FAV_DEL)
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN);
        builder.addParams("songCode", songInfo.code);
        builder.build().execute(new BaseCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseInfo response, int id) {
                if (response.getStatus_code().equals("10000")) {
                    LoginControl.getInstance().loginOut();
                } else if (response.getStatus_code().equals("1002")) {
                    ToastUtils.show(response.getMsg());
                    // On "1002" the selected-song list is also requested again, with tag 0 and no
                    // callback.
                    SongControl.getInstance().requestSelectedSongList(0L, null);
                } else if (response.getStatus_code().equals("200")) {
                    // Deletes the song's stored play path unless that path contains the host
                    // prefix named in the check. getSongPlayPath is called twice, once for the
                    // null test and once for the prefix test.
                    if (SongPathController.getInstance().getSongPlayPath(songInfo) != null && !SongPathController.getInstance().getSongPlayPath(songInfo).contains("http://192.168")) {
                        SongPathController.getInstance().DelectSongPlayPath(songInfo);
                    }
                    ToastUtils.show("取消收藏成功");
                    removeMapAddList(songInfo);
                    // removeMapAddList has already posted the favorites ListSongBean with 2, so
                    // listeners receive that event twice on each successful delete.
                    EventBus.getDefault().post(new EventFavSongChange(page, position, true));
                    EventBus.getDefault().post(new ListSongBean("收藏歌曲", 2));
                } else if (response.getStatus_code().equals("1005")) {
                    ToastUtils.show(response.getMsg());
                }
            }
        });

    }

    public void downLoadSong(String url) {
        downLoadSong(url,null);
    }

    /**
     * A null or empty url does nothing. Download is initialised with the app context and the root
     * directory on every call, and the stored file name comes from
     * MyMd5FileNameGenerator.getExtension(url).
     */
    public void downLoadSong(String url, String songName) {
        if(TextUtils.isEmpty(url))return;
        Download.init(BaseApplication.getAppContext(), FileDirManager.getRootPath());
        Download.downloadFile(MyMd5FileNameGenerator.getExtension(url), url, null, new DownloadManager.FileDownProgress() {

            @Override
            public void OnFileDownProgress(DownloadManager.FileInfo info) {
                if (info == null) {
                    return;
                }
                int progress = info.pro;
                // Limits events: between 5 and 95 inclusive only multiples of 5 are posted, and
                // every report below 5 or above 95 is posted. Example: 37 is dropped, 40 is
                // posted, and 2 and 98 are both posted.
                if (progress >= 5 && progress <= 95) {
                    if (0 == progress % 5) {
                        EventBus.getDefault().post(new EventDownload(info));// 每5%返回一次进度消息
                    }
                } else {
                    EventBus.getDefault().post(new EventDownload(info));
                }
            }
        });
    }

    /**
     * 添加收藏
     */
    public synchronized void addSong(final SongInfo songInfo, final boolean isNeedChanged) {
        // A song with a null code is ignored without a message. synchronized covers only building
        // and sending the request; the map changes later, in the callback.
        if (songInfo.code != null) {
            PostFormBuilder builder = OkHttpUtils
                    .post()
                    .url(Contants.URL_FAV_LIST_ADD)
                    .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN);
            builder.addParams("songCode", songInfo.code);
            builder.build().execute(new BaseCallBack() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    KtvLg.e(e.toString() + "");
                }

                @Override
                public void onResponse(BaseInfo response, int id) {
                    if (response.getStatus_code().equals("10000")) {
                        LoginControl.getInstance().loginOut();
                    } else if (response.getStatus_code().equals("1002")) {
                        ToastUtils.show(response.getMsg());
                        SongControl.getInstance().requestSelectedSongList(0L, null);
                    } else if (response.getStatus_code().equals("200")) {
                        // When data is "1", the song goes to removeSong, which sends a delete
                        // request, and is still put in the map; if that delete succeeds, its own
                        // callback takes the song out again. Any other data adds the song, posts
                        // EventFavSongChange and toasts the song name.
                        if (response.getData().toString().equals("1")) {
                            FavoriteController.getInstance().removeSong(songInfo, 0, 0);
                            getMapAddList(songInfo);
                        } else {
                            getMapAddList(songInfo);
                            EventBus.getDefault().post(new EventFavSongChange());
                            ToastUtils.show(songInfo.name + " 已收藏");
                        }
                    } else if (response.getStatus_code().equals("1005")) {
                        ToastUtils.show(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Puts each song that has a code into the map and then posts one favorites ListSongBean with
     * 1; an empty list posts nothing.
     */
    public void getMapAddList(List<SongInfo> songsList) {
        if (songsList.size() > 0) {
            for (int i = 0; i < songsList.size(); i++) {
                if (songsList.get(i).code != null) {
                    favoriteArrayList.put(songsList.get(i).code, songsList.get(i));
                }
            }
            EventBus.getDefault().post(new ListSongBean("收藏歌曲", 1));
        }
    }

    public void getMapAddList(SongInfo songInfo) {
        // A null song or null code changes nothing and posts no event.
        if (songInfo != null && songInfo.code != null) {
            favoriteArrayList.put(songInfo.code, songInfo);
            EventBus.getDefault().post(new ListSongBean("收藏歌曲", 1));
        }
    }

    /**
     * Removes by code, but posts the favorites ListSongBean with 2 even when the song or its code
     * is null.
     */
    public void removeMapAddList(SongInfo songInfo) {
        if (songInfo != null && songInfo.code != null) {
            favoriteArrayList.remove(songInfo.code);
        }
        EventBus.getDefault().post(new ListSongBean("收藏歌曲", 2));
    }
}
