/*
 * Wraps the IGimiVideo interface of the PELRAREN service for input-source tasks: checking a named
 * source, reading the current one, and switching from one to another. getInstance lazily builds
 * one instance. Its constructor locates the binder and fetches the interface, and throws
 * GimiException if either step fails. Every call swallows RemoteException and returns a fallback
 * of false or null.
 */
package com.pelraren.video;

import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.IGimiVideo;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.clients.PelrarenAidlServiceManager;
import com.pelraren.exception.GimiException;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;

public class MstPlayManager {
	private static MstPlayManager mInstance;
	/**
	 * This is an instance field, unlike the static one in MstPictureManager, though both hold the
	 * result of getGimiVideo.
	 */
	private IGimiVideo mService;
	
	/**
	 * Uses the reflective ServiceManager lookup of "PELRAREN" or the bound binder. Throws
	 * GimiException when neither gives a binder.
	 */
	private MstPlayManager() {
		IBinder service = null;
		if (!PelrarenAidlServiceManager.INSTANCE.isNeedBindService()) {
			try {
				Class<?> clazz = Class.forName("android.os.ServiceManager");
				Method method = clazz.getDeclaredMethod("getService", String.class);
				service = (IBinder) method.invoke(clazz, "PELRAREN");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			service = PelrarenAidlServiceManager.INSTANCE.getiBinder();
		}
		if (service == null) {
			KLog.d("PELRAREN service doesn't exist!!");
			throw new GimiException("PELRAREN service doesn't exist");
		}
		IPelrarenService iPelrarenService = IPelrarenService.Stub.asInterface(service);
		try {
			mService = iPelrarenService.getGimiVideo();
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new GimiException("PELRAREN video service unavailable");
		}
	}

	public static MstPlayManager getInstance() {
		if(mInstance == null) {
			mInstance = new MstPlayManager();
		}
		return mInstance;
	}
	
	public boolean checkSignalSource(String signalSource) {
		boolean ret = false;
		try {
			ret = mService.checkSignalSource(signalSource);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns null when the remote call fails, so callers must check the string before using it.
	 */
	public String getCurrentInputSource() {
		String source = null;
		try {
			source = mService.getCurrentInputSource();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return source;
	}

	@Deprecated
	public boolean isVideoPlaying() {
		boolean isPlaying = false;
		try {
			isPlaying = mService.isVideoPlaying();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isPlaying;
	}

	/**
	 * A remote failure is printed but not reported to the caller.
	 */
	public void switchToSignalSource(String from, String to) {
		try {
			mService.switchToSignalSource(from, to);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
