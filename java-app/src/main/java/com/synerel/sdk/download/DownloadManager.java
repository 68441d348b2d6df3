/*
 * Queues file downloads by id and runs at most three at a time. addToDownLoadList adds each entry
 * as a FileInfo to the shared static fileInfoArray. A single WaitFilesThread waits on that list's
 * monitor until refreshWFThread notifies it, then starts a DownloadAsyncTask for the next waiting
 * entry and records it in mloaderList. Tasks report through the Handler, whose message codes equal
 * the DownFileStatus values, and each report goes through changeFileInfoStatus, which notifies
 * FileDownProgress listeners and drops entries that finished, failed or were deleted.
 * addToDownLoadList must be called first, because it creates that Handler.
 */
package com.synerel.sdk.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.synerel.sdk.download.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadManager {

	private static final String TAG = "DownloadManager";
	private static DownloadManager instance;
	/**
	 * Upper bound on entries in mloaderList; the wait thread starts nothing while the count is at
	 * or above it.
	 */
	private static final int MAX_THREAD = 3;
	private static final int MAX_RETRY_WHEN_NETWORKERR = 5;
	private Handler handler;
	
	/**
	 * Running tasks, one map per task with the entry id under "tag" and the DownloadAsyncTask
	 * under "loader"; its size is the count compared with MAX_THREAD.
	 */
	private List<HashMap<String, Object>> mloaderList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Static queue shared by every instance; its monitor is also the one the wait thread sleeps on
	 * and refreshWFThread notifies.
	 */
	private static List<FileInfo> fileInfoArray = new ArrayList<FileInfo>();
	
	/**
	 * Created on first registration; listeners run on whichever thread changes a status, while
	 * that thread holds the fileInfoArray lock.
	 */
	private List<FileDownProgress> fileDownProgressArray;
	
	private WaitFilesThread mWaitFilesThread = null;
	
	/**
	 * Scheduler loop: it sleeps on fileInfoArray while the network is down, while MAX_THREAD tasks
	 * run, or while no waiting entry is left, and otherwise starts one download per pass. Wake-ups
	 * come from notifyAll in refreshWFThread. Any exception, an interrupt during wait included,
	 * ends the loop and the thread.
	 */
	public class WaitFilesThread extends Thread {
		private WaitFilesThread() {}

		@Override
		public void run() {
			try {
				while (true) {
					// The network check comes first, so no task starts while offline; continue
					// repeats it after every wake-up.
					if (!NetworkUtil.isNetworkAvailable(Download.getApplication())) {
						synchronized (fileInfoArray) {
							fileInfoArray.wait();
						}
						continue;
					}
					
					if (getDownloadTaskNum() >= MAX_THREAD) {
						synchronized (fileInfoArray) {
							fileInfoArray.wait();
						}
					} else {
						FileInfo fInfo = getAWaitFile();
						if (fInfo != null) {
							startNextDownLoad(fInfo);
						} else {
							synchronized (fileInfoArray) {
								fileInfoArray.wait();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Gives entries stopped by a network error another turn by making them waiting again, but only
	 * while the network is up; failed entries are left as they are.
	 */
	private void changeFailedToWait() {
		if (!NetworkUtil.isNetworkAvailable(Download.getApplication()))
			return;
		
		synchronized (fileInfoArray) {
			for (FileInfo fileInfo : fileInfoArray)
				if (fileInfo.status == DownFileStatus.STATUS_NETWORKERROR)
					fileInfo.status = DownFileStatus.STATUS_WAIT;
		}
	}
	
	/**
	 * Returns the first waiting entry in list order that has no task under exactly its id, or
	 * null; the id check keeps a running entry from being started twice.
	 */
	private synchronized FileInfo getAWaitFile() {
		synchronized (fileInfoArray) {
			for (FileInfo fileInfo : fileInfoArray)
				if (fileInfo.status == DownFileStatus.STATUS_WAIT &&
						!taskIsExist(fileInfo.id))
					return fileInfo;   
			return null;   
		}
	}
	
	private int getDownloadTaskNum() {
		synchronized (mloaderList) {
			return mloaderList.size();
		}
	}
	
	/**
	 * Creates the wait thread lazily, one step below normal priority, without starting it.
	 */
	public WaitFilesThread getWFTInstance() {
		if (mWaitFilesThread == null) {
			mWaitFilesThread = new WaitFilesThread();
			mWaitFilesThread.setPriority(Thread.NORM_PRIORITY - 1);
		}
		return mWaitFilesThread;
	}

	private synchronized void addToLoadList(String tag, DownloadAsyncTask loader) {
		synchronized (mloaderList) {
			HashMap<String, Object> hm = new HashMap<String, Object>();
			hm.put("tag", tag);
			hm.put("loader", loader);
			mloaderList.add(hm);
		}
	}
	
	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		
		return instance;
	}
	
	/**
	 * msg.obj is the entry id and msg.arg1 the progress. For finish, pause, failure and network
	 * error the Handler first calls pauseDownLoad with false to drop the ended task from
	 * mloaderList, then updates the entry, then calls refreshWFThread so the freed slot can be
	 * filled.
	 */
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					changeFileInfoStatus((String) msg.obj, DownFileStatus.STATUS_WAIT, DownloadAsyncTask.LOAD_START);
					break;

				case 3:
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj, DownFileStatus.STATUS_FINISH, DownloadAsyncTask.LOAD_COMPLETE);
					refreshWFThread();
					break;
					
				case 2:
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj, DownFileStatus.STATUS_PAUSE, msg.arg1);
					refreshWFThread();
					break;
					
				case 4:
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj, DownFileStatus.STATUS_FAILED, DownloadAsyncTask.LOAD_START);
                    refreshWFThread();
					break;
					
				case 1:
					changeFileInfoStatus((String) msg.obj, DownFileStatus.STATUS_DOWNING, msg.arg1);
					break;
					
				case -1:
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj, DownFileStatus.STATUS_NETWORKERROR, msg.arg1);
                    refreshWFThread();
					break;
					
				// Here msg.obj carries a FileInfo, not an id.
				case DownFileStatus.STATUS_NEXT:
					startNextDownLoad((FileInfo)msg.obj);	
					break;
				}
			};
		};
	}
	
	/**
	 * One queued download: status holds a DownFileStatus value, pro the last progress given to
	 * changeFileInfoStatus, iTryCount the network errors so far.
	 */
	public class FileInfo {
		public FileInfo(String id, String url, String md5hash) {
			this.id = id;
			this.url = url;
			this.md5hash = md5hash;
		}
		
		public String id;
		public String url;
		public String md5hash;
		public int status = DownFileStatus.STATUS_WAIT;
		public long hasDown = 0;
		public int pro = 0;
		public int iTryCount = 0;
	}
	
	public class DownFileStatus {
		public static final int STATUS_WAIT = 0;
		public static final int STATUS_DOWNING = 1;
		public static final int STATUS_PAUSE = 2;
		public static final int STATUS_FINISH = 3;
		public static final int STATUS_FAILED = 4;
		public static final int STATUS_DELETE = 5;
		public static final int STATUS_NETWORKERROR = -1;	
		public static final int STATUS_NEXT = 6;
	}
	
	public interface FileDownProgress {
		public void OnFileDownProgress(FileInfo fInfo);
	}
	
	private void updateFileDownProgress(FileInfo fInfo) {
		if (fileDownProgressArray == null || fileDownProgressArray.size() == 0) return;
		
		for (FileDownProgress o : fileDownProgressArray) {
			o.OnFileDownProgress(fInfo);
		}
	}
	
	/**
	 * A listener already registered is ignored, so each one is called once per update.
	 */
	public void RegistFileDownProgress(FileDownProgress fdp) {
		if (fileDownProgressArray == null)
			fileDownProgressArray = new ArrayList<FileDownProgress>();
		
		if (fileDownProgressArray.contains(fdp)) return;
		fileDownProgressArray.add(fdp);
	}

	public void UnRegistFileDownProgress(FileDownProgress fdp) {
		if (fileDownProgressArray == null)
			return;
		
		if (fileDownProgressArray.contains(fdp))
			fileDownProgressArray.remove(fdp);
	}
	
	/**
	 * Returns false for an empty url, or when hasFile finds an entry sharing the id's first eight
	 * characters; hasFile has then already put that entry back to waiting unless it is
	 * downloading. Otherwise a new entry is queued and the scheduler woken. The no-argument
	 * Handler binds to the calling thread's Looper, so the first call must come from a thread that
	 * has one.
	 */
	public boolean addToDownLoadList(String id, String url, String md5hash) {
		if (TextUtils.isEmpty(url)) return false;
	    
	    if (handler == null) {
	        initHandler();
	    }
	    
	    if(hasFile(id))
	    	return false;
	    
	    FileInfo fInfo = new FileInfo(id, url, md5hash);
	    synchronized (fileInfoArray) {
	        fileInfoArray.add(fInfo);
	    }
	    changeFileInfoStatus(id, DownFileStatus.STATUS_WAIT, fInfo.pro);

	    refreshWFThread();
	    
	    return true;
	}
	
	/**
	 * Only the first entry with this id is updated. Each network error raises iTryCount; the fifth
	 * gives count 5, which reaches MAX_RETRY_WHEN_NETWORKERR, so the entry becomes failed,
	 * listeners get its progress and it is removed. Listeners hear only of downloading, finished,
	 * network-error and failed states. To change a paused entry, callers set its status directly
	 * first, as hasFile and removeDownloadTask do.
	 */
	public void changeFileInfoStatus(String id, int status, int pro) {
		synchronized (fileInfoArray) {
			for (Iterator<FileInfo> it = fileInfoArray.iterator(); it.hasNext(); ) {	
			    FileInfo fInfo = it.next();
			    if (!fInfo.id.equals(id)) continue;
			    
			    // paused entries keep their state
			    if (fInfo.status != DownFileStatus.STATUS_PAUSE) {
					fInfo.status = status;
					
					if (status == DownFileStatus.STATUS_NETWORKERROR) {
						fInfo.iTryCount++;
						if (fInfo.iTryCount >= MAX_RETRY_WHEN_NETWORKERR)
							fInfo.status = DownFileStatus.STATUS_FAILED;
					}
						
					if (fInfo.status == DownFileStatus.STATUS_DOWNING || fInfo.status == DownFileStatus.STATUS_FINISH ||
							fInfo.status == DownFileStatus.STATUS_NETWORKERROR || fInfo.status == DownFileStatus.STATUS_FAILED) {
						fInfo.pro = pro;
					    
						try {
							updateFileDownProgress(fInfo);
				    } catch (Exception e) {
				    	e.printStackTrace();
				    }
				    }

					if (fInfo.status == DownFileStatus.STATUS_FINISH ||
							fInfo.status == DownFileStatus.STATUS_DELETE ||
							fInfo.status == DownFileStatus.STATUS_FAILED) {
						//finished, deleted or failed entries leave the list
						it.remove();
					}
			    }
				break;
			}
		}
    }
	
	/**
     * get file info by id
     */
	public FileInfo getFileInfo(String id) {
		synchronized (fileInfoArray) {
		    for (FileInfo fInfo : fileInfoArray) {
				if (fInfo.id.equals(id))
					return fInfo;
			}
		    return null;
		}
	}
	
	public int getFileInfoArraySize() {
		return fileInfoArray.size();
	}

    /**
     * if already exist
     */
	public boolean hasFile(String id) {
		// Matches on the first eight characters only, so ids shorter than eight characters throw
		// StringIndexOutOfBoundsException. A matching entry that is not downloading, paused ones
		// included, is set to waiting directly, because changeFileInfoStatus alone would leave a
		// paused entry unchanged.
		synchronized (fileInfoArray) {
			for (FileInfo fInfo : fileInfoArray) {
				if (fInfo.id.substring(0, 8).equals(id.substring(0, 8))) {
			    	if (fInfo.status != DownFileStatus.STATUS_DOWNING) {
			    		fInfo.status = DownFileStatus.STATUS_WAIT;
			    		changeFileInfoStatus(id, DownFileStatus.STATUS_WAIT, fInfo.pro);
			    		refreshWFThread();
			    	}
			    	return true;
				}
			}
		}
	    
		return false;
	}
	
    /** update mloaderList hashmap */
	public void pauseAllDownLoad() {
		// A task cancelled before it runs sends no message, so its entry is marked paused here.
		synchronized (fileInfoArray) {
			for (FileInfo fileInfo : fileInfoArray)
				if (fileInfo.status == DownFileStatus.STATUS_DOWNING)
					fileInfo.status = DownFileStatus.STATUS_PAUSE;
		}
		// Every task leaves mloaderList, whether cancelled here or already ended. Reports that
		// cancelled tasks send later cannot change these entries, since they are already paused.
		synchronized (mloaderList) {
			for (Iterator<HashMap<String, Object>> it = mloaderList.iterator(); it.hasNext();) {
				HashMap<String, Object> hmTemp = it.next();
				DownloadAsyncTask dlLoader = (DownloadAsyncTask) hmTemp.get("loader");
				if (!dlLoader.isCancelled() && dlLoader.getStatus() != AsyncTask.Status.FINISHED) {
					dlLoader.cancel(true);
					it.remove();
				} else {
					it.remove();
				}
			}
		}
	}
	
    /** update mloaderList hashmap */
	public void pauseDownLoad(String id, boolean stateChange) {
	    // The Handler passes false because it sets the status itself right after.
	    if (stateChange)
	    	changeFileInfoStatus(id, DownFileStatus.STATUS_PAUSE, DownloadAsyncTask.LOAD_KEEPCUR);

		// Acts on the first task whose tag shares the id's first eight characters. A running task
		// is only cancelled and keeps its entry; the Handler's later call with false removes it,
		// because the task is then cancelled or finished and the else branch runs.
		synchronized (mloaderList) {
			for (Iterator<HashMap<String, Object>> it = mloaderList.iterator(); it.hasNext();) {
				HashMap<String, Object> hmTemp = it.next();
				if (((String) hmTemp.get("tag")).substring(0, 8).equals(id.substring(0, 8))) {
					DownloadAsyncTask dlLoader = (DownloadAsyncTask) hmTemp.get("loader");
					if (!dlLoader.isCancelled() && dlLoader.getStatus() != AsyncTask.Status.FINISHED) {
						dlLoader.cancel(true);
						break;
					} else {
						it.remove();
                        break;
					}
				}
			}
		}
	}
	
	/**
	 * Network-error entries are made waiting under the same lock before notifyAll, so the woken
	 * thread sees them. With an empty queue it returns without notifying or starting anything. The
	 * thread is started only from the NEW state; if start throws, the field is cleared and a fresh
	 * thread is created and started.
	 */
	public void refreshWFThread() {
		synchronized (fileInfoArray) {
			changeFailedToWait();

			if (fileInfoArray.isEmpty()) return;

			fileInfoArray.notifyAll();
		}
		
		try {
			if (getWFTInstance().getState() == Thread.State.NEW)
				getWFTInstance().start();
	    } catch (Exception e) {
	    	mWaitFilesThread = null;
	    }
	    
	    if (mWaitFilesThread == null && getWFTInstance().getState() == Thread.State.NEW) {
		    getWFTInstance().start();
	    }
	}

    /** update mloaderList hashmap
     *  and add reset statusValue  */
	public void removeAllDownloadTask(boolean deleteTemp) {
		// Every task gets its stop flag and cancel(true); with deleteTemp its temporary file is
		// deleted too. The queue is then cleared without status changes or listener calls.
		synchronized (mloaderList) {
			for (Iterator<HashMap<String, Object>> it = mloaderList.iterator(); it.hasNext();) {
				HashMap<String, Object> hmTemp = it.next();
				if (deleteTemp) 
					FileDirManager.removeTmpFile((String) hmTemp.get("tag"));
				
				DownloadAsyncTask dlLoader = (DownloadAsyncTask) hmTemp.get("loader");
				dlLoader.setStopFlag();
				dlLoader.cancel(true);
				it.remove();
			}
		}
		
		synchronized (fileInfoArray) {
		    fileInfoArray.clear();
		}
	}

    /** update mloaderList hashmap
     *  and add reset statusValue  */
	public void removeDownloadTask(String id) {
		//set delete "5"
		synchronized (fileInfoArray) {
			// A paused entry is marked deleted directly so the following changeFileInfoStatus call
			// removes it; one lock covers both steps.
			FileInfo fInfo = getFileInfo(id);
			if (fInfo != null && fInfo.status == DownFileStatus.STATUS_PAUSE)
				fInfo.status = DownFileStatus.STATUS_DELETE;
			changeFileInfoStatus(id, DownFileStatus.STATUS_DELETE, 0);
		}
		// Unlike pauseDownLoad, every task whose tag shares the first eight characters is stopped
		// and removed, not only the first.
		synchronized (mloaderList) {
			for (Iterator<HashMap<String, Object>> it = mloaderList.iterator(); it.hasNext();) {
				HashMap<String, Object> hmTemp = it.next();
				if (((String) hmTemp.get("tag")).substring(0, 8).equals(id.substring(0, 8))) {
					DownloadAsyncTask dlLoader = (DownloadAsyncTask) hmTemp.get("loader");
					dlLoader.setStopFlag();
					dlLoader.cancel(true);
					it.remove();
				}
			}
		}
	}
	
	/**
	 * Each id is already queued, so addToDownLoadList returns false through hasFile, which sets
	 * every entry not downloading back to waiting and wakes the scheduler. The loop runs over a
	 * copy, so other threads may change the shared list meanwhile.
	 */
	public void resumeDownload() {
	    if (fileInfoArray != null && fileInfoArray.size() > 0) {
	    	for (FileInfo fInfo : new ArrayList<FileInfo>(fileInfoArray))
	    		addToDownLoadList(fInfo.id, fInfo.url, fInfo.md5hash);
	    }
	}
	
	/**
	 * Recording the task and marking the entry downloading both keep getAWaitFile from returning
	 * it again. This runs on the wait thread, or on the Handler's thread for STATUS_NEXT.
	 */
	public void startNextDownLoad(FileInfo fInfo) {
		DownloadAsyncTask task = new DownloadAsyncTask();
		task.setHandler(handler);
		task.setSoftwareMD5(fInfo.md5hash);
		task.setGameId(fInfo.id);
		task.execute(fInfo.url, fInfo.id); //url, gameid
		addToLoadList(fInfo.id, task);
		fInfo.status = DownFileStatus.STATUS_DOWNING;
	}
	
	/** is it exist in the mloaderList queue */
	public boolean taskIsExist(String id) {
		// Exact id match, unlike the eight-character prefix match used by pause and remove.
		synchronized (mloaderList) {
			for (HashMap<String, Object> hmTemp : mloaderList) {
				if (((String) hmTemp.get("tag")).equals(id))
					return ((DownloadAsyncTask) hmTemp.get("loader") != null);
			}
			
			return false;
		}
	}
}
