/*
 * Game-side callbacks for pay result, login token and detail info, along with a Handler supplier.
 */
package com.ju.component.rights.gamesdk.api;

import android.os.Handler;

public interface IGameActionListener {
    void onPayResult(int resultCode);

    void onTokenInfoReady(boolean loggedIn);

    void onDetailInfoReady();

    Handler getCallbackHandler();
}
