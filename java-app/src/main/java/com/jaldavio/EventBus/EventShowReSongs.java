/*
 * Carries a login flag plus an Android Context for the receiver to use when showing content.
 */
package com.jaldavio.EventBus;

import android.content.Context;

/**
 * 登录成功之后的展示
 */
public class EventShowReSongs {
    public boolean isLogin;
    /**
     * Holds the sender's Context for as long as the event object is referenced.
     */
    public Context mContent;
    public EventShowReSongs(boolean isLogin, Context context){
        this.isLogin = isLogin;
        this.mContent = context;
    }
}
