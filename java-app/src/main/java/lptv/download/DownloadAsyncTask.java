/*
 * Background task that downloads the URL in params[0] to a file named from params[1] plus
 * getSuffix(), resuming a partial .tmp file through an HTTP Range request. doInBackground runs the
 * transfer in downloadURL, renames the .tmp file on completion and checks its MD5 if one was set.
 * Progress (what 1), cancellation (2), success (3), failure (4) and network error (-1) are posted
 * to the Handler with the tag as obj. setHandler must be called before the task runs, because
 * every message goes to that handler.
 */
package lptv.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import lptv.download.utils.MD5;

import org.apache.http.conn.ConnectTimeoutException;

public class DownloadAsyncTask extends AsyncTask<String, Integer, File> {
	public static int LOAD_START = 0;// 开始加载位置
	/**
	 * Progress values are percentages; onPostExecute treats only LOAD_COMPLETE as a finished
	 * download.
	 */
	public static int LOAD_COMPLETE = 100;// 加载完成位置
	public static int LOAD_KEEPCUR = -1;// 保持当前进度
	
	private static final String TAG = "DownloadAsyncTask";
	private Handler handler;
	private String tag;
	private long fileSize = 0;
	/**
	 * Resume offset: starts at the existing .tmp file's length and grows with each chunk written.
	 */
	private long loadedSize = 0;
	private int loadedPro = LOAD_START;
	private boolean mStopFlag = false;// 停止标志，true=取消下载
	private boolean mNetworkError = false;//网络错误标志，true=网络错误。。
	
	private static final int RETRY = 3;// 错误尝试次数
	/**
	 * The delay is multiplied by the attempt index, so the waits after the three attempts are 0,
	 * 6000 and 12000 ms.
	 */
	private static int RETRY_INTERVEL_TIME = 6000; //重试时间间隔
	private static final int READ_STREAM_ONCE = 65536;// 每次从流中读取byte大小
	private String mMD5 = "";
	private File downloadfile = null;
	private final String mSoftwareSuffix = "";
	private String downloadFilePath = "";

	public DownloadAsyncTask() {
	}

	@Override
	protected File doInBackground(String... params) {
		// The tag is the base file name, and it is attached to every message sent.
		tag = params[1];
		String suffix = getSuffix();
		File resultFile = null;
		
		String pathFiles = FileDirManager.getFilePath();
		// Looks in the public directory first and falls back to the private one.
		File file = new File(pathFiles, params[1].concat(suffix));
		if (!file.exists()) {
			file = new File(FileDirManager.getPrivateFilePath(), params[1].concat(suffix));
		}
		
		// 已经下载好了
		if (file.exists()) {
			// An existing final file counts as complete without any network access or MD5 check.
			loadedPro = LOAD_COMPLETE;
			downloadFilePath = file.getPath();
			resultFile = file;
			return resultFile;
		} 
		
		//已存在，检查MD5是否正确，不正确则重新下载
		if (file.exists() && mMD5 != null) {
			boolean correctMD5 = true;
			if (file.length() > 0 && mMD5 != null) {
				//校验MD5
				correctMD5 = CheckMD5(mMD5, file.getPath());
			}

			if (correctMD5) {
				loadedPro = LOAD_COMPLETE;
				resultFile = file;
				return resultFile;
			} else {
				file.delete();
			}
		} 

		// The partial file goes to the public directory only while external storage is mounted.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			downloadfile = new File(pathFiles, params[1].concat(suffix)+".tmp");
		} else {
			downloadfile = new File(FileDirManager.getPrivateFilePath(),
					params[1].concat(suffix)+".tmp");
		}
			
		if (downloadfile.exists()) {
			loadedSize = (int) downloadfile.length();
		} else {
			// 创建临时文件
			try {
				downloadfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		// 下载
		downloadURL(params[0]);

		// 下载完成
		if (loadedPro == LOAD_COMPLETE) {
			// Renames the .tmp file to its final name in the same directory. An MD5 mismatch
			// deletes the result and sets mNetworkError, so onPostExecute reports code 4.
			resultFile = new File(downloadfile.getParent(), params[1].concat(suffix));
			downloadfile.renameTo(resultFile);
			downloadFilePath = resultFile.getPath();
			boolean correctMD5 = true;
			//校验MD5
			if (mMD5 != null) {
				correctMD5 = CheckMD5(mMD5, downloadFilePath);
			}

			if(!correctMD5) {
				resultFile.delete();
				mNetworkError = true;
			} 
		}
		
		return resultFile;
	}

	@Override
	protected void onPostExecute(File file) {
		// The filepath bundle key carries the downloaded path only when the progress reached
		// LOAD_COMPLETE.
		Message msg = new Message();
		msg.obj = tag;

		// 下载失败
		if (loadedPro != LOAD_COMPLETE) {
			msg.arg1 = loadedPro;
			if (mNetworkError) {// 网络错误
				msg.what = -1;
			} else {
				msg.what = 4;
			}
		} else {
			// 下载成功
			if(!mNetworkError) {
				msg.what = 3;
			} else { // MD5错误
				msg.what = 4;
			}
			Bundle bs = new Bundle();
			bs.putString("filepath", downloadFilePath);// 下载路径
			msg.setData(bs);
		}

		msg.arg1 = loadedPro;
		handler.sendMessage(msg);
		super.onPostExecute(file);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Sets the flag that downloadURL polls after every chunk.
		mStopFlag = true;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

	/**
	 * 中断任务执行
	 */
	public void setStopFlag() {
		mStopFlag = true;
	}

	/**
	 * 设置游戏MD5
	 */
	public void setSoftwareMD5(String MD5) {
		mMD5 = MD5;
	}
	
	//需要检测头部时覆写此方法
	protected boolean CheckFileAtBegining(byte[] buff, int size)
	{
		return true;
	}
	
	//自定义后缀名时覆写此方法
	protected String getSuffix()
	{
		return "";
	}

	/**
	 * 设置文件ID
	 */
	public void setGameId(String gameId) {
		tag = gameId;
	}
	
	private void downloadURL(String GeturlStr) {

		if (mStopFlag || isCancelled()) {
			cancelMessage();
			return;
		}
		HttpHelper httpHelper = new HttpHelper();

		// Each attempt requests the bytes from loadedSize onward. A failed response or an
		// exception sets mNetworkError and goes on to the next attempt, while a finished or
		// cancelled transfer breaks out.
		for (int i = 0; i < RETRY; i++) {
			mNetworkError = false;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				httpHelper.readMode().url(GeturlStr).header("Connection", "keep-alive")
						.header("Range", "bytes=" + loadedSize + "-").send();

				if (httpHelper.isSuccessful()) {
					long contentLength = httpHelper.getContentLength();
					// An unknown length ends all attempts at once with a network error.
					if (contentLength == -1) {
						mNetworkError = true;
						break;
					} 
					// A server that ignores the range sends the whole file, which then starts over.
					if (httpHelper.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						loadedSize = 0;
					}
					// Example: resuming at 300000 with 700000 bytes returned gives a fileSize of
					// 1000000 and a starting progress of 30.
					fileSize = loadedSize + contentLength;
					is = httpHelper.getBody();
					// Files in the private directory are opened through the Context; both branches
					// append to a resumed file.
					if (downloadfile.getParent().equals(
							FileDirManager.getPrivateFilePath())) {
						// Files in the private directory are opened through the Context, and
						// MODE_APPEND keeps the bytes already written.
						fos = Download.getApplication().openFileOutput(
								downloadfile.getName(), loadedSize > 0 ? Context.MODE_APPEND : Context.MODE_PRIVATE);
					} else {
						fos = new FileOutputStream(downloadfile, loadedSize > 0);
					}
					byte[] buff = new byte[READ_STREAM_ONCE];
					int count = 0;
					int sinceDownload = 0;
					// Bytes per one-percent step. Each time this many bytes have arrived since the
					// last report, progress goes up by one and is held at 99 until every byte is
					// written.
					int manyDown = (int) (fileSize / 100);
					if (fileSize != 0) {
						loadedPro = (int) (loadedSize * 100 / fileSize);
					}
					while (true) {
						if ((count = is.read(buff)) != -1) {
							fos.write(buff, 0, count);
							loadedSize += count;
							sinceDownload += count;

							// 更新下载状态，可以通过loadedPro获取下载进度。
							if (loadedSize >= fileSize
									|| sinceDownload >= manyDown) {
								if (loadedSize >= fileSize) {
									loadedPro = LOAD_COMPLETE;
								} else {			
									loadedPro += 1;
									if (loadedPro == LOAD_COMPLETE){
										loadedPro -= 1;
									}
								}

								// Once a stop or cancel is seen, no more progress messages are
								// sent.
								if (!mStopFlag && !isCancelled()) {
									Message msg = new Message();
									msg.obj = tag;
									msg.what = 1;
									msg.arg1 = loadedPro;
									handler.sendMessage(msg);// 更新进度
								}
								sinceDownload = 0;
							}
							// The partial file is flushed and kept, so a later run can resume from
							// it.
							if (mStopFlag || isCancelled()) {
								fos.flush();
								cancelMessage();// 取消下载
								break;
							}
						} else {
							break;
						}
					}

					// 下载结束或已取消，不再重试
					break;
				} else {
					mNetworkError = true;
				}
			} catch (ConnectTimeoutException e) {
				mNetworkError = true;
				e.printStackTrace();
			} catch (IOException e) {
				mNetworkError = true;
				e.printStackTrace();
			} finally {
				try {
					if (is != null)
						is.close();
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				httpHelper.close();
			}

			httpHelper.close();

			try {
				Thread.sleep(RETRY_INTERVEL_TIME * i);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 下载错误或取消下载
	 */
	private void cancelMessage() {
		Message msg = new Message();
		msg.obj = tag;
		msg.what = 2;
		msg.arg1 = loadedPro;
		handler.sendMessage(msg);
	}

	/**
	 * 下载进度
	 */
	@SuppressWarnings("unused")
	private int getProgress(long loadedSize) {
		// Without this guard, the division would fail while the size is still unknown.
		if (fileSize > 1) {
			return (int) (((float) loadedSize / fileSize) * 100);
		}
		return 0;
	}

	private boolean CheckMD5(String MD5Str, String fileName) {
		// Compares, ignoring case, against the digest computed for the file at that path.
		boolean ok = MD5Str.equalsIgnoreCase(MD5.md5sum(fileName));
		return ok;
	}
	
	public String getDownloadFilePathName() {
		return downloadFilePath;
	}
}
