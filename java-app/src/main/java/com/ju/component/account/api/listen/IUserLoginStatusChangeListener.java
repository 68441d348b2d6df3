package com.ju.component.account.api.listen;

import android.os.Handler;

import com.ju.component.account.entity.AccountSecretEntity;

/**
 * Listener for login-status changes that gets the account entity and an integer status, plus a
 * Handler getter.
 */
public interface IUserLoginStatusChangeListener {
    void customerLoginStatusNotifyChange(AccountSecretEntity accountInfo, int userStatus);

    Handler getCallbackHandler();
}
