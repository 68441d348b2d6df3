/*
 * Compresses and decompresses whole byte arrays with GZIP in memory; each method returns null on
 * an I/O failure.
 */
package com.ju.lib.datareport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** GZIP; null when the data can't be read. */
class Zip {
    byte[] compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the GZIP stream before toByteArray runs, so the trailer is
        // already written into the output.
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    byte[] uncompress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream zip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks and stops once read returns -1 at the end of the stream.
            for (int n; (n = zip.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
