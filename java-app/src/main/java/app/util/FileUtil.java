/*
 * Reads just the first line of a text file and trims it, returning null when the file is missing,
 * unreadable or empty.
 */
package app.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class FileUtil {
    /**
     * 读取文本文件的首行, 读不到时返回 null
     */
    public static String readFile(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
