/*
 * Reads a whole file into bytes through FiletoByte, and copies slices out of byte arrays; the two
 * static helpers share no state.
 */
package com.garlelin.Recording;

import java.io.File;
import java.io.IOException;

public class RecordAverage{

	
	public static byte[] averageMix(String filepath) throws IOException {
		byte[] pcmbuff = null;

		pcmbuff = FiletoByte.getBytesFromFile(new File(filepath));

		return pcmbuff;
	}


	public static byte[] subBytes(byte[] src, int begin, int count) {
		//截取byte[]类型数组的一段
		byte[] bs = new byte[count];
		// Throws if begin or count is negative or runs past src's end.
		System.arraycopy(src, begin, bs, 0, count);
		return bs;
	}
}
