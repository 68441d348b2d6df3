package memory;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.lang.reflect.Constructor;

/** Maps a shared-memory descriptor from another process as a MemoryFile (prot 1 = read, 3 = read and write). */
public class MemoryMapper {
    public static MemoryFile map(ParcelFileDescriptor pfd, int length, int prot) {
        try {
            Constructor<MemoryFile> c = MemoryFile.class.getDeclaredConstructor(FileDescriptor.class, int.class, String.class);
            c.setAccessible(true);
            return c.newInstance(pfd.getFileDescriptor(), length, prot == 3 ? "rw" : "r");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
