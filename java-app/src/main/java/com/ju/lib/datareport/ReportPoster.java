/*
 * Turns a batch of stored report records into one JSON array, runs its UTF-8 bytes through a chain
 * of byte transforms chosen from a Strategy, and sends the result as a single octet-stream
 * multipart part in an HTTP PUT. The constructor fixes the chain once per poster. post builds the
 * payload and upload sends it. In upload, a null response, a non-success status or an
 * HttpException all surface to the caller as IOException.
 */
package com.ju.lib.datareport;

import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.request.HiMultipartBody;
import com.ju.lib.utils.log.LogUtils2;

import java.io.IOException;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportPoster {

	private static final String TAG = "ReportPoster";
	
	/**
	 * Head of the transform chain. When both flags are set, the zip step runs first and its output
	 * is then handed to the secret step.
	 */
	private final TransChain mChain;

    private static final String D_A_K ="YOUR_AES_KEY_16B";

    private static final String D_A_V ="0000000000000005";

	/**
	 * The two flags give four chains: both set gives ZipChain then SecretChain, either flag alone
	 * gives a one-step chain, and neither gives the pass-through base TransChain.
	 */
	public ReportPoster(final Strategy strategy) {
		if (strategy.isCompress()) {
			if (strategy.isEncrypt()) {
				mChain = new ZipChain(new SecretChain());
			} else {
				mChain = new ZipChain();
			}
		} else {
			if (strategy.isEncrypt()) {
				mChain = new SecretChain();
			} else {
				mChain = new TransChain();
			}
		}
	}
	
	/**
	 * A null or empty payload is logged and skipped without throwing, so post returns normally to
	 * its caller.
	 */
	private void upload(String url, final byte[] data) throws IOException {
		if (null == data || data.length == 0) {
			LogUtils2.error(TAG, "upload data length is 0");
			return ;
		}
		LogUtils2.info(TAG, "upload: ", url, ", length = ", data.length);
		HiMultipartBody body;
		try {
			body = new HiMultipartBody.Builder()
					.setType("application/octet-stream")
					.addPart(HiRequest.createBody("application/octet-stream", data))
					.build();
			HiResponse response = HttpManager.getHttpApi()
					.put()
					.url(url)
					.body(body)
					.execute();
			if (response == null) {
				throw new IOException("Response is null!");
			}
			
			LogUtils2.info(TAG, "response_code==", response.getCode(),"---",response.getMessage());
			if (!response.isSuccessful()) {
				throw new IOException("Response code: " + response.getCode());
			}
		} catch (HttpException e) {
			throw new IOException("By HttpException:"+e.getMessage());
		}
	}
	
	public void post(String url, final Collection<ReportBean> beans) throws IOException {
		final JSONArray jsonArray = new JSONArray();
        // Each bean's data must parse as a JSON object; one that throws JSONException is left out
        // of the array while the others are still sent.
        for (ReportBean bean : beans) {
            try {
                final JSONObject obj = new JSONObject(bean.getData());
                jsonArray.put(obj);
            } catch (JSONException e) {
            }
        }
		upload(url, mChain.trans(jsonArray.toString().getBytes("UTF-8")));
	}
	
	/**
	 * Base link of the chain. doTrans is the step a subclass overrides (identity here), and trans
	 * applies it and then hands the result to the next link, so links run in the order they were
	 * nested in the constructors.
	 */
	public static class TransChain {
		private TransChain mNext;
		
		public TransChain(final TransChain next) {
			mNext = next;
		}
		
		public TransChain() {
		}
		
		public byte[] doTrans(byte[] source) {
			return source;
		}
		
		/**
		 * Final so that subclasses change only their own step, never the ordering; recursion depth
		 * equals the chain length.
		 */
		public final byte[] trans(byte[] source) {
			final byte[] mid = doTrans(source);
			return mNext == null ? mid : mNext.trans(mid);
		}
	}
	
	public static class SecretChain extends TransChain {
		/**
		 * Built from the class's two constants; doTrans returns whatever mSectet.encrypt produces
		 * for the input bytes.
		 */
		AES mSectet = new AES(D_A_K, D_A_V);
		
		public SecretChain(final TransChain next) {
			super(next);
		}
		
		public SecretChain() {
		}

		@Override
		public byte[] doTrans(byte[] source) {
			return mSectet.encrypt(source);
		}
	}
	
	public static class ZipChain extends TransChain {
		/**
		 * doTrans hands the bytes to mZip.compress and returns its output unchanged.
		 */
		Zip mZip = new Zip();
		
		public ZipChain(final TransChain next) {
			super(next);
		}
		
		public ZipChain() {
		}

		@Override
		public byte[] doTrans(byte[] source) {
			return mZip.compress(source);
		}
		
	}
}
