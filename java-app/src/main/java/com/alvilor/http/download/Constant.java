/*
 * Deletes and renames files under the download root from FileDirManager, shortening names to at
 * most 14 characters.
 */
package com.alvilor.http.download;

import android.text.TextUtils;

import com.synerel.sdk.download.FileDirManager;

import java.io.File;

public class Constant {

	/* -------附件下载目录------- */
	public final static String FILE_PATH = FileDirManager.getRootPath();

	/**
	 * 删除单个文件
	 *
	 * @param fileName 被删除文件的文件名
	 * @return 文件存在且执行了删除返回true，否则返回false
	 */
	public static boolean deleteFile(String fileName) {
		boolean isSuccess = false;
		SecurityManager checker = new SecurityManager();
		// FILE_PATH and fileName are joined with no separator added, unlike renameFile, which uses
		// the two-argument File constructor.
		File file = new File(FILE_PATH + fileName);
		if (file.exists()) {
			// checkDelete sits outside the try, so a SecurityException it throws reaches the
			// caller. A directory leaves the result false.
			checker.checkDelete(file.toString());
			if (file.isFile()) {
				try {
					file.delete();
					isSuccess = true;
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}

	public static String jiequ(String str) {
		// For example, abcdefghijklmnop.txt becomes abcdefghijklmn. A name of 14 characters or
		// fewer comes back unchanged.
		return str.substring(0, Math.min(14, str.length()));
	}
	 public static void renameFile(String filename) {
		if (TextUtils.isEmpty(filename)) {
			return;
		}
		 
		File oldFile =new File(FILE_PATH,filename);
		File newFile=new File(FILE_PATH, jiequ(filename));
		if(oldFile.renameTo(newFile)){
			System.out.println("修改文件名成功");
		} else {
			System.out.println("修改文件名失败");
		}
	}

}
