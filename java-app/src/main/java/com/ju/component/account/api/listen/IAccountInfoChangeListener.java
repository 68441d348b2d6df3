package com.ju.component.account.api.listen;

import android.os.Handler;

import com.ju.component.account.entity.AccountCustomerInfo;
import com.ju.component.account.entity.AccountSecretEntity;

/**
 * Listener with one method for a customer-detail change and one for an entity change with an
 * integer status. getCallbackHandler returns a Handler chosen by the implementer.
 */
public interface IAccountInfoChangeListener {
    void accountDetailNotifyChange(AccountCustomerInfo customerInfo);

    void customerInfoNotifyChange(AccountSecretEntity customerInfo, int status);

    Handler getCallbackHandler();
}
