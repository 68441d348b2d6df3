/*
 * Wraps a bound remote control service in synchronous getters and commands for a player UI.
 * startBindService issues an explicit bind to the service package, and the connection callback
 * stores the interface, calls init with this app's package name and passes the TCP port taken from
 * AudioCapture. Every public call goes through getBoundService, which starts a bind when no
 * interface is held and, on a worker thread, waits a second for it. Remote failures are printed
 * and swallowed, so callers get 0 or null both when a call failed and when nothing was bound yet.
 */
package com.garlelin.puremic.aidl.client.control.FlowUI;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.garlelin.puremic.IPmControlService;
import com.garlelin.puremic.aidl.client.entity.Mp3ExtInfo;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

import audio.AudioCapture;

public class ControlService {
	/**
	 * Shared by bind and unbind, since unbindService must receive the same connection object that
	 * bindService was given.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
			PlayerLog.log("ControlService", "flow ui control service onServiceConnected");
			service = IPmControlService.IPmControlServiceStub.asInterface(serviceBinder);
			bindingService = false;

			try {
				// init and setTcpPort run in this order after each connect; a RemoteException in
				// init skips setTcpPort but leaves service set, so later calls still go to the
				// remote side.
				service.init(context.getPackageName());
				service.setTcpPort(AudioCapture.getInstance().getTcpPort());
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			PlayerLog.log("ControlService", "flow ui control service onServiceDisconnected");
			// Clearing service makes the next getBoundService start a fresh bind.
			service = null;
			bindingService = false;
		}
	};
	
	private Context context;
	/**
	 * Null until connected, and again after a disconnect, unbind or stopPlayer.
	 */
	private IPmControlService service;
	/**
	 * True while a bind request is in flight, so startBindService does not issue a second one.
	 */
	private boolean bindingService;
	
	/**
	 * No bind happens here; the first remote call or an explicit startBindService starts it.
	 */
	public ControlService(Context context) {
		bindingService = false;
		this.context = context;
	}
	
	/**
	 * service and bindingService are cleared here, since unbindService does not call
	 * onServiceDisconnected.
	 */
	public void unbind() {
		context.unbindService(serviceConnection);
		service = null;
		bindingService = false;
	}
	
	public void startBindService() {
		PlayerLog.log("ControlService", "flow ui startBindService, mBindingService:" + bindingService);
		// Stops overlapping binds. The flag stays set until a connect or disconnect callback
		// clears it, or the bind fails to start.
		if(bindingService) return;

		bindingService = true;
		Intent intent = new Intent("com.garlelin.puremic.service.PmControlService");
		intent.setPackage("com.garlelin.puremic");
		// bindService returns false when the service cannot be found or bound; clearing the flag
		// lets the next call retry instead of staying blocked.
		if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
			bindingService = false;
		}
	}
	
	/**
	 * Starts a bind if none exists and, off the main thread, waits once, for one second. The result may still be null.
	 */
	private IPmControlService getBoundService() {
		// Example: a worker thread calling getVolume(0) with no binding starts the bind, sleeps
		// 1000 ms and then reads service; if onServiceConnected ran in that second the real volume
		// comes back, otherwise 0.
		if(service == null) {
			startBindService();

			// give the asynchronous bind a moment to complete
			if (Looper.myLooper() != Looper.getMainLooper()) {
				try {
					// Connection callbacks are delivered on the main thread, so sleeping there
					// could not let the bind finish; the wait is skipped on the main thread and
					// the first call there usually gets null.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		return service;
	}

	/**
	 * Returns 0 when unbound or when the remote call throws, the same fallback as the other int
	 * getters below.
	 */
	public int getCurrentPlayTime() {
		int time = 0;
		
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				time = service.getCurrentPlayTime();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return time;
	}
	
	/**
	 * micIndex is sent as given, with no range check here.
	 */
	public int getMaxVolume(int micIndex) {
		int value = 0;

		PlayerLog.log("ControlService", "flow ui control service getMaxVolume, type:" + micIndex);
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				value = service.getMaxVolume(micIndex);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
			
		return value;
	}
	
	public int getMinVolume(int micIndex) {
		int value = 0;

		PlayerLog.log("ControlService", "flow ui control service getMinVolume, type:" + micIndex);
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				value = service.getMinVolume(micIndex);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	public int getPlayStatus() {
		int status = 0;

		PlayerLog.log("ControlService", "flow ui control service getPlayStatus");
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				status = service.getPlayStatus();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return status;
	}

	public int getScore() {
		int score = 0;

		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				score = service.getScore();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return score;
	}
	
	public int getTotalTime() {
		int time = 0;
		
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				time = service.getTotalTime();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return time;
	}
	
	/**
	 * Unlike the int getters, the fallback here is null.
	 */
	public String getVersion() {
		String version = null;

		PlayerLog.log("ControlService", "flow ui control service getVersion");
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				version = service.getVersion();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return version; 
	}
	
	public int getVocal() {
		int value = 0;

		PlayerLog.log("ControlService", "flow ui control service getVocal");
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				value = service.getVocal();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}		
		 
		return value;
	}
	
	public int getVolume(int micIndex) {
		int value = 0;

		PlayerLog.log("ControlService", "flow ui control service getVolume, type:" + micIndex);
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				value = service.getVolume(micIndex);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	/**
	 * Commands return the remote result code, but 0 also comes back when nothing was sent, so
	 * callers cannot tell the two apart.
	 */
	public int pause() {
		int result = 0;

		PlayerLog.log("ControlService", "flow ui control service pause");
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				result = service.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public int play() {
		int result = 0;

		PlayerLog.log("ControlService", "flow ui control service play");
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				result = service.play();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public int playNext() {
		int result = 0;

		PlayerLog.log("ControlService", "flow ui control service playNext");
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				result = service.playNext();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * position is forwarded without any range check.
	 */
	public int playReservedSong(int position) {
		int result = 0;

		PlayerLog.log("ControlService", "flow ui control service playReservedSong, position:" + position);
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				result = service.playReservedSong(position);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public int replay() {
		int result = 0;

		PlayerLog.log("ControlService", "flow ui control service replay");
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				result = service.replay();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public int saveRecord() {
		int result = 0;

		PlayerLog.log("ControlService", "flow ui control service saveRecord");
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				result = service.saveRecord();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * A null info is sent as an empty string rather than skipped, so the remote call still
	 * happens.
	 */
	public int setMp3ExtInfo(Mp3ExtInfo info) {
		int success = 0;

		PlayerLog.log("ControlService", "flow ui control service setMp3ExtInfo");
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				String mp3ExtInfoJsonString = "";
				if (info != null) {
					mp3ExtInfoJsonString = info.toJsonString();
				}
				
				success = service.setMp3ExtInfo(mp3ExtInfoJsonString);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return success;
	}
	
	/**
	 * The four values are sent as given, with no check that width or height is positive.
	 */
	public int setPlayerPosition(int left, int top, int width, int height) {
		int success = 0;

		PlayerLog.log("ControlService", "flow ui control service setPlayerPosition"
				+ ", left:" + left
				+ ", top:" + top
				+ ", width:" + width
				+ ", height:" + height);
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				success = service.setPlayerPosition(left, top, width, height);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return success;
	}

	/**
	 * time is a long and is forwarded unchanged.
	 */
	public int setPreLoadTime(long time) {
		int success = 0;

		PlayerLog.log("ControlService", "flow ui control service setPreLoadTime, time:" + time);
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				success = service.setPreLoadTime(time);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return success;
	}

	public int setVocal(int value) {
		int success = 0;

		PlayerLog.log("ControlService", "flow ui control service setVocal, vocal:" + value);
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				success = service.setVocal(value);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return success;
	}
	
	public int setVolume(int micIndex, int volume) {
		int success = 0;

		PlayerLog.log("ControlService", "flow ui control service setVolume, type:" + micIndex + ", value:" + volume);
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				success = service.setVolume(micIndex, volume);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return success;
	}
	
	/**
	 * After a successful remote stop the connection is dropped, so the next call through
	 * getBoundService binds again; if the remote call throws, the binding is kept.
	 */
	public int stopPlayer() {
		int result = 0;

		PlayerLog.log("ControlService", "flow ui control service stopPlayer");
		IPmControlService service = getBoundService();
		if (service != null) {
			try {
				result = service.stopPlayer();
				unbind();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
}
