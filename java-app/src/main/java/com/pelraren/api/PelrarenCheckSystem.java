/*
 * Client-side wrapper for a remote update service, built as a lazily created singleton. It
 * resolves a binder the same way as PelrarenAudioManager and keeps the IGimiUpdate taken from
 * IPelrarenService in mService. Each public method forwards its arguments unchanged to one
 * mService call and prints any RemoteException. After a failure, checkSystem returns -1, the
 * boolean queries return false and the rest return nothing.
 */
package com.pelraren.api;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.IGimiUpdate;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.clients.PelrarenAidlServiceManager;
import com.pelraren.exception.GimiException;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;

public class PelrarenCheckSystem {

    private static PelrarenCheckSystem mInstance;
    /**
     * Set once by the constructor; a stored instance always has it, because construction throws
     * first.
     */
    private IGimiUpdate mService;

    /**
     * The binder comes from the same two sources as PelrarenAudioManager. If neither yields one,
     * construction throws and mInstance stays null.
     */
    private PelrarenCheckSystem() {


        // true selects the binder already held by PelrarenAidlServiceManager. false looks up
        // "PELRAREN" by reflection on android.os.ServiceManager, where any failure is printed and
        // leaves iBinder null.
        boolean isNeedBindService = PelrarenAidlServiceManager.INSTANCE.isNeedBindService();
        IBinder iBinder = null;
        if (!isNeedBindService) {
            try {
                Class<?> c = Class.forName("android.os.ServiceManager");
                Method method_get = c.getDeclaredMethod("getService",
                        String.class);
                iBinder = (IBinder)method_get.invoke(c, "PELRAREN");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iBinder = PelrarenAidlServiceManager.INSTANCE.getiBinder();
        }


        if (iBinder == null) {
            KLog.d("PELRAREN service doesn't exist!!");
            throw new GimiException("PELRAREN_SOUND service doesn't exist");
        }
        try {
            IPelrarenService iPelrarenService = IPelrarenService.Stub.asInterface(iBinder);
            // If getGimiUpdate throws, the error is printed and construction throws, so mInstance
            // stays null.
            mService = iPelrarenService.getGimiUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            throw new GimiException("PELRAREN update service doesn't exist");
        }
    }
    /**
     * No locking. A GimiException from the constructor propagates to the caller, and the next call
     * tries to build the instance again.
     */
    public static PelrarenCheckSystem getInstance() {
        if (mInstance == null)
            mInstance = new PelrarenCheckSystem();
        return mInstance;
    }


    public  void NowUpdateBin(Context context) {

        try {
            mService.updateBinNow();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }



    public  void NowUpdateLocalOta(Context context,String path) {

        try {
            mService.updateLocalOtaNow(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public  void NowUpdateNetOta(Context context){

        try {
            mService.updateNetOtaNow();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * The three arguments are forwarded as given. -1 is returned when the remote call throws
     * RemoteException, so callers cannot tell that case from a service result of -1.
     */
    public int checkSystem(String filename, boolean reset, int empty){
        int ret = -1;

        try {
            ret = mService.checkSystem(filename,reset,empty);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public  void cleanCache() {
        try {
            mService.cleanCache();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * size is passed unchanged. false means either the service answered false or the call threw
     * RemoteException.
     */
    public boolean createOTAPlaceHolderFile(long size){
        boolean ret = false ;

        try {
            ret = mService.createOTAPlaceHolderFile(size);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean deleteOTAPlaceHolderFile(){
        boolean ret = false ;

        try {
            ret = mService.deleteOTAPlaceHolderFile();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * Returns nothing, so a failed remote call shows only in the printed stack trace.
     */
    public   void installPackageAndShutdown(String filename){

        try {
            mService.installPackageAndShutdown(filename);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns false on RemoteException, so a failed call reads the same as a non-root answer.
     */
    public boolean isRoot() {
        boolean ret = false ;

        try {
            ret = mService.isRoot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
