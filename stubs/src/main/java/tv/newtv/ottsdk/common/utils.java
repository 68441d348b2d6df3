// Stand-in for the OTT SDK's file helpers.
package tv.newtv.ottsdk.common;

import java.io.File;

public class utils {
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
