/*
 * Plain holder for a reporting strategy. It holds global switches (encrypt, compress, network
 * type, policy sequence, result code), tag and ext-parameter collections, and one TypeStrategy per
 * report kind. ReportPoster, ReportService and Reporter read it through the getters. TypeStrategy
 * ties its enabled flag to having a URL, and CloseTypeStrategy provides a shared disabled
 * instance.
 */
package com.ju.lib.datareport;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

class Strategy {

	private Set<String> mTags;
	private Map<String, String> mExt;

	/**
	 * Reads as Integer.MIN_VALUE until setResultCode runs.
	 */
	private int mResultCode = Integer.MIN_VALUE;
	private boolean mEncrypt;
	private boolean mCompress;
	private int mNetType;
	private long mPolicySeq;

	/**
	 * Any of these may be null; the code in ReportService and Reporter checks for null before
	 * reading a URL.
	 */
	private TypeStrategy mBusiness;
	private TypeStrategy mDebug;
	private TypeStrategy mException;

	public Strategy() {
	}

	public TypeStrategy getBusinessStrategy() {
		return mBusiness;
	}

	public TypeStrategy getDebugStrategy() {
		return mDebug;
	}

	public TypeStrategy getExceptionStrategy() {
		return mException;
	}

	public Map<String, String> getExt() {
		return mExt;
	}

	public int getNetType() {
		return mNetType;
	}

	public long getPolicySeq() {
		return mPolicySeq;
	}

	public int getResultCode() {
		return mResultCode;
	}

	public Set<String> getTags() {
		return mTags;
	}

	public boolean isCompress() {
		return mCompress;
	}

	public boolean isEncrypt() {
		return mEncrypt;
	}

	public void setBusinessStrategy(TypeStrategy business) {
		mBusiness = business;
	}

	public void setCompress(boolean compress) {
		mCompress = compress;
	}

	public void setDebugStrategy(TypeStrategy debug) {
		mDebug = debug;
	}

	public void setEncrypt(boolean encrypt) {
		mEncrypt = encrypt;
	}

	public void setExceptionStrategy(TypeStrategy exception) {
		mException = exception;
	}

	public void setExt(Map<String, String> ext) {
		mExt = ext;
	}

	public void setNetType(int netType) {
		mNetType = netType;
	}

	public void setPolicySeq(long policySeq) {
		mPolicySeq = policySeq;
	}

	public void setResultCode(int resultCode) {
		mResultCode = resultCode;
	}

	public void setTags(Set<String> tags) {
		mTags = tags;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("Strategy: ");
		sb.append("ResultCode = ").append(mResultCode);
		sb.append(", Encrypt = ").append(mEncrypt);
		sb.append(", Compress = ").append(mCompress);
		sb.append(", PolicySeq = ").append(mPolicySeq);
		sb.append(", NetType = ").append(mNetType);
		sb.append("\nBusiness = ").append(mBusiness);
		sb.append("\nDebug = ").append(mDebug);
		sb.append("\nException = ").append(mException);
		sb.append("\nTags = ").append(mTags);
		sb.append("\nExt = ").append(mExt);
		return sb.toString();
	}

	public static final class TypeStrategy {
		private boolean mStatus;
		private String mUrl;
		private long mDuration;
		private int mFileSize;

		public TypeStrategy(boolean status, String url, long duration, int fileSize) {
			// The status is forced false when the URL is null or empty, so (true, "", ...) gives a
			// disabled strategy. setStatus later sets the flag directly, without this URL check.
			mStatus = status && !TextUtils.isEmpty(url);
			mUrl = url;
			mDuration = duration;
			mFileSize = fileSize;
		}

		public long getDuration() {
			return mDuration;
		}

		public int getFileSize() {
			return mFileSize;
		}

		public String getUrl() {
			return mUrl;
		}

		public boolean isStatus() {
			return mStatus;
		}

		public void setDuration(long duration) {
			mDuration = duration;
		}

		public void setFileSize(int fileSize) {
			mFileSize = fileSize;
		}

		public void setStatus(boolean status) {
			mStatus = status;
		}

		public void setUrl(String url) {
			mUrl = url;
		}

		@Override
		public String toString() {
			return "TypeStrategy: Status = " + mStatus + ", Url = " + mUrl + ", Duration = " + mDuration
					+ ", FileSize = " + mFileSize;
		}
	}
	
	/**
	 * Holder class: INSTANCE is built when CloseTypeStrategy is first initialised. Its empty URL
	 * keeps the status false, and its duration and file size are zero.
	 */
	public static class CloseTypeStrategy {
		static final TypeStrategy INSTANCE;
		
		static {
			INSTANCE = new TypeStrategy(false, "", 0, 0);
		}
	}
}
