/*
 * Static helpers for the dynamic-address cache: decrypting one AES-encrypted address string,
 * checking whether a path exists, and reading or writing a whole file as UTF-8 text. The methods
 * share no state and can be called in any order. Failures caught inside them are printed or logged
 * and show up as a null result or a missing write, not as an exception.
 */
package com.ju.lib.datacommunication.network.http.address;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DynamicAddressTools {

    private static final String TAG = "DynamicAddressTools";

    /**
     * Decrypt an AES encrypted string; returns null on failure.
     */
    public static String AESDecrypt(String aesStr) {
        // The input is turned into bytes by ByteUtils.string2ByteArray and decrypted with a fixed
        // key and IV. Any exception raised in these steps makes the method return null, so callers
        // must handle a null result.
        try {
            EncryptAES aes = new EncryptAES();
            byte[] key = "AES_KEY_16_BYTES".getBytes("UTF-8");
            byte[] iv = "AES_IV_16_BYTES_".getBytes("UTF-8");
            byte[] content = ByteUtils.string2ByteArray(aesStr);
            // The key and IV are set before decrypt is called, and a new EncryptAES is built on
            // each call.
            aes.init(key, iv);
            byte[] md5Bytes = aes.decrypt(content);
            String md5Str = new String(md5Bytes, "UTF-8");
            return md5Str;

        } catch (Exception e) {
            return null;
        }

    }

    public static boolean isExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Read String From File
     */
    public static String readFile(String path) {
        HttpLog.d(TAG, "readFromFile()  enter");
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        String jsonStr = null;
        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(path);
            // Open the file input stream.
            br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            // To open the buffer reads the file.
            String s = null;
            // readLine strips line terminators, so the lines are joined with nothing between them;
            // a file holding "{" and "}" on two lines reads back as "{}".
            while ((s = br.readLine()) != null) {
                // Read the file line by line, each line to add to the memory to stitch together.
                sb.append(s);
            }
            // jsonStr is set only when the whole read succeeds, so a missing or unreadable file
            // gives null, while an empty file gives "".
            jsonStr = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whatever happened above, and an error while closing is
            // only printed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        HttpLog.d(TAG, "readFromFile()  duration : ", (System.currentTimeMillis() - startTime));
        return jsonStr;
    }

    /**
     * Save object to file.
     *
     * @param content object.
     * @param path    path
     * @throws Exception
     */
    public static void saveFile(String content, String path) throws Exception {
        long startTime = System.currentTimeMillis();
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            // A missing file gets its parent directories and an empty file created first. For a
            // path with no parent, getParent returns null and the exception that follows is caught
            // below, so nothing is written.
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            // Opening without append mode truncates an existing file, so the content replaces the
            // old text completely.
            fos = new FileOutputStream(file);
            fos.write(content.getBytes("UTF-8"));
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            HttpLog.w(TAG, "saveObjectToFile()  exception : ", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        HttpLog.d(TAG, "saveObjectToFile()  duration : ", (System.currentTimeMillis() - startTime));
    }
}
