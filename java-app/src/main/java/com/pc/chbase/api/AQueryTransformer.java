/*
 * Turns raw response bytes into the requested type by decoding them with the given encoding and
 * parsing the text with a new Gson instance. On any exception it logs the error, URL and body,
 * then returns null instead of throwing.
 */
package com.pc.chbase.api;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.github.dalveto.utils.KtvLg;
import com.google.gson.Gson;

public class AQueryTransformer implements Transformer{

	private static final String TAG = "AQueryTransformer";

	@SuppressWarnings("unchecked")
	@Override
	public <T> T transform(String url, Class<T> type, String encoding,
			byte[] data, AjaxStatus status) {
		try {
			// An unknown encoding name throws here, and that is handled by the same catch.
			String string = new String(data, encoding);
			Gson gson=new Gson();
			T result = gson.fromJson(string, type);
			return result;
		} catch (Exception e) {
			// The bytes are decoded again only for the log; if that decode also fails, its stack
			// trace is printed instead.
			try {
				String string = new String(data, encoding);
				KtvLg.e("transform Exception: "+e.getMessage());
				KtvLg.e("transform Exception: "+url);
				KtvLg.e("transform Exception: "+string);
				KtvLg.e("========================================");
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return null;
	}

}
