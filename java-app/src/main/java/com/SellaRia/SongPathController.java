/*
 * Works out where a song's media can be played from and deletes its local copy. Lookup tries file
 * names derived from palyUrl or palyUrl2 in the download root, then in "/ktv" and "/bsktv" under
 * each external SD card path, and finally on a LAN song server. getDeviceInfo fetches the device
 * list and hands it to checkDevice, which asks each device on port 7766 for its song list. A
 * non-empty answer sets songServers and songServerIp, which getSongPlayPath later uses to build an
 * http URL. All of this is shared state on one eagerly created singleton.
 */
package com.SellaRia;

import android.text.TextUtils;

import com.control.Contants;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.ToolClass;
import com.model.entity.DeviceInfo;
import com.model.result.DeviceServerResult;
import com.model.result.GetDeviceInfoResult;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.api.BaseParam;
import com.pc.chbase.api.NetUtil;
import com.pc.chbase.utils.ToastUtils;
import com.zensaTra.model.SongInfo;
import com.utils.FileControl;
import com.synerel.sdk.download.FileDirManager;
import com.telrodex.util.SdCardUtil;

import java.io.File;
import java.util.List;

public class SongPathController {
    public static SongPathController instance = new SongPathController();

    public static SongPathController getInstance() {
        return instance;
    }

    private String songServerIp;

    /**
     * The file name comes from palyUrl, else palyUrl2, else the song code. The method returns
     * false for a null song, a null name or a null code. Otherwise it deletes matching files under
     * the download root, passes the code to ToolClass.deleteMeizi and returns true whether or not
     * anything was found.
     */
    public boolean DelectSongPlayPath(SongInfo song) {
        if (song == null) {
            return false;
        }
        KtvLg.d("DelectSongPlayPath -> songCode " + song.code);

        String songName = null;
        if (song.palyUrl != null && TextUtils.isEmpty(song.palyUrl) == false) {
            songName = MyMd5FileNameGenerator.getExtension(song.palyUrl);
        } else if (song.palyUrl2 != null && TextUtils.isEmpty(song.palyUrl2) == false) {
            songName = MyMd5FileNameGenerator.getExtension(song.palyUrl2);
        } else {
            songName = MyMd5FileNameGenerator.getExtensionWithCode(song.code);
        }
        KtvLg.d("DelectSongPlayPath -> songName " + songName);

        // The code is checked after the name, so a song with a URL but no code returns false
        // without deleting anything.
        if (songName == null || song.code == null) {
            return false;
        }
        FileControl.deleteFileWithName(new File(FileDirManager.getRootPath()), songName);
        ToolClass.deleteMeizi(song.code);
        KtvLg.d("DelectSongPlayPath -> end");
        return true;
    }

    public void checkDevice() {
        for (DeviceInfo device : deviceInfos) {
            // No new probes are sent once a server list is recorded, but any callback that later
            // succeeds still overwrites songServers and songServerIp.
            if (songServers != null) {
                return;
            }
            BaseParam param = new BaseParam();

            String serverIp = device.ip;
            if (serverIp == null || serverIp.length() < 10) {
                continue;
            }
            String pathUrl = "http://" + device.ip + ":7766/..myWebSocketConnection";
            NetUtil.get(pathUrl, param, DeviceServerResult.class, new APICallback() {
                @Override
                public void onSuccess(Object result) {
                    List<String> list = (List<String>) result;
                    // An empty list is ignored, so a device with no songs never becomes the song
                    // server.
                    if (list.size() >= 1) {
                        songServers = list;
                        songServerIp = serverIp;
                        ToastUtils.showTest("成功检测到本地服务器" + list.size() + "首歌");
                    }
                }

                @Override
                public void onFailed(APIStatus status) {
                }
            });
        }
    }

    private List<String> songServers;
    public List<DeviceInfo> deviceInfos;

    public void getDeviceInfo() {
        BaseParam param = new BaseParam();
        // On success the device list is stored and probed at once; a failure leaves deviceInfos
        // and any earlier server unchanged.
        NetUtil.get(Contants.DEVICES, param, GetDeviceInfoResult.class, new APICallback() {
            @Override
            public void onSuccess(Object result) {
                deviceInfos = (List<DeviceInfo>) result;
                checkDevice();
            }

            @Override
            public void onFailed(APIStatus status) {
            }
        });
    }

    public String getSongPlayPath(SongInfo song) {
        // A song with neither URL has no file name to look for, so it resolves to nothing.
        if (song == null || (song.palyUrl == null && song.palyUrl2 == null)) {
            return null;
        }

        String songName;
        File aimFile;
        String rootPath = FileDirManager.getRootPath();
        if (song.palyUrl != null) {
            songName = MyMd5FileNameGenerator.getExtension(song.palyUrl);
            aimFile = new File(rootPath, songName);
            if (aimFile.exists()) {
                // A hit in the download root gets its modification time refreshed; hits on SD
                // cards or the server do not.
                aimFile.setLastModified(System.currentTimeMillis());
                return aimFile.getAbsolutePath();
            }
            if (song.palyUrl2 != null) {
                songName = MyMd5FileNameGenerator.getExtension(song.palyUrl2);
                aimFile = new File(rootPath, songName);
                if (aimFile.exists()) {
                    aimFile.setLastModified(System.currentTimeMillis());
                    return aimFile.getAbsolutePath();
                }
            }
        } else {
            songName = MyMd5FileNameGenerator.getExtension(song.palyUrl2);
            aimFile = new File(rootPath, songName);
            if (aimFile.exists()) {
                aimFile.setLastModified(System.currentTimeMillis());
                return aimFile.getAbsolutePath();
            }
        }
        // From here on songName is the last name computed: palyUrl2's name when both URLs exist.
        // The SD-card and server lookups use only that name.
        if (paths == null) {
            paths = SdCardUtil.getExtSDCardPathList();
            // With no SD-card path list the method returns null here, so the LAN server is never
            // consulted.
            if (paths == null) {
                return null;
            }
        }

        try {
            for (String path : paths) {
                aimFile = new File(path + "/ktv", songName);
                if (aimFile.exists()) {
                    return aimFile.getAbsolutePath();
                }
                aimFile = new File(path + "/bsktv", songName);
                if (aimFile.exists()) {
                    return aimFile.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (songServers != null && songServers.contains(songName)) {
            return "http://" + songServerIp + ":7766/" + songName;
        }
        return null;
    }

    private List<String> paths;

    /**
     * Replaces the cached card list. Passing null makes the next lookup query SdCardUtil again.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
    }
}
