/*
 * Handles broadcasts with action location.socketMsg that carry remote-control commands and an
 * optional authorization-login payload. The MSG_TYPE_MSG extra is a code string. Fixed codes post
 * playback, volume or mic EventBus events. Codes beginning 2_5 carry a JSON song and drive
 * PlayLIstController. Each command requires a logged-in user and otherwise shows the login dialog.
 * The MSG_APP_AUTH_LOGIN extra is handled independently in the same call and may start loginUser,
 * which exchanges the app token on a background thread; the hasSendLogin flag keeps a second
 * request from starting while one is pending or has succeeded.
 */
package com.github.dalveto.iptrans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.control.LoginControl;
import com.control.SongControl;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.bean.HomePlaySongBean;
import com.alvilor.bean.LoginSuccessful;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.EventBus.EventMicVolChange;
import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventResSong;
import com.jaldavio.EventBus.EventStopPlay;
import com.jaldavio.EventBus.EventTransform;
import com.jaldavio.EventBus.EventVolChange;
import com.pc.BaseApplication;
import com.pc.chbase.utils.ToastUtils;
import com.pc.parentcalendar.PcApplication;
import com.zensaTra.model.SongInfo;
import com.utils.MyUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketMsgReceiver extends BroadcastReceiver {


    /**
     * Set as soon as loginUser starts. It is cleared on an empty token, a JSON error, a failed
     * request, or a payload whose auth_login is not 1. While true, further auth_login=1 payloads
     * are ignored.
     */
    private boolean hasSendLogin = false;


    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Any other action returns at once, so neither the command extra nor the auth-login extra
        // is looked at.
        if (!action.equals("location.socketMsg")) {
            return;
        }
        String intentExtra = intent.getStringExtra("MSG_TYPE_MSG");
        KtvLg.d("TCPServer", "onReceive intentExtra "+intentExtra);
        // A missing or empty command skips the whole switch, but the auth-login extra below is
        // still processed.
        if (!TextUtils.isEmpty(intentExtra)) {
            switch (intentExtra) {
                //停止
                case "2_11":
                    // Each fixed command case uses this same check: with no user info, nothing is
                    // posted and the login dialog is shown instead.
                    if (UserControl.getInstance().getUserInfo() != null) {
                        EventBus.getDefault().post(new EventStopPlay());
                    } else {
                        MyUtil.showLoginDialogView(context);
                    }
                    break;
                //下一首
                case "2_22":
                    if (UserControl.getInstance().getUserInfo() != null) {
                        EventBus.getDefault().post(new EventNextSong());
                    } else {
                        MyUtil.showLoginDialogView(context);
                    }
                    break;
                //重唱
                case "2_33":
                    if (UserControl.getInstance().getUserInfo() != null) {
                        EventBus.getDefault().post(new EventResSong());
                    } else {
                        MyUtil.showLoginDialogView(context);
                    }
                    break;
                //转调
                case "2_44":
                    if (UserControl.getInstance().getUserInfo() != null) {
                        EventBus.getDefault().post(new EventTransform());
                    } else {
                        MyUtil.showLoginDialogView(context);
                    }
                    break;
                //加音量
                case "2_88":
                    if (UserControl.getInstance().getUserInfo() != null) {
                        EventVolChange eventVolChange = new EventVolChange();
                        // Volume up and down post the same event type and differ only in upOrDown,
                        // true for 2_88 and false for 2_99; the mic cases 2_66 and 2_77 follow the
                        // same pattern.
                        eventVolChange.upOrDown = true;
                        EventBus.getDefault().post(eventVolChange);
                    } else {
                        MyUtil.showLoginDialogView(context);
                    }
                    break;
                //减音量
                case "2_99":
                    if (UserControl.getInstance().getUserInfo() != null) {
                        EventVolChange eventVolChange = new EventVolChange();
                        eventVolChange.upOrDown = false;
                        EventBus.getDefault().post(eventVolChange);
                    } else {
                        MyUtil.showLoginDialogView(context);
                    }
                    break;
                //加mic
                case "2_66":
                    if (UserControl.getInstance().getUserInfo() != null) {
                        EventMicVolChange eventMicVolChange = new EventMicVolChange();
                        eventMicVolChange.upOrDown = true;
                        EventBus.getDefault().post(eventMicVolChange);
                    } else {
                        MyUtil.showLoginDialogView(context);
                    }
                    break;
                //减mic
                case "2_77":
                    if (UserControl.getInstance().getUserInfo() != null) {
                        EventMicVolChange eventMicVolChange = new EventMicVolChange();
                        eventMicVolChange.upOrDown = false;
                        EventBus.getDefault().post(eventMicVolChange);
                    } else {
                        MyUtil.showLoginDialogView(context);
                    }
                    break;
                default:
                    // Song commands must be longer than four characters. For example, 2_52
                    // followed by one character and then a JSON object gives s = 2_52 and songMsg
                    // = the JSON starting at index 5. A bare 2_52 falls to the undefined-value
                    // toast.
                    if (intentExtra.length() > 4) {
                        if (intentExtra.substring(0, 3).equals("2_5")) {
                            String s = intentExtra.substring(0, 4);
                            // Parsing and dispatch share this try. A bad cast, a missing is_pay,
                            // or a missing or non-numeric position for 2_53 and 2_54 lands in the
                            // catch and shows a toast with the code and the exception message.
                            try {
                                if (UserControl.getInstance().getUserInfo() != null) {
                                    //点歌
                                    String songMsg = intentExtra.substring(5);
                                    KtvLg.d("TCPServer", "onReceive_2_5："+songMsg);
                                    SongInfo songInfo = new SongInfo();
                                    Map<String, Object> parse = (Map<String, Object>) JSON.parse(songMsg);
                                    songInfo.name = (String) parse.get("name");
                                    songInfo.code = (String) parse.get("code");
                                    songInfo.singer = (String) parse.get("singer");
                                    // is_pay becomes 1 only when the parsed value equals the
                                    // string "1", otherwise 0.
                                    songInfo.is_pay = parse.get("is_pay").equals("1") ? 1 : 0;
                                    songInfo.secondcode = (String) parse.get("secondcode");
                                    songInfo.id = (String) parse.get("id");
                                    // position stays a string here and is parsed only by the 2_53
                                    // and 2_54 branches.
                                    String position = (String) parse.get("position");
                                    // A 2_5x code other than 2_51 to 2_54 matches no case here, so
                                    // it does nothing and shows no toast.
                                    switch (s) {
                                        //播放
                                        case "2_51":
                                            // Plays immediately, using the application context
                                            // rather than the receiver's context.
                                            PlayLIstController.getInstance().playSongAtOnce(songInfo, BaseApplication.getAppContext());
                                            break;
                                        //点歌
                                        case "2_52":
                                            // The song is queued only when PermissionAccess
                                            // returns true. HomePlaySongBean is posted before the
                                            // add request is made.
                                            if (StaticClassBean.PermissionAccess(songInfo, context)) {
                                                EventBus.getDefault().post(new HomePlaySongBean());
                                                PlayLIstController.getInstance().requestAddSong(songInfo);
                                            }
                                            break;
                                        //优先
                                        case "2_53":
                                            // Position "0" means the song is already first, so
                                            // only a toast is shown. For example, position "3"
                                            // calls addSongToFirst(song, 0, 3).
                                            if (position.equals("0")) {
                                                ToastUtils.show(songInfo.name + " 已优先");
                                            } else {
                                                PlayLIstController.getInstance().addSongToFirst(songInfo, 0, Integer.parseInt(position));
                                            }
                                            break;
                                        //取消
                                        case "2_54":
                                            // Removes the song at the parsed position; a
                                            // non-numeric position throws into the catch below.
                                            PlayLIstController.getInstance().removeSong(songInfo, true, 0, Integer.parseInt(position));
                                            break;
                                    }
                                } else {
                                    MyUtil.showLoginDialogView(context);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(PcApplication.getContext(), "异常：" + s+" "+e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Codes longer than four characters that do not start with 2_5 are
                            // reported as undefined.
                            Toast.makeText(PcApplication.getContext(), "未定义值：" + intentExtra,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PcApplication.getContext(), "未定义值：" + intentExtra,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        // Read regardless of what the command extra held, so one broadcast can carry both a
        // command and an auth payload.
        String appJsonStr = intent.getStringExtra("MSG_APP_AUTH_LOGIN");
        if (!TextUtils.isEmpty(appJsonStr)) {
            KtvLg.d("TCPServer","appJsonStr received");
            try {
            Map<String, String> apMap = (Map<String, String>) JSON.parse(appJsonStr);
            final String app_token = apMap.get("app_token");
            String auth_login = apMap.get("auth_login");
            // Both fields must be present; otherwise the payload is ignored and hasSendLogin keeps
            // its value.
            if (!TextUtils.isEmpty(app_token) && !TextUtils.isEmpty(auth_login)) {
                // A value of 1 starts a login only when none has been sent and no user is logged
                // in. Any other value re-arms the flag, so a later 1 can log in again.
                if (auth_login.equals("1")) {
                    if (!hasSendLogin && UserControl.getInstance().getUserInfo() == null) {
                        loginUser(app_token);
                    }
                } else {
                    hasSendLogin = false;
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag is set before the thread starts, so a broadcast arriving while the request is in
     * flight is already rejected by the check in onReceive.
     */
    private void loginUser(final String app_token) {
        hasSendLogin = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                KtvLg.d("TAG", "APP_AUTH_LOGIN -> start");
                // The request is issued from a new thread; exactly one of dispose or fail is
                // expected to handle the outcome.
                CommonInterface.APP_AUTH_LOGIN(app_token, new ReqInterface() {
                    @Override
                    public void dispose(String resultCode, Object args, Object extra) {
                        KtvLg.d("TAG", "APP_AUTH_LOGIN ->  dispose");
                        try {
                            // args is turned into text and parsed as a JSON object. A missing
                            // token key throws JSONException, which resets the flag below.
                            String token = new JSONObject(args.toString()).getString("token");
                            if (!TextUtils.isEmpty(token)) {
                                // The token is stored before requestLoginIn runs. The
                                // selected-song list is then requested from 0, and LoginSuccessful
                                // is posted last.
                                LoginControl.getInstance().setToken(token);
                                LoginControl.getInstance().requestLoginIn();
                                SongControl.getInstance().requestSelectedSongList(0L, null);
                                EventBus.getDefault().post(new LoginSuccessful());
                            }else {
                                Toast.makeText(PcApplication.getContext(), "授权登录失败，token为空",
                                        Toast.LENGTH_SHORT).show();
                                hasSendLogin = false;
                            }
                        } catch (JSONException e) {
                            Toast.makeText(PcApplication.getContext(), "授权登录失败" + e.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            hasSendLogin = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(String code, Object object, Object extra) {
                        KtvLg.d("TAG", "APP_AUTH_LOGIN -> fail " + extra.toString());
                        Toast.makeText(PcApplication.getContext(), "授权登录失败" + extra.toString(),
                                Toast.LENGTH_SHORT).show();
                        // Clearing the flag on failure lets the next auth_login=1 payload try
                        // again.
                        hasSendLogin = false;
                    }
                });
            }
        }).start();
    }
}
