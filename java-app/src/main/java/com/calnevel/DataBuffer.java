/*
 * Ring buffer of bytes with a read index (mCurPos) and a write index (mEndPos), both wrapping
 * modulo mBufSize. Pushes append at the write index, get and erase consume from the read index,
 * and the look methods peek without consuming. A ReentrantLock guards the indices, and methods
 * take it again when they call each other, which reentrancy allows. getDataToFile drains data to
 * two files, and only the second copy is scaled by a gain factor.
 */
package com.calnevel;

import android.util.Log;

import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

//类描述：用于数据操作（环形缓冲区）
public class DataBuffer {
	public static final String TAG = "DataBuffer";

	private byte[] mBuf; // 数据缓存
	private int mCurPos; // 读指针
	private int mEndPos; // 写指针
	private int mBufSize; // mBuf的大小
	private final ReentrantLock _dataLock = new ReentrantLock();

	/**
	 * With filled true the whole array counts as unread data; otherwise the buffer starts empty.
	 */
	public DataBuffer(byte[] buf, boolean filled) {
		mBuf = buf;
		mBufSize = buf.length;
		mCurPos = 0;

		if (filled) {
			mEndPos = buf.length;
		} else {
			mEndPos = 0;
		}
	}

	public DataBuffer(byte[] buf, int startPos, int dataLenth) {
		mBuf = buf;
		mBufSize = buf.length;
		mCurPos = startPos;
		mEndPos = startPos + dataLenth;
	}

	/**
	 * A non-positive size returns early, leaving mBuf null and mBufSize 0.
	 */
	public DataBuffer(int BufSize) {
		if (BufSize <= 0) {
			return;
		}
		mBuf = new byte[BufSize];
		mBufSize = BufSize;
	}

	public byte[] getBuf() {
		return mBuf;
	}

	public int getDataBufSize() {
		return mBufSize;
	}

	public int getCurPos() {
		return mCurPos;
	}

	// 获得BUF中已有数据的长度
	public int getLen() {
		int len;
		_dataLock.lock();
		len = mEndPos - mCurPos;
		if (len < 0) {
			// 数据跨过缓冲区末尾（环形）
			len = (len + mBufSize) % mBufSize;
		}
		_dataLock.unlock();
		return len;
	}

	// 返回BUF中可剩余空闲区域的长度
	public int getLeft() {
		int left;
		_dataLock.lock();
		left = mBufSize - getLen();
		_dataLock.unlock();
		return left;
	}

	//Append byte to buffer
	public boolean pushData(byte[] src) {
		// 若BUF中剩余的空闲空间不足以容纳要输入的数据
		if (getLeft() <= src.length) {
			throw new RuntimeException("pushData failt");	
		}
		_dataLock.lock();
		if (mEndPos + src.length <= mBufSize) {// 若BUF的末尾有充足空间能放下要输入的数据
			System.arraycopy(src, 0, mBuf, mEndPos, src.length);
		} else {
			// Wrap case: with size 10 and write index 8, 3 bytes go to 8–9 and 0, and the write
			// index becomes 11%10 = 1.
			System.arraycopy(src, 0, mBuf, mEndPos, mBufSize - mEndPos);
			System.arraycopy(src, mBufSize - mEndPos, mBuf, 0, src.length
					- (mBufSize - mEndPos));
		}
		mEndPos = (mEndPos + src.length) % mBufSize;
		_dataLock.unlock();

		return true;
	}

	// Append byte to buffer
	// 从pos开始，src中length长度的数据存入
	public boolean pushData(byte[] src, int pos, int length) {
		// 如果要输入的length超过BUf的可用空闲空间，返回
		if (getLeft() <= length || length <= 0) {						
			return false;
		}
		_dataLock.lock();
		if (mEndPos + length < mBufSize) { //有充足空间能放下要输入的数据
			System.arraycopy(src, pos, mBuf, mEndPos, length);
		} else {
			System.arraycopy(src, pos, mBuf, mEndPos, mBufSize - mEndPos);
			System.arraycopy(src, pos + mBufSize - mEndPos, mBuf, 0, length
					- (mBufSize - mEndPos));
		}
		mEndPos = (mEndPos + length) % mBufSize;
		_dataLock.unlock();

		return true;
	}

	/**
	 * Also returns 0 when fewer than (offset+1)*4 bytes are unread; offset 1 needs 8 bytes and
	 * reads bytes 4–7 past the read index.
	 */
	public int lookValue(int offset) { // 读取第offset个四字节整数，不移动读指针
		if (getLen() < (offset + 1) * 4) { // 剩余数据长度不够
			return 0;
		}
		//getValue提取出byte字节数组的中相应位置的Value
		byte[] tmp = new byte[4];
		_dataLock.lock();
		lookData((mCurPos + offset * 4) % mBufSize, tmp);
		_dataLock.unlock();
		int tmpInt = getValue(tmp, 0);
		return tmpInt;
	}

	/* Return next read position. */
	public int lookData(int readPos, byte[] des) {
		int oldCurPos;

		_dataLock.lock();
		oldCurPos = mCurPos;
		mCurPos = readPos;
		if (mCurPos + des.length <= mBufSize) {
			System.arraycopy(mBuf, mCurPos, des, 0, des.length);
		} else {
			System.arraycopy(mBuf, mCurPos, des, 0, mBufSize - mCurPos);
			System.arraycopy(mBuf, 0, des, mBufSize - mCurPos, des.length
					- (mBufSize - mCurPos));
		}
		mCurPos = (mCurPos + des.length) % mBufSize;
		readPos = mCurPos;
		mCurPos = oldCurPos; // 恢复原读指针

		_dataLock.unlock();

		return readPos;
	}

	// 从src的seq位置开始提取四个字节（小字节序）转换成整形数
    public static int getValue(byte[] src, int seq) {
		int a = src[seq + 0] & 0xFF;
		int b = src[seq + 1] & 0xFF;
		int c = src[seq + 2] & 0xFF;
		int d = src[seq + 3] & 0xFF;
		int ret = (a) | (b << 8) | (c << 16) | (d << 24);
		return ret;
	}

	/**
	 * Discards length unread bytes by advancing the read index; fails on zero, a negative length
	 * or more than is available.
	 */
	public boolean erase(final int length) {
		if (getLen() < length || length <= 0) {
			return false;
		}
		_dataLock.lock();
		mCurPos = (mCurPos + length) % mBufSize;// 其实是一次擦除就跟新指针， 所以一般来说是%mDataBufSize的
		_dataLock.unlock();
		return true;

	}

	public boolean getData(byte[] des) {
		if (des == null || getLen() < des.length) {
			return false;
		}

		_dataLock.lock();
		if (mCurPos + des.length <= mBufSize) {
			System.arraycopy(mBuf, mCurPos, des, 0, des.length);
		} else {
			System.arraycopy(mBuf, mCurPos, des, 0, mBufSize - mCurPos);
			System.arraycopy(mBuf, 0, des, mBufSize - mCurPos, des.length
					- (mBufSize - mCurPos));
		}
		mCurPos = (mCurPos + des.length) % mBufSize;
		_dataLock.unlock();

		return true;

	}

	/**
	 * Byte count moved by the last getEndData call.
	 */
	int endLongth = 0;

	//Get last data from buffer.

	public int getEndData(byte[] des) {
		if (des == null) {
			return 0;
		}
		_dataLock.lock();
		if(mEndPos >= mCurPos){
			System.arraycopy(mBuf, mCurPos, des, 0, mEndPos - mCurPos);
			endLongth = mEndPos - mCurPos;
		}else{
			System.arraycopy(mBuf, mCurPos, des, 0, mBufSize - mCurPos);
			System.arraycopy(mBuf, 0, des, mBufSize - mCurPos, mEndPos);
			endLongth = mBufSize - mCurPos + mEndPos;
		}
		mCurPos = (mCurPos + endLongth) % mBufSize;
		_dataLock.unlock();
		return endLongth;
	}

	/**
	 * Takes the newest des.length bytes from the write end, in their stored order, and moves the
	 * write index back over them.
	 */
	public boolean getRData(byte[] des) {
		if (getLen() < des.length) {
			return false;
		}
		_dataLock.lock();
		lookData((mEndPos - des.length + mBufSize) % mBufSize, des);
		mEndPos = (mEndPos - des.length + mBufSize) % mBufSize;
		_dataLock.unlock();

		return true;
	}
	public boolean getData(byte[] des, int pos, int length) {
		if (getLen() < length) {
			return false;
		}

		_dataLock.lock();
		if (mCurPos + length <= mBufSize) {
			System.arraycopy(mBuf, mCurPos, des, pos, length);
		} else {
			System.arraycopy(mBuf, mCurPos, des, pos, mBufSize - mCurPos);
			System.arraycopy(mBuf, 0, des, pos + mBufSize - mCurPos, length
					- (mBufSize - mCurPos));
		}
		mCurPos = (mCurPos + length) % mBufSize;
		_dataLock.unlock();

		return true;
	}

	/**
	 * Consumes length bytes, writing them unscaled to recordFile and then, after facAudio scales
	 * them in place, to randomFile; a wrapped range is handled as two segments. With isdata, bytes
	 * 0–1 of each 4-byte frame are first copied over bytes 2–3. An I/O error is only printed, and
	 * the read index still advances.
	 */
	public boolean getDataToFile(int length, RandomAccessFile randomFile,RandomAccessFile recordFile,float factor, boolean isdata) {
		if (getLen() < length) {
			return false;
		}
		_dataLock.lock();
		if (mCurPos + length<=mBufSize) {
			try {
				if (isdata) { // 将每帧的前两个字节复制到后两个字节
					for (int i = 0; i < length; i=i+4) {
						mBuf[mCurPos+i+2]=mBuf[mCurPos+i];
						mBuf[mCurPos+i+3]=mBuf[mCurPos+i+1];
					}
				}

				recordFile.write(mBuf, mCurPos, length);
				long begintime = System.currentTimeMillis();
				facAudio(mBuf,mCurPos,length,factor);
				long time = System.currentTimeMillis() - begintime;
				Log.d(TAG," fac use time : " + time);
				randomFile.write(mBuf, mCurPos, length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				if (isdata) {
					final int l = mBufSize-mCurPos;
					for (int i = 0; i <l ; i=i+4) {
						mBuf[mCurPos+i+2]=mBuf[mCurPos+i];
						mBuf[mCurPos+i+3]=mBuf[mCurPos+i+1];
					}
				}
				recordFile.write(mBuf, mCurPos, mBufSize - mCurPos);
				facAudio(mBuf, mCurPos, mBufSize - mCurPos,factor);

				randomFile.write(mBuf, mCurPos, mBufSize - mCurPos);
				if (isdata) {
					for (int i = 0; i < length-(mBufSize-mCurPos); i=i+4) {
						mBuf[i+2]=mBuf[i];
						mBuf[i+3]=mBuf[i+1];
					}
				}
				recordFile.write(mBuf, 0, length - (mBufSize - mCurPos));
				facAudio(mBuf, 0, length - (mBufSize - mCurPos),factor);

				randomFile.write(mBuf, 0, length - (mBufSize - mCurPos));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mCurPos = (mCurPos + length) % mBufSize;
		Log.e("xxxx", "lookfor1 = "+mBuf[mCurPos]+", "+mBuf[mCurPos+1]+", len = "+getLen());
		_dataLock.unlock();
		return true;
	}

	// 按factor缩放16位小字节序采样
	private void facAudio(byte[] bytArr,int pos,int length,float factor){
		for (int i = 0; i < length/2; i++) {
			int m=pos+i*2;
			short sample = (short) ((bytArr[m+1] & 0xff) << 8 | bytArr[m] & 0xff);
			short b = (short) (sample*factor);
			bytArr[m]=(byte) b;
			bytArr[m+1]=(byte) (b >> 8);
		}
	}
	private void clearAudio(byte[] bytArr,int pos,int length) {
		for (int i = pos; i < pos+length; i++) {
			bytArr[i]=(byte)(0);
		}
	}
	
	
}
