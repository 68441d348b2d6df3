/*
 * Turns a media URL or a song code into the file name the video cache stores it under. For URLs
 * with a query, the name is looked up in the play-list cache map, and a version is appended when
 * the map has one.
 */
package com.SellaRia;

import com.danikula.videocache.file.FileNameGenerator;
import com.zensaTra.model.SongInfo;

public class MyMd5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        return getExtension(url);
    }


    public static String getExtension(String url) {
        if (url == null) {
            return null;
        }
        // Positions of the last '.', '/' and '?' split the URL into name, extension and query.
        int dotPos = url.lastIndexOf('.');
//        "."最后出现的位置 "/"最后出现的位置
        int slashPos = url.lastIndexOf('/');
        //? 的位置
        int questionPos = url.lastIndexOf('?');
        //链接带有 ? 参数时
        if (questionPos > 1) {
            // With a query, only a dot before the '?' counts, so "/a/ABC.mp4?v" gives front
            // "ABC-0", end "mp4" and map key "ABC-0mp4". The result is "ABC-0.mp4", or "ABC-0"
            // plus the version plus ".mp4".
            dotPos = url.lastIndexOf('.', questionPos);
            //1:这是点之前的不含版本信息的字符串  /url/part/xxxx.mp4?version例如XO6FE-0.UL   2：. 之后 ？前面的  mp4
            String front = url.substring(slashPos + 1, dotPos) + "-0";

            //mp4
            String end = url.substring(dotPos + 1, questionPos);
            SongInfo songInfo = PlayLIstController.getInstance().getCacheMap().get(front + end);

            //对于传递过来的文件名，需要加上版本字段
            if ((songInfo != null) && (songInfo.version != null)) {
                front += songInfo.version;
            }

            front += ".mp4";

            return front;
        }

        //链接须带有扩展名
        if (dotPos == -1 || dotPos <= slashPos) {
            return "";
        }
        // The last segment is kept only when at most five characters follow the dot. For
        // "/x/song.mp4", endPos is 13, which exceeds its length of 11, so it gives "song.mp4".
        int endPos = dotPos + MAX_EXTENSION_LENGTH + 2;
        if (endPos > url.length()) {
            return url.substring(slashPos + 1, url.length());
        }
        return "";
    }

    public static String getExtensionWithCode(String code) {
        if (code == null) {
            return null;
        }
        if (code.length() > 3) {
            // Drops the last three characters and appends "-0.mp4", so "ABC123" becomes
            // "ABC-0.mp4". Codes of three characters or fewer give null.
            String frontName = code.substring(0, code.length() - 3) + "-0";
            return frontName + ".mp4";
        }
        return null;
    }
}
