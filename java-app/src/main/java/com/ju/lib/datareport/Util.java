/*
 * Closes a Closeable that may be null and swallows any exception the close throws.
 */
package com.ju.lib.datareport;

import java.io.Closeable;

class Util {
    static void close(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Exception ignored) {
        }
    }
}
