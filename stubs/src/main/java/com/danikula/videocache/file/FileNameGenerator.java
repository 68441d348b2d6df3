// Stand-in for danikula AndroidVideoCache (com.danikula:videocache).
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
