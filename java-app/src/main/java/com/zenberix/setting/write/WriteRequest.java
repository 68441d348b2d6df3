package com.zenberix.setting.write;

import com.zenberix.Action;
import com.zenberix.Rationale;

/**
 * Control system preferences.
 */
public interface WriteRequest {

    /**
     * Permission obtained.
     */
    WriteRequest onGranted(Action<Void> granted);

    /**
     * Permission denied.
     */
    WriteRequest onDenied(Action<Void> denied);

    /**
     * The request Rationale.
     */
    WriteRequest rationale(Rationale<Void> rationale);

    /**
     * Start perform this request.
     */
    void start();
}
