/*
 * Starts a background thread that asks for a login token until it gets one. An empty or failed
 * reply waits one second and asks again. A non-empty token is stored, and then login and the
 * selected-song list request follow. StartME keeps a single running thread and replaces it only
 * once it has finished.
 */
package com.NorteNex;

import com.control.LoginControl;
import com.control.SongControl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;

public class Is_RollThead extends Thread {

    private static int time = 0;
    /**
     * The last started thread, kept so StartME can tell whether one is still running.
     */
    static Is_RollThead is_rollThead;


    //获取token，为空或失败时一秒后重试
    private void Get_Token() {
        CommonInterface.USER_LOGINTOKEN("轮番查询token的值", new ReqInterface() {
            @Override
            public void dispose(String urlaction, Object object, Object object2) {
                // An empty token counts like a failure: it waits a second and retries instead of
                // logging in.
                if (!object.equals("")) {
                    //给token赋值
                    LoginControl.getInstance().setToken(object.toString());
                    // Login and the song-list load follow the token assignment, so they run with
                    // the new token already set.
                    LoginControl.getInstance().requestLoginIn();
                    SongControl.getInstance().requestSelectedSongList(0, null);
                } else {
                    try {
                        Thread.sleep(1000);
                        Get_Token();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String urlaction, Object o, Object o1) {
                try {
                    Thread.sleep(1000);
                    Get_Token();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public static void StartME() {
        if (is_rollThead == null) {
            is_rollThead = new Is_RollThead();
            is_rollThead.start();
        } else if (!is_rollThead.isAlive()) {
            is_rollThead = new Is_RollThead();
            is_rollThead.start();
        }
    }


    @Override
    public synchronized void run() {
        super.run();
        Get_Token();
    }
}
