/*
 * Holds the table of websocket event handlers that WsUtil.doWsResponse scans in array order, plus
 * the event-name constants they match. Each handler's detach is a case-sensitive equals test on
 * one constant, and its call logs the data as JSON and turns the event into EventBus posts,
 * controller calls or playlist changes. The names are all different, so at most one handler
 * matches an event. When a call returns false, the scan goes on, but no other handler takes the
 * message. The data map is the parsed "data" object of the incoming message and still holds its
 * "event" key.
 */
package com.service;

import android.text.TextUtils;

import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.control.LoginControl;
import com.control.ServerTimeControl;
import com.control.SongControl;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.HomePlaySongBean;
import com.alvilor.bean.LoginSuccessful;
import com.jaldavio.EventBus.EventCleanSong;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventMicVolChange;
import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventResSong;
import com.jaldavio.EventBus.EventStopPlay;
import com.jaldavio.EventBus.EventTransform;
import com.jaldavio.EventBus.EventVolChange;
import com.jaldavio.EventBus.EventWipeCache;
import com.pc.BaseApplication;
import com.pc.chbase.utils.ToastUtils;
import com.zensaTra.model.SongInfo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WsConfig {

    private static final String TAG = "WsConfig";
    /**
     * Scanned front to back by WsUtil.doWsResponse; no two entries accept the same name, so the
     * order changes no result.
     */
    public static WbHandle[] handles = {
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, pong + " -> " + JSON.toJSONString(data));
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(pong)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    String token = (String) data.get("token");
                    KtvLg.i(TAG, "LONIN_SUCCESS -> " + JSON.toJSONString(data));
                    if (!TextUtils.isEmpty(token)) {
                        LoginControl.getInstance().setToken(token);
                        LoginControl.getInstance().requestLoginIn();
                        SongControl.getInstance().requestSelectedSongList(0, null);
                        KtvLg.i("EventBus_TAG_post", "LoginSuccessful");
                        EventBus.getDefault().post(new LoginSuccessful());
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(LONIN_SUCCESS)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, "TRANSFORM -> " + JSON.toJSONString(data));
                    KtvLg.i("EventBus_TAG_post", "EventTransform");
                    EventBus.getDefault().post(new EventTransform());
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(TRANSFORM)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, songs_play + " -> " + JSON.toJSONString(data));
                    SongInfo song = new SongInfo();
                    Map<String, Object> tempsong=(Map<String, Object>) data.get("song");
                    song.name=(String) tempsong.get("name");
                    song.code=(String) tempsong.get("code");
                    song.singer=(String) tempsong.get("singer");
                    // is_pay becomes 1 only when the value equals the String "1"; any other value,
                    // a number included, gives 0.
                    song.is_pay= tempsong.get("is_pay").equals("1") ? 1 : 0;
                    song.secondcode=(String) tempsong.get("secondcode");
                    PlayLIstController.getInstance().playSongAtOnce(song, BaseApplication.getAppContext());
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(songs_play)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, next_song + " -> " + JSON.toJSONString(data));
                    KtvLg.i("EventBus_TAG_post", "EventNextSong");
                    EventBus.getDefault().post(new EventNextSong());
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(next_song)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, clear + " -> " + JSON.toJSONString(data));
                    KtvLg.i("EventBus_TAG_post", "EventCleanSong");
                    EventBus.getDefault().post(new EventCleanSong());
                    PlayLIstController.getInstance().clearPlayList();
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(clear)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, songs_change + " -> " + JSON.toJSONString(data));
                    KtvLg.i("EventBus_TAG_post", "HomePlaySongBean");
                    EventBus.getDefault().post(new HomePlaySongBean());
                    SongControl.getInstance().requestSelectedSongList(0, null);
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(songs_change)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, volume_change + " -> " + JSON.toJSONString(data));
                    EventVolChange change = new EventVolChange();
                    change.upOrDown = data.get("action").equals("up") ? true : false;
                    KtvLg.i("EventBus_TAG_post", "EventVolChange");
                    EventBus.getDefault().post(change);
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(volume_change)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, mic_volume_change + " -> " + JSON.toJSONString(data));
                    EventMicVolChange change = new EventMicVolChange();
                    change.upOrDown = data.get("action").equals("up") ? true : false;
                    KtvLg.i("EventBus_TAG_post", "EventMicVolChange");
                    EventBus.getDefault().post(change);
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(mic_volume_change)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, resing + " -> " + JSON.toJSONString(data));
                    KtvLg.i("EventBus_TAG_post", "EventResSong");
                    EventBus.getDefault().post(new EventResSong());
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(resing)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, service_call + " -> " + JSON.toJSONString(data));
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(service_call)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, devices_change + " -> " + JSON.toJSONString(data));
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(devices_change)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, pay_success + " -> " + JSON.toJSONString(data));
                    UserControl.getInstance().updateUserInfo();
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(pay_success)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, stop_service + " -> " + JSON.toJSONString(data));
                    ServerTimeControl.getInstance().stopServerTime();
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(stop_service)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, start_service + " -> " + JSON.toJSONString(data));
                    // here "method" carries the whole raw message
                    ServerTimeControl.getInstance().startServerTime(method);
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(start_service)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, stop_play + " -> " + JSON.toJSONString(data));
                    KtvLg.i("EventBus_TAG_post", "EventStopPlay");
                    EventBus.getDefault().post(new EventStopPlay());
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(stop_play)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, logout + " -> " + JSON.toJSONString(data));
                    LoginControl.getInstance().loginOut();
                    ToastUtils.show("您的账号已经在其他设备上登录");
                    KtvLg.i("EventBus_TAG_post", "EventWipeCache");
                    EventBus.getDefault().post(new EventWipeCache());
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(logout)) {
                        return true;
                    }
                    return false;
                }
            },
            new WbHandle() {
                @Override
                public boolean call(String method, Map data) {
                    KtvLg.i(TAG, showpay + " -> " + JSON.toJSONString(data));
                    KtvLg.i("EventBus_TAG_post", "EventLoginIn");
                    EventBus.getDefault().post(new EventLoginIn(true, true));
                    return true;
                }

                @Override
                public boolean detach(String method) {
                    if (method.equals(showpay)) {
                        return true;
                    }
                    return false;
                }
            }

    };

    /**
     * Makes the same song-list request, from 0, as the login and songs_change handlers.
     */
    private static Runnable runadble = new Runnable() {
        @Override
        public void run() {
            //执行查询播放列表
            SongControl.getInstance().requestSelectedSongList(0, null);
        }
    };


    /**
     * Event names are compared with equals in detach, so matching is case-sensitive. start_service
     * is public because WsUtil.doWsResponse tests for it.
     */
    public static final String pong = "pong";
    private static final String LONIN_SUCCESS = "login_success";
    private static final String TRANSFORM = "transform";
    private static final String songs_play = "songs_play";
    private static final String next_song = "next_song";
    private static final String clear = "clear";
    private static final String songs_change = "songs_change";
    private static final String volume_change = "volume_change";
    private static final String mic_volume_change = "mic_volume_change";
    private static final String resing = "resing";
    private static final String service_call = "service_call";
    private static final String devices_change = "devices_change";
    private static final String pay_success = "pay_success";
    public static final String start_service = "start_service";
    private static final String stop_service = "stop_service";
    private static final String stop_play = "stop_play";

    public static final String logout = "logout";
    public static final String showpay = "showpay";

}
