/*
 * Queues downloads by id in a shared FileInfo list and runs up to three of them at a time through
 * DownloadAsyncTask. A new entry is stored as waiting, and refreshWFThread then wakes a background
 * WaitFilesThread. That thread picks waiting entries, starts a task for each and records it in
 * mloaderList. Tasks report back through a Handler whose messages update the entry's status and
 * progress, notify the registered FileDownProgress listeners, drop finished or failed entries and
 * wake the worker again. fileInfoArray is both the shared data and the monitor the worker waits
 * on, and several methods match ids only by their first eight characters.
 */
package lptv.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import lptv.download.utils.NetworkUtil;

/**
 * 下载管理器
 * 
 */
public class DownloadManager {

	private static final String TAG = "DownloadManager";
	/**
	 * Created lazily on the first getInstance call, which takes no lock.
	 */
	private static DownloadManager instance;
	// 同时下载任务数
	private static final int MAX_THREAD = 3;
	// 网络出错时的最大重试次数
	private static final int MAX_RETRY_WHEN_NETWORKERR = 5;
	// 下载列表
	private List<HashMap<String, Object>> mloaderList = new ArrayList<HashMap<String, Object>>();
	// 文件信息列表
	private static List<FileInfo> fileInfoArray = new ArrayList<DownloadManager.FileInfo>();
	/**
	 * Built by getWFTInstance on first use; it is cleared to null only when starting it throws.
	 */
	private WaitFilesThread mWaitFilesThread = null;
	private List<FileDownProgress> fileDownProgressArray;
	/**
	 * Created on the first addToDownLoadList call with the no-argument Handler constructor, so it
	 * binds to the looper of that calling thread, which must have one.
	 */
	private Handler handler;

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void RegistFileDownProgress(FileDownProgress fileDownProgress) {
		if (fileDownProgressArray == null) {
			fileDownProgressArray = new ArrayList<FileDownProgress>();
		}
		// contains uses equals, so a listener already present is not added a second time.
		if (!fileDownProgressArray.contains(fileDownProgress)) {
			fileDownProgressArray.add(fileDownProgress);
		}
	}

	public void UnRegistFileDownProgress(FileDownProgress fileDownProgress) {
		if (fileDownProgressArray == null) {
			return;
		}
		if (fileDownProgressArray.contains(fileDownProgress)) {
			fileDownProgressArray.remove(fileDownProgress);
		}
	}

	/**
	 * 添加下载任务
	 * 
	 * 
	 * @return 如果作为新任务加入，则返回true
	 */
	public boolean addToDownLoadList(String id, String surl, String md5hash) {
		// A null or empty url is rejected before anything is queued.
		if (TextUtils.isEmpty(surl)) {
			return false;
		}
		if (handler == null) {
			initHandler();
		}

		// An entry whose id shares the first eight characters counts as already queued, so no
		// second entry is added, and hasFile may resume it. Both ids need at least eight
		// characters, or substring throws.
		if (hasFile(id)) {
			return false;
		}
		// 创建新的文件信息
		FileInfo fileInfo = new FileInfo(id, surl, md5hash);
		synchronized (fileInfoArray) {
			fileInfoArray.add(fileInfo);
		}

		// 添加信息更新到下载信息列表
		changeFileInfoStatus(id, DownFileStatus.STATUS_WAIT, fileInfo.pro);

		// Wakes the worker so it can start this file while fewer than three tasks are recorded.
		refreshWFThread();
		return true;
	}
	
	public void resumeDownload(){
		if(fileInfoArray != null && fileInfoArray.size()>0){
			// Every queued entry is re-added. Since each is already listed, hasFile re-queues it
			// as WAIT and wakes the worker.
			for (FileInfo fileInfo : new ArrayList<FileInfo>(fileInfoArray)) {
				addToDownLoadList(fileInfo.id, fileInfo.url, fileInfo.md5hash);
			}
		}
	}

	/**
	 * Counts every loader entry, including cancelled tasks that a later pauseDownLoad call has not
	 * yet removed; the worker compares this count with MAX_THREAD.
	 */
	private int getDownloadTaskNum() {
		int taskNum;
		synchronized (mloaderList) {
			taskNum = mloaderList.size();
		}
		return taskNum;
	}

	/**
	 * Matches the exact id, unlike hasFile's prefix match, so an id that only shares the prefix
	 * gives null.
	 */
	public FileInfo getFileInfo(String fileID) {
		synchronized (fileInfoArray) {
			for (FileInfo fileInfo : fileInfoArray) {
				if (fileInfo.id.equals(fileID)) {
					return fileInfo;
				}
			}
		}
		return null;
	}
	
	public int getFileInfoArraySize(){
		return fileInfoArray.size();
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// what carries the status, obj carries the id (or a FileInfo for STATUS_NEXT), and
				// arg1 carries the progress.
				int istatus = msg.what;

				switch (istatus) {
				case DownFileStatus.STATUS_WAIT:
					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_WAIT,
							DownloadAsyncTask.LOAD_START);
					break;
				case DownFileStatus.STATUS_DOWNING:
					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_DOWNING, msg.arg1);
					break;
				case DownFileStatus.STATUS_NETWORKERROR:
					// pauseDownLoad cancels a still-running task or removes an ended one's loader
					// entry; the changeFileInfoStatus call then counts this network error toward
					// the retry limit.
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_NETWORKERROR, msg.arg1);
					refreshWFThread();
					break;
				case DownFileStatus.STATUS_PAUSE:
					// refreshWFThread in these branches wakes the worker so it can fill a freed
					// slot.
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_PAUSE, msg.arg1);
					refreshWFThread();
					break;
				case DownFileStatus.STATUS_FINISH:
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_FINISH,
							DownloadAsyncTask.LOAD_COMPLETE);
					refreshWFThread();
					break;
				case DownFileStatus.STATUS_FAILED:
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_FAILED,
							DownloadAsyncTask.LOAD_START);
					refreshWFThread();
					break;
				case DownFileStatus.STATUS_NEXT:
					startNextDownLoad((FileInfo) msg.obj);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * The task is started first and then recorded, so getDownloadTaskNum and taskIsExist see it.
	 * Setting status 1 (STATUS_DOWNING) keeps getAWaitFile from returning this entry again.
	 */
	protected void startNextDownLoad(FileInfo fileInfo) {
		DownloadAsyncTask task = new DownloadAsyncTask();
		task.setHandler(handler);
		task.setSoftwareMD5(fileInfo.md5hash);
		task.setGameId(fileInfo.id);
		task.execute(fileInfo.url,fileInfo.id);
		addToLoadList(fileInfo.id, task);
		fileInfo.status = 1;
	}

	public boolean hasFile(String id) {

		synchronized (fileInfoArray) {
			for (FileInfo fileInfo : fileInfoArray) {
				// Besides answering, this resumes a matching entry that is not downloading. Its
				// status is set to WAIT directly, because changeFileInfoStatus skips entries still
				// marked paused. That call matches the passed id exactly, not by prefix.
				if(fileInfo.id.substring(0, 8).equals(id.substring(0, 8))){
					if (fileInfo.status != DownFileStatus.STATUS_DOWNING) {
						fileInfo.status = DownFileStatus.STATUS_WAIT;
						changeFileInfoStatus(id, DownFileStatus.STATUS_WAIT,
								fileInfo.pro);
						refreshWFThread();
					}
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 改变下载文件状态并通知,从而刷新列表
	 * 
	 * @param fileID
	 * @param istatus
	 * @param hasDown
	 */
	protected void changeFileInfoStatus(String fileID, int istatus, int hasDown) {
		synchronized (fileInfoArray) {

			for (Iterator<FileInfo> iterator = fileInfoArray.iterator(); iterator
					.hasNext();) {
				FileInfo fileInfo = iterator.next();

				if (fileInfo.id.equals(fileID)) {
					// Paused entries keep their status, so late reports from a cancelled task
					// cannot override a pause. Callers that resume or delete a paused entry set
					// its status themselves first.
					if (fileInfo.status == DownFileStatus.STATUS_PAUSE) {
						// 当前已是暂停状态则不做处理,直接退出
						break;
					}
					fileInfo.status = istatus;
					// With MAX_RETRY_WHEN_NETWORKERR = 5, the fifth error raises iTryCount from 4
					// to 5, and the entry becomes FAILED. It then reports its progress and leaves
					// the list below.
					if (fileInfo.status == DownFileStatus.STATUS_NETWORKERROR) {
						fileInfo.iTryCount++;
						if (fileInfo.iTryCount >= MAX_RETRY_WHEN_NETWORKERR) {
							fileInfo.status = DownFileStatus.STATUS_FAILED;
						}
					}

					// Only these statuses store hasDown as pro and notify listeners, so changes to
					// WAIT or DELETE are silent.
					if (fileInfo.status == DownFileStatus.STATUS_DOWNING
							|| fileInfo.status == DownFileStatus.STATUS_FINISH
							|| fileInfo.status == DownFileStatus.STATUS_NETWORKERROR
							|| fileInfo.status == DownFileStatus.STATUS_FAILED) {
						fileInfo.pro = hasDown;
						// The exception is caught, so the status change and removal still happen,
						// but listeners after the one that threw miss this update.
						try{
							updateFileDownProgress(fileInfo);
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}

					// Terminal entries are removed through the iterator while the lock is held, so
					// no other thread sees a partly changed list.
					if (fileInfo.status == DownFileStatus.STATUS_FINISH
							|| fileInfo.status == DownFileStatus.STATUS_DELETE|| fileInfo.status == DownFileStatus.STATUS_FAILED) {
						iterator.remove();
					}
					break;
				}

			}

		}
	}
	
	private void updateFileDownProgress(FileInfo fileInfo){
		// This runs on the caller's thread while fileInfoArray is locked, calling listeners in
		// their registration order.
		if (fileDownProgressArray == null || fileDownProgressArray.size() == 0) {
			return;
		}
		
		for(FileDownProgress fileDownProgress :fileDownProgressArray){
			fileDownProgress.OnFileDownProgress(fileInfo);
		}
	}

	/**
	 * 得到一个等待下载的文件
	 * 
	 * @return 在列表中但没在下载中的为等待下载
	 */
	private synchronized FileInfo getAWaitFile() {
		synchronized (fileInfoArray) {
			// Entries are appended as they are added, so the earliest waiting entry with no loader
			// recorded under its exact id is chosen first.
			for (FileInfo fileInfo : fileInfoArray) {
				if (fileInfo.status == DownFileStatus.STATUS_WAIT
						&& !taskIsExist(fileInfo.id)) {
					return fileInfo;
				}
			}
		}
		return null;
	}

	/**
	 * 暂停下载
	 * 
	 * @param id
	 * @param bChangeFileStatus 是否改变文件状态,true则会执行changeFileInfoStatus()
	 */
	public void pauseDownLoad(String id, boolean bChangeFileStatus) {
		// The Handler passes false, because it sets the status itself right after this call.
		if (bChangeFileStatus) {
			changeFileInfoStatus(id, DownFileStatus.STATUS_PAUSE,
					DownloadAsyncTask.LOAD_KEEPCUR);
		}

		synchronized (mloaderList) {
			for (Iterator<HashMap<String, Object>> iterator = mloaderList
					.iterator(); iterator.hasNext();) {

				HashMap<String, Object> tempHashMap = iterator.next();
				String tag = (String) (tempHashMap.get("tag"));
				// Only the first loader whose tag shares the eight-character prefix is handled.
				if (tag.substring(0, 8).equals(id.substring(0, 8))) {
					DownloadAsyncTask loader = (DownloadAsyncTask) (tempHashMap
							.get("loader"));

					// A running task is cancelled but its entry stays, still counting against
					// MAX_THREAD, until a later call finds it cancelled or finished and removes
					// it.
					if (!loader.isCancelled()
							&& loader.getStatus() != AsyncTask.Status.FINISHED) {
						loader.cancel(true);	
					} else {
						iterator.remove();
					}
					break;
				}
			}
		}
	}
	
	public boolean taskIsExist(String id) {
		boolean bExist = false;
		synchronized (mloaderList) {
			for (Iterator<HashMap<String, Object>> iterator = mloaderList
					.iterator(); iterator.hasNext();) {
				HashMap<String, Object> tempHashMap = iterator.next();
				String tag = (String) (tempHashMap.get("tag"));
				// Exact match, unlike the prefix match in pauseDownLoad.
				if (tag.equals(id)) {
					DownloadAsyncTask loader = (DownloadAsyncTask) (tempHashMap
							.get("loader"));
					if (loader != null) {
						bExist = true;
					}
					break;
				}
			}
		}

		return bExist;
	}

	/**
	 * 暂停所有下载
	 */
	public void pauseAllDownLoad() {
		// A task cancelled before it runs sends no message, so its entry is marked paused here.
		synchronized (fileInfoArray) {
			for (FileInfo fileInfo : fileInfoArray) {
				if (fileInfo.status == DownFileStatus.STATUS_DOWNING) {
					fileInfo.status = DownFileStatus.STATUS_PAUSE;
				}
			}
		}
		// Every entry is removed at once, cancelled or not, so the task count drops to zero. The
		// worker is not woken here.
		synchronized (mloaderList) {
			for (Iterator<HashMap<String, Object>> iterator = mloaderList
					.iterator(); iterator.hasNext();) {

				HashMap<String, Object> tempHashMap = iterator.next();

				DownloadAsyncTask loader = (DownloadAsyncTask) (tempHashMap
						.get("loader"));

				if (!loader.isCancelled()
						&& loader.getStatus() != AsyncTask.Status.FINISHED) {
					loader.cancel(true);
					iterator.remove();
				} else {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Stops and removes every task, optionally deleting each one's temporary file through
	 * removeTmpFile by tag prefix. It then empties the file list without notifying listeners.
	 */
	public void removeAllDownloadTask(boolean bDeleteFile) {
		synchronized (mloaderList) {
			for (Iterator<HashMap<String, Object>> iterator = mloaderList
					.iterator(); iterator.hasNext();) {
				HashMap<String, Object> tempHashMap = iterator.next();
				if (bDeleteFile) {
					FileDirManager.removeTmpFile((String) tempHashMap.get("tag"));
				}
				DownloadAsyncTask loader = (DownloadAsyncTask) (tempHashMap
						.get("loader"));
				loader.setStopFlag();
				loader.cancel(true);
				iterator.remove();
			}
		}

		synchronized (fileInfoArray) {
			fileInfoArray.clear();
		}
	}

	public void removeDownloadTask(String id) {
		// The FileInfo is removed, a paused one too. Then every task whose tag shares the
		// 8-character prefix is stopped and dropped.
		synchronized (fileInfoArray) {
			// getFileInfo takes the same lock again, which Java's reentrant monitors allow.
			FileInfo fileInfo = getFileInfo(id);
			if (fileInfo != null && fileInfo.status == DownFileStatus.STATUS_PAUSE) {
				fileInfo.status = DownFileStatus.STATUS_DELETE;
			}
			// DELETE removes the entry without reporting progress.
			changeFileInfoStatus(id, DownFileStatus.STATUS_DELETE, 0);
		}
		synchronized (mloaderList) {
			for (Iterator<HashMap<String, Object>> iterator = mloaderList
					.iterator(); iterator.hasNext();) {
				HashMap<String, Object> tempHashMap = iterator.next();
				String tag = (String) (tempHashMap.get("tag"));
				if (tag.substring(0, 8).equals(id.substring(0, 8))) {
					DownloadAsyncTask loader = (DownloadAsyncTask) (tempHashMap
							.get("loader"));
					loader.setStopFlag();
					loader.cancel(true);
					iterator.remove();
				}
			}
		}
	}

	/**
	 * 添加下载项到下载列表
	 * 
	 * @param id
	 * @param asyncTasknewloader
	 */
	private synchronized void addToLoadList(String id,
			DownloadAsyncTask asyncTasknewloader) {
		synchronized (mloaderList) {
			// Each entry maps "tag" to the id and "loader" to the task. Duplicate ids are not
			// checked.
			HashMap<String, Object> loaderInfo = new HashMap<String, Object>();
			loaderInfo.put("tag", id);
			loaderInfo.put("loader", asyncTasknewloader);
			mloaderList.add(loaderInfo);
		}
	}

	/**
	 * 获取文件异步任务线程运行实例
	 * 
	 * @return
	 */
	protected WaitFilesThread getWFTInstance() {
		if (mWaitFilesThread == null) {
			mWaitFilesThread = new WaitFilesThread();
			// Runs one step below normal priority.
			mWaitFilesThread.setPriority(Thread.NORM_PRIORITY - 1);
		}
		return mWaitFilesThread;
	}

	/**
	 * 刷新文件异步任务线程,配合MAX_THREAD使用 //在出现新任务，或一个任务完成时调用
	 */
	public void refreshWFThread() {
		synchronized (fileInfoArray) {
			// When the network is up, network-error entries become waiting before the worker is
			// woken, so they are retried.
			changeFailedToWait();

			// With an empty list, the worker is neither woken nor started.
			if (fileInfoArray.isEmpty()) {
				return;
			} else {
				fileInfoArray.notifyAll();
			}
		}

		try {
			// Only the first call starts the thread. Later calls find it past NEW and rely on
			// notifyAll alone.
			if (getWFTInstance().getState() == Thread.State.NEW) {
				getWFTInstance().start();
			}
		} catch (Exception e) {
			// If start throws, the field is cleared, and the check below builds and starts a fresh
			// thread.
			mWaitFilesThread = null;
		}

		if (mWaitFilesThread == null
				&& getWFTInstance().getState() == Thread.State.NEW) {
			getWFTInstance().start();
		}
	}

	// 网络可用时，将所有出错任务改为等待下载
	private void changeFailedToWait() {
		if (NetworkUtil.isNetworkAvailable(Download.getApplication())) {
			synchronized (fileInfoArray) {
				for (FileInfo fileInfo : fileInfoArray) {
					if (fileInfo.status == DownFileStatus.STATUS_NETWORKERROR) {
						fileInfo.status = DownFileStatus.STATUS_WAIT;
					}
				}
			}
		}
	}

	/**
	 * 新建一个文件处理线程,用于轮循下载列表
	 * 
	 */
	private class WaitFilesThread extends Thread {
		@Override
		public void run() {
			try {
				// The worker waits while offline, while three or more tasks are recorded, or while
				// nothing is waiting. Each wait ends only when refreshWFThread calls notifyAll.
				while (true) {
					if (!NetworkUtil.isNetworkAvailable(Download.getApplication())) {
						synchronized (fileInfoArray) {
							fileInfoArray.wait();
						}
					} else if (getDownloadTaskNum() >= MAX_THREAD) {
						synchronized (fileInfoArray) {
							fileInfoArray.wait();
						}
					} else {
						FileInfo fileInfo = getAWaitFile();
						if (null != fileInfo) {
							// 开始新的异步任务下载
							startNextDownLoad(fileInfo);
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
	 * 下载文件信息
	 * 
	 */
	public class FileInfo {
		public String id; // 游戏id
		public String url; // 文件url
		public String md5hash; // 文件md5校验码
		/**
		 * status holds a DownFileStatus value, pro holds the last reported progress, and iTryCount
		 * counts network errors.
		 */
		public int status;
		public long hasDown;
		public int pro;
		public int iTryCount;

		public FileInfo(String id, String url, String md5hash) {
			this.status = DownFileStatus.STATUS_WAIT;
			this.hasDown = 0;
			this.pro = 0;
			this.iTryCount = 0;
			this.id = id;
			this.url = url;
			this.md5hash = md5hash;
		}
	}

	/**
	 * 下载文件状态
	 * 
	 */
	public class DownFileStatus {
		public final static int STATUS_WAIT = 0; // 等待下载
		public final static int STATUS_DOWNING = 1; // 下载中
		public final static int STATUS_PAUSE = 2; // 暂停中
		public final static int STATUS_FINISH = 3; // 下载完成
		public final static int STATUS_FAILED = 4; // 下载失败
		public final static int STATUS_NETWORKERROR = -1; // 网络错误
		public final static int STATUS_DELETE = 5; // 已删除
		/**
		 * Used only as a Handler message code that starts the FileInfo in obj; no entry is given
		 * this status.
		 */
		public final static int STATUS_NEXT = 6; // 下一个
	}

	/**
	 * 文件下载进度监听
	 * 
	 */
	public interface FileDownProgress {
		public void OnFileDownProgress(FileInfo fileInfo);
	}

}
