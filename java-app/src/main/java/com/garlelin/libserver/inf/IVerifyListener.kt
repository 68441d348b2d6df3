/*
 * Callback for a verification: onSuccess carries a typed result, onError carries none.
 */
package com.garlelin.libserver.inf

interface IVerifyListener<T> {
    fun onSuccess(arg: T)

    fun onError()
}
