package com.ju.component.account.api;

/**
 * Single-method callback that receives an integer account status.
 */
public interface IAccountStatusListener {
    void onAccountInfoReady(int status);
}
