/*
 * Exposes a song-ordering AIDL interface to other apps and forwards each remote call to one static
 * listener that the host app installs. Incoming arguments are packed into RecInfo or SongInfo
 * objects before being handed over, and SongInfo results go back to the caller as maps built by
 * parseToMap. When no listener is set, calls that depend on it do nothing and return a neutral
 * value: false, 0, an empty map or an empty string. getSignature signs with the static PrivateKey,
 * so that key must be assigned before a client asks for a signature.
 */
package com.garlelin.puremic.aidl.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.garlelin.puremic.IPmSongService;
import com.garlelin.puremic.aidl.client.entity.RecInfo;
import com.garlelin.puremic.aidl.client.entity.SongInfo;
import com.garlelin.puremic.aidl.client.listener.IPMSongServiceListener;
import com.garlelin.puremic.aidl.client.util.RsaSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * 点歌服务
 */
public class PMSongService extends Service {

    /**
     * Returned as-is by getVersion; it does not depend on the listener.
     */
    private final String VERSION = "1";

    /**
     * Static, so one key is shared by every instance of the service and read on each getSignature
     * call.
     */
    public static String PrivateKey;

    /**
     * A single stub is created per service instance and handed to every client in onBind. Remote
     * calls run on binder threads, so the listener is invoked off the main thread.
     */
    private IPmSongService.Stub mBinder = new IPmSongService.Stub() {

        /**
         * 添加点唱要处理的录制信息
         *
         * @param id               返回主键id,上传到音视频subId
         * @param songName         歌名
         * @param singer           歌手
         * @param beforeRecordTime 录音开始时间
         * @param url              录音路径 url 或者 本地 路径
         * @param duration         录音时长
         * @param score            分数
         * @param params           参数
         * @return 是否成功
         */
        @Override
        public boolean addRecSongFile(String id, int beforeRecordTime, String url, int duration, String songName, String singer, int score, String params) throws RemoteException {
            // Without a listener nothing is recorded and the caller gets false; otherwise the
            // listener's saveRec result is passed straight back.
            if (pmSongServiceListener != null) {
                RecInfo recInfo = new RecInfo();
                recInfo.setId(id);
                recInfo.setSongName(songName);
                recInfo.setSinger(singer);
                recInfo.setBeforeRecordTime(beforeRecordTime);
                recInfo.setRecUrl(url);
                recInfo.setDuration(duration);
                recInfo.setScore(score);
                recInfo.setParam(params);
                return pmSongServiceListener.saveRec(recInfo);
            }
            return false;
        }

        /**
         * 添加点唱要处理的录制信息（不做处理）
         *
         * @param beforeRecordTime 录音开始时间
         * @param recId            返回录音主键id,上传到音视频subId
         * @param songId           歌曲主键id 或者url编号或者hash
         * @param param            参数
         * @return 始终为 false
         */
        @Override
        public boolean addRecFile(int beforeRecordTime, String recId, int delayTime, String songId, String param) throws RemoteException {
            // The arguments are ignored, so a caller always gets false.
            return false;
        }

        /**
         * 指定排点歌，上报点歌数据
         *
         * @param id
         * @param recUrl
         */
        @Override
        public void uploadRecSong(String id, String recUrl) throws RemoteException {
            // Only the id and URL are filled in; the other RecInfo fields stay at their defaults.
            if (pmSongServiceListener != null) {
                RecInfo recInfo = new RecInfo();
                recInfo.setId(id);
                recInfo.setRecUrl(recUrl);
                pmSongServiceListener.uploadRec(recInfo);
            }
        }

        /**
         * 通知监听器通过id获取播放地址
         *
         * @param id 歌曲id
         * @return 空字符串
         */
        @Override
        public String getUrlById(String id) throws RemoteException {
            if (pmSongServiceListener != null) {
                // The listener's answer is not used here, so any URL must reach the caller by
                // another path.
                pmSongServiceListener.getUrlBySongId(id);
            }
            // Always an empty string, whether or not a listener exists.
            return "";
        }

        /**
         * 设置播放信息
         *
         * @param id 歌曲id
         */
        @Override
        public void setPlaySongInfo(String id, String songName, String singer, String url) throws RemoteException {
            if (pmSongServiceListener != null) {
                SongInfo songInfo = new SongInfo(id, songName, singer);
                songInfo.setUrl(url);
                pmSongServiceListener.setPlayingSongInfo(songInfo);
            }
        }

        /**
         * 获取播放的信息
         *
         * @return 空map
         */
        @Override
        public Map getPlaySongInfo() throws RemoteException {
            // A new empty map on every call; playing info set through setPlaySongInfo is not read
            // back here.
            return new HashMap();
        }

        /**
         * 获取点歌的信息
         *
         * @param index 位置
         * @return 由 SongInfo 转换的map
         */
        @Override
        public Map getOrderSongInfo(int index) throws RemoteException {
            if (pmSongServiceListener != null) {
                SongInfo orderSongInfo = pmSongServiceListener.getOrderSongInfo(index);
                // A null SongInfo from the listener becomes an empty map, so the remote caller
                // gets an empty map rather than null.
                return orderSongInfo != null ? orderSongInfo.parseToMap() : new HashMap();
            }
            return new HashMap();
        }

        /**
         * 获取点歌的详细信息
         *
         * @param index 位置
         * @return 数据格式跟 getOrderSongInfo 一样
         */
        @Override
        public Map getOrderPlaySongInfo(int index) throws RemoteException {
            if (pmSongServiceListener != null) {
                SongInfo orderSongInfo = pmSongServiceListener.getOrderSongDetailInfo(index);
                // Same null-to-empty-map handling as getOrderSongInfo, but the data comes from the
                // listener's detail lookup.
                return orderSongInfo != null ? orderSongInfo.parseToMap() : new HashMap();
            }
            return new HashMap();
        }

        /**
         * 通知播放器状态
         *
         * @param status 播放状态
         */
        @Override
        public void onPlayStatusChanged(int status) throws RemoteException {
            if (pmSongServiceListener != null) {
                pmSongServiceListener.onPlayStatusChanged(status);
            }
        }

        /**
         * 获取版本号
         *
         * @return 版本号
         */
        @Override
        public String getVersion() throws RemoteException {
            return VERSION;
        }

        /**
         * 添加录制的歌曲（不做处理）
         *
         * @param id   歌曲id
         * @param name 歌曲名称
         */
        @Override
        public void addRecSong(int id, String name) throws RemoteException {

        }

        /**
         * 包名，用作判断检测
         *
         * @return 包名
         */
        @Override
        public String getPackageName() {
            // Reports the package of the app hosting this service, which is what clients receive.
            return PMSongService.this.getPackageName();
        }

        /**
         * 设置播放器状态（不做处理）
         *
         * @param type 状态
         */
        @Override
        public void setPlayerState(int type) throws RemoteException {

        }

        @Override
        public int getOrderSongCnt() throws RemoteException {
            // With no listener the queue is reported as empty.
            return pmSongServiceListener != null ? pmSongServiceListener.getOrderSongCount() : 0;
        }

        @Override
        public String getSignature(int timestamp) throws RemoteException {
            // The timestamp is signed as its decimal text; for example 12345 becomes the string
            // "12345" before it is passed with PrivateKey to RsaSigner.sign.
            return RsaSigner.sign(String.valueOf(timestamp), PrivateKey);
        }

        @Override
        public boolean setTopSong(int index) throws RemoteException {
            if (pmSongServiceListener != null) {
                // The listener's result decides success; without a listener nothing moves and
                // false is returned.
                return pmSongServiceListener.topSong(index);
            }
            return false;
        }

        @Override
        public boolean onKey(boolean down, int keycode) throws RemoteException {
            if (pmSongServiceListener != null) {
                // Both the down flag and the keycode go to the listener unchanged, and its result
                // tells the caller whether the key was handled.
                return pmSongServiceListener.onKey(down, keycode);
            }
            return false;
        }

        @Override
        public boolean openSongDialog(int index) throws RemoteException {
            if (pmSongServiceListener != null) {
                pmSongServiceListener.openSongDialog(index);
            }
            // Returns false even when the listener was told to open the dialog.
            return false;
        }

        @Override
        public void onSaveRecordStatusChanged(int status) throws RemoteException {
            if (pmSongServiceListener != null) {
                pmSongServiceListener.onSaveRecordStatusChanged(status);
            }
        }

        @Override
        public boolean deleteOrderSong(int index) throws RemoteException {
            // Short-circuits, so deleteOrderSong is only called when a listener exists; otherwise
            // the result is false.
            return pmSongServiceListener != null && pmSongServiceListener.deleteOrderSong(index);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client gets the same stub instance.
        return mBinder;
    }

    /**
     * Static and shared by all service instances; until the host sets it, the binder methods that
     * depend on it do nothing.
     */
    public static IPMSongServiceListener pmSongServiceListener;
}
