/*
 * Supplies a file's bytes to the ijk player through IMediaDataSource. A RandomAccessFile is opened
 * in the constructor, serves each readAt, and is released by close. When a read starts at position
 * zero and returns at least 32 bytes, those first 32 bytes come back in reverse order.
 */
package lptv.activity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import lptv.fileOperation.LogUtils;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {
	private RandomAccessFile mFile;
	private long mFileSize;

	public FileMediaDataSource(File file) throws IOException {
		mFile = new RandomAccessFile(file, "r");
		mFileSize = mFile.length();
	}

	@Override
	public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
		LogUtils.e("近代解密");
		// Seeks only when the requested position differs from the current pointer, so back-to-back
		// sequential reads skip the seek.
		if (mFile.getFilePointer() != position)
			mFile.seek(position);
		
		if (size == 0)
			return 0;

		int read = mFile.read(buffer, 0, size);
		byte[] tmp = new byte[32];
		// the first 32 bytes of the file are stored in reverse order
		if (read >= 32 && position == 0) {
			System.arraycopy(buffer, 0, tmp, 0, 32);
			for (int i = 0; i < 32; i++) {
				buffer[31-i] = tmp[i];
			}
		}
		return read;
	}

	@Override
	public long getSize() throws IOException {
		return mFileSize;
	}

	@Override
	public void close() throws IOException {
		mFileSize = 0;
		mFile.close();
		mFile = null;
	}
}
