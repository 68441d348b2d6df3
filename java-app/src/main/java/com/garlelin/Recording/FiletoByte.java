/*
 * Reads a whole file into one byte array, and read errors reach the caller as IOException.
 */
package com.garlelin.Recording;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FiletoByte {
    public static byte[] getBytesFromFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
