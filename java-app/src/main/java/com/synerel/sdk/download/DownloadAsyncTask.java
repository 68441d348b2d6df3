/*
 * Downloads one file in the background, resuming from a partial .tmp file and reporting through a
 * Handler. doInBackground takes params[0] as the URL and params[1] as tag and file name; it
 * returns an existing finished file at once, otherwise it sizes the .tmp file, streams into it
 * with downloadURL, then renames it and checks its MD5. setHandler must be called before execute,
 * since every message goes to handler. Messages carry the tag in obj and the percentage in arg1;
 * what is 1 for progress, 2 for a stop, 3 for success, and 4 or -1 for other endings.
 */
package com.synerel.sdk.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.synerel.sdk.download.utils.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 单个软件下载实现类
 * 
 */
public class DownloadAsyncTask  extends AsyncTask<String, Integer, File> {
	private static final String TAG = "DownloadAsyncTask";
	public static int LOAD_START = 0;
	public static int LOAD_COMPLETE = 100;
	public static int LOAD_KEEPCUR = -1;
	private String tag;
	/** 软件总大小保存 */
	private long fileSize = 0;
	/** 软件当前下载大小保存 */
	private long loadedSize = 0;
	/** 软件下载百分比 */
	private int loadedPro = LOAD_START;
	private String downloadFilePath = "";

	public String getDownloadFilePathName() {
		return downloadFilePath;
	}

	/**
	 * Set by setStopFlag or onCancelled and checked after each read in downloadURL, which then
	 * stops and sends the cancel message.
	 */
	private boolean mStopFlag = false;
	/** 重试次数 */
	private static final int RETRY = 3;
	private static int RETRY_INTERVEL_TIME =6000;// 6秒
	/** 是否异常错误 */
	private boolean mNetworkError = false;
	/** 下载软件md5值 */
	private String mMD5 = "";
	/**
	 * 下载用消息
	 */
	private Handler handler;
	private File downloadfile = null;
	private final String mSoftwareSuffix = "";

	/**
	 * Compared ignoring case, so upper- or lower-case hex digests both match.
	 */
	private boolean CheckMD5(String strMD5Src, String strFilePath) {
		String strMD5FIle = null;
		strMD5FIle = MD5.md5sum(strFilePath);
		if (strMD5Src.equalsIgnoreCase(strMD5FIle)) {
			return true;
		}
		return false;
	}

	/**
	 * 取消下载发消息用
	 */
	private void cancelMessage() {
		Message message = new Message();
		message.obj = tag;
		message.what = 2; // 2 代表取消
		message.arg1 = loadedPro;
		handler.sendMessage(message);
	}

	/**
	 * 文件下载具体实现函数
	 * 
	 * @param strUrl
	 *            下载路径
	 */
	private void downloadURL(String strUrl) {
	
		if (mStopFlag || isCancelled()) {
			cancelMessage();
			return;
		}
		HttpHelper httpHelper = new HttpHelper();
		// Up to three attempts; each failure waits 6000 ms times the attempt index, so 0, 6000 and
		// then 12000 ms.
		for (int retry = 0; retry < RETRY; retry++) {
			mNetworkError = false;
			FileOutputStream output = null;
			InputStream inputStream = null;
			try {
				// Requests the bytes from loadedSize onward, so a 300,000-byte .tmp file gives
				// Range: bytes=300000-.
				httpHelper.readMode()
						.url(strUrl).header("Connection", "keep-alive")
						.header("Range", "bytes=" + loadedSize + "-").send();
				if (httpHelper.isSuccessful()) {
					long contentLength = httpHelper.getContentLength();
					if (contentLength == -1) {
						// Download file error: not found Content-Length.
						mNetworkError = true;

						return;
					}
					// A server that ignores the range sends the whole file, which then starts over.
					if (httpHelper.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						loadedSize = 0;
					}
					// With a 206 reply the length covers only the remaining bytes: 700,000
					// remaining after 300,000 loaded gives fileSize 1,000,000.
					fileSize = contentLength + loadedSize;
					inputStream = httpHelper.getBody();
					// Both branches append on a resume, so resumed bytes land after the existing ones.
					if (downloadfile.getParent().equals(
							FileDirManager.getPrivateFilePath())) {
						output = Download.getApplication().openFileOutput(
								downloadfile.getName(), loadedSize > 0 ? Context.MODE_APPEND : Context.MODE_PRIVATE);
					} else {
						output = new FileOutputStream(downloadfile, loadedSize > 0);
					}
					byte[] buffer = new byte[65536];
					int len = 0;
					int load = 0;

					// progress is the byte count per percent step: a fileSize of 1,000,000 gives
					// 10,000.
					int progress = (int) (fileSize / 100); // 进度条最大值是100
					if (fileSize != 0) {
					
						// Starting percentage from the bytes already on disk, e.g. 300,000 * 100 /
						// 1,000,000 = 30.
						loadedPro = (int) ((loadedSize * 100) / fileSize);
					}
					do {
						// End of stream returns through finally; loadedPro is 100 only if the last
						// write brought loadedSize up to fileSize.
						if ((len = inputStream.read(buffer)) == -1) {
							// 读取完毕
							return;
						}
						output.write(buffer, 0, len); // 写入数据到文件
						loadedSize += len;
						load += len;
						if (loadedSize >= fileSize || load >= progress) {
							if (loadedSize >= fileSize) {
								loadedPro = LOAD_COMPLETE;
							} else {
								// Each report raises the percentage by one, held below 100 until
								// every byte has arrived, so LOAD_COMPLETE means the whole file
								// was received.
								if (++loadedPro == LOAD_COMPLETE) {
									--loadedPro;
								}

							}
							if (!mStopFlag && !isCancelled()) {
								// 发送消息带百分比
								Message message = new Message();
								message.obj = tag;
								message.what = 1; // 1代表进度
								message.arg1 = loadedPro;
								handler.sendMessage(message);
							}
							load = 0;
						}
					} while (!mStopFlag && !isCancelled());
					// The loop ends here only when stopped or cancelled.
					output.flush();

					// 下载被停止
					cancelMessage();
					
					return;
				} else {
					mNetworkError = true;
				}
			} catch (org.apache.http.conn.ConnectTimeoutException conEx) {
				mNetworkError = true;
				conEx.printStackTrace();
			} catch (IOException ex) {
				mNetworkError = true;
				ex.printStackTrace();
			} finally {

				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (output != null) {
						output.flush();
						output.close();
					}
				} catch (IOException exd) {
					exd.printStackTrace();
				}
				httpHelper.close();
			}

			try {
				// Reached only after a non-success reply or a caught IOException; every other path
				// has already returned.
				Thread.sleep(RETRY_INTERVEL_TIME * retry);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 获取百分比函数进度
	 * 
	 * @param loaded
	 *            加载数量
	 * @return 百分比
	 */
	@SuppressWarnings("unused")
	private int getProgress(long loaded) {
		if (fileSize > 1) {
			return (int) (((float) loaded / (float) fileSize) * 100);
		} else {
			return 0;
		}
	}

	/**
	 * 开始执行函数
	 */
	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 保存下载游戏的Id
	 * 
	 * @param gameId
	 *            参数游戏ID
	 */
	public void setGameId(String gameId) {
		tag = gameId;
	}

	/**
	 * 软件取消时执行
	 */
	@Override
	public void onCancelled() {
		super.onCancelled();
		mStopFlag = true;
	}

	/**
	 * 获取对应平台下额外文件后缀
	 */
	public String getSuffix() {
		return mSoftwareSuffix;
	}

	public boolean CheckFileAtBegining(byte[] buffer, int count) {
		return true;
	}

	@Override
	public File doInBackground(String... params) {
		tag = params[1]; // 设置游戏id
		// 获取软件类型
		String suffix = getSuffix();

		// The finished file is looked for under the root path first, then under the private path.
		File downloadPath = new File(FileDirManager.getRootPath(), params[1].concat(suffix));
		if (!downloadPath.exists()) {
			downloadPath = new File(FileDirManager.getPrivateFilePath(),
					params[1].concat(suffix));
			
		}
		if (downloadPath.exists()) {
			// An existing finished file is reported complete with no download and no MD5 check.
			loadedPro = LOAD_COMPLETE;
			downloadFilePath = downloadPath.getPath();
			return downloadPath;
		}
		if (downloadPath.exists() && (mMD5 != null)) {
			// 检查文件是否已经存在可安装
			boolean checkPassed = (downloadPath.length() > 0 && mMD5 != null) ? CheckMD5(
					mMD5, downloadPath.getPath()) : true;
			if (checkPassed) {
				loadedPro = LOAD_COMPLETE;
				return downloadPath;
			} else {
				
				downloadPath.delete();
			}
		}

	
		// The .tmp file goes under the root path, where the players look for the finished file.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			downloadfile = new File(FileDirManager.getRootPath(), params[1]
					.concat(suffix) + ".tmp");
		} else {
			downloadfile = new File(FileDirManager.getRootPath(), params[1]
					.concat(suffix) + ".tmp");
		}
		if (downloadfile.exists()) {
			// The existing .tmp length becomes the resume offset used in the Range header.
			loadedSize = (int) downloadfile.length();
		} else {
			try {

				downloadfile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();

				// Returning null leaves loadedPro below 100, so onPostExecute reports a failure.
				return null;
			}
		}
		downloadURL(params[0]);

		File completedFile = null;
		if (loadedPro == LOAD_COMPLETE) {

			String path2 = downloadfile.getParent();
			completedFile = new File(path2, params[1].concat(suffix));
			// Renaming drops the .tmp suffix in the same folder; downloadFilePath then names the
			// final file that onPostExecute puts in the bundle.
			downloadfile.renameTo(completedFile);
			downloadFilePath = completedFile.getPath();
			boolean checkPassed = (mMD5 != null) ? CheckMD5(mMD5,
					downloadFilePath) : true;
			// A digest mismatch deletes the file and sets mNetworkError, so onPostExecute sends
			// what 4 with loadedPro still 100.
			if (!checkPassed) {
				completedFile.delete();
				mNetworkError = true;

			}
		}
		return completedFile;
	}

	/**
	 * 结束时执行
	 */
	@Override
	public void onPostExecute(File result) {
		
		Message message = new Message();
		message.obj = tag;
		// Example: a stop at 45% with no error sends what 4 and arg1 45; a network failure sends
		// what -1.
		if (loadedPro != LOAD_COMPLETE) {
			message.arg1 = loadedPro;
			if (mNetworkError) {
				message.what = -1;
			} else {
				message.what = 4;
			}
		} else {
			if (!mNetworkError) {
				message.what = 3;
			} else {
				message.what = 4;
			}
			// Only a completed run attaches the file path, under the key filepath.
			Bundle bundle = new Bundle();
			bundle.putString("filepath", downloadFilePath);
			message.setData(bundle);
		}

		message.arg1 = loadedPro;
		handler.sendMessage(message);
		super.onPostExecute(result);
	}

	/**
	 * 设置百分比处理
	 * 
	 * @param nHandler
	 *            下载用消息Handler
	 */
	public void setHandler(Handler nHandler) {
		handler = nHandler;
	}

	/**
	 * 设置软件的MD5保存
	 * 
	 * @param md5Code
	 *            软件的MD5
	 */
	public void setSoftwareMD5(String md5Code) {
		mMD5 = md5Code;
	}

	public void setStopFlag() {
		mStopFlag = true;
	}
	

	
}
