package com.pc.chbase.api;

public interface IApiErroHandle{
    /**
     * handle the error
     *
     * @param status
     * @return true if this error has been handled
     */
    boolean handleError(APIStatus status);

    /**
     * When this returns true, NetConfig removes the handler once it has handled an error.
     */
    boolean isDisposable();
}
