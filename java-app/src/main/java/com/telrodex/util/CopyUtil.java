/*
 * Copies each top-level entry of the assets folder wfs, byte for byte in 8 KB chunks, into a wfs
 * folder under the app's files directory, overwriting files of the same name.
 */
package com.telrodex.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the server's web files (assets folder "wfs") into the app's files folder. */
public class CopyUtil {
    private final Context context;

    public CopyUtil(Context context) {
        this.context = context;
    }

    public void assetsCopy() {
        try {
            String[] names = context.getAssets().list("wfs");
            if (names == null) return;
            File dir = new File(context.getFilesDir(), "wfs");
            dir.mkdirs();
            for (String name : names) {
                // Any failure, such as an entry that cannot be opened, is printed and ends the
                // copy, leaving later names uncopied.
                try (InputStream in = context.getAssets().open("wfs/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
