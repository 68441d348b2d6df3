/*
 * A registry that maps an API status code to a list of error handlers. handleError calls each
 * handler registered for the status's code. A handler that reports the error handled and is
 * disposable is then unregistered, so it runs at most once. handleError locks the map while
 * dispatching.
 */
package com.pc.chbase.api;

import android.util.SparseArray;

import java.util.ArrayList;

public class NetConfig {
    /**
     * The SparseArray starts with an initial capacity of 4 and grows as codes are added.
     */
    private SparseArray<ArrayList<IApiErroHandle>> mErrorHandle;
    public NetConfig(){
        mErrorHandle = new SparseArray<ArrayList<IApiErroHandle>>(4);
    }
    /**
     * If no handler is registered for the code, nothing happens; handlers run in the order they
     * were registered.
     */
    public void handleError(APIStatus status){
        synchronized (mErrorHandle){
            ArrayList<IApiErroHandle> handles = mErrorHandle.get(status.getCode());
            if(handles != null){
                // iterate over a copy, disposable handles are removed from the list while looping
                for(IApiErroHandle handle : new ArrayList<>(handles)){
                    if(handle.handleError(status) && handle.isDisposable()){
                        unreisterErrorHandle(status.getCode(), handle);
                    }
                }
            }
        }
    }

    /**
     * A handler already in the list, judged by equals, is not added a second time; put then stores
     * the same list under the code again.
     */
    public void registerErrorHandle(int code, IApiErroHandle handle){
        ArrayList<IApiErroHandle> handles = mErrorHandle.get(code);
        if(handles == null) {
            handles = new ArrayList<>();
        }
        if(!handles.contains(handle)) {
            handles.add(handle);
        }
        mErrorHandle.put(code, handles);
    }

    /**
     * When the last handler is removed, an empty list is left under the code rather than the code
     * being removed.
     */
    public void unreisterErrorHandle(int code, IApiErroHandle handle){
        ArrayList<IApiErroHandle> handles =  mErrorHandle.get(code);
        if(handles != null && handles.contains(handle)){
            handles.remove(handle);
        }
    }
    /**
     * Every code is scanned, so a handler registered under several codes is removed from all of
     * them.
     */
    public void unreisterErrorHandle(IApiErroHandle handle){
        for(int i=0; i<mErrorHandle.size(); i++){
            ArrayList<IApiErroHandle> handles =  mErrorHandle.valueAt(i);
            if(handles != null && handles.contains(handle)){
                handles.remove(handle);
            }
        }
    }

    /**
     * Removes the whole list for the code at once.
     */
    public void unreisterErrorHandle(int code){
        mErrorHandle.remove(code);
    }

    /**
     * Only 0 counts as success here.
     */
    public boolean isSuccessCode(int code) {
        return code == 0;
    }
}
