/*
 * Works on files in one download folder: it deletes a named file and reports whether it existed
 * and was a regular file, and it renames a file to the first 14 characters of its name.
 */
package lptv.http.download;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.synerel.sdk.download.FileDirManager;

import java.io.File;

public class Constant {
    /**
     * This is resolved once, when the class loads, and every path below is built against it.
     */
    public static final String FILE_PATH = FileDirManager.getFilePath();
    public Constant() {
    }


    /**
     * 删除文件
     * @param fileName  要删除文件路径
     * @return 如果成功删除返回true
     */
    public static boolean deleteFile(String fileName) {
     boolean status;
     SecurityManager checker = new SecurityManager();
     // FILE_PATH and fileName are joined by plain string concatenation, so fileName must carry any
     // separator it needs; renameFile uses the two-argument File constructor instead.
     File notdelete = new File(FILE_PATH + fileName);
     if (notdelete.exists()) {
        checker.checkDelete(notdelete.toString());
     if (notdelete.isFile()) {
      try {
       notdelete.delete();
       status = true;
      } catch (SecurityException se) {
       //无删除权限
       ThrowableExtension.printStackTrace(se);
       status = false;
      }
     } else {
      //不是文件
      status = false;
     }
     } else {
      //文件不存在
      status = false;
     }
     return status;
    }
    public static String jiequ(String str){
     // Keeps at most the first 14 characters, so "abcdefghijklmnopq.mp4" becomes "abcdefghijklmn";
     // shorter names come back whole.
     String ss=str.substring(0, Math.min(14, str.length()));
        return ss;
    }
  public static void renameFile(String str){
      // Null or empty names do nothing; a name of 14 characters or fewer maps to itself.
      if (!TextUtils.isEmpty(str)){
          File df=new File(FILE_PATH,str);
          File df2=new File(FILE_PATH,jiequ(str));
          if(df.renameTo(df2)){
              System.out.println("修改文件名成功");
          } else{
              System.out.println("修改文件名失败");
          }

      }
  }


}
