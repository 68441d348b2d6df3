/*
 * Builds an uppercase MD5 hex signature over request parameters sorted by key and joined as
 * key=value with "&", with the secret appended last. verify rebuilds that same string and compares
 * it with the supplied signature.
 */
package com.selnolix.pay.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

public class Signature {

	/**
	 * 利用MD5进行签名
	 * 并且是将订单参数按照“paramName=paramValue”用“&”字符拼接成字符串，做为待签名字符串
	 */
	public static String sign(Map<String, String> oriPara, String signKey, Charset charset) {
		// TreeMap orders the keys, so the signature does not depend on the caller's map order.
		TreeMap<String, String> map = new TreeMap<>(oriPara);
		StringBuffer sb = new StringBuffer();
		for(Map.Entry<String, String> entry : map.entrySet()){
			String key = entry.getKey();
			String value = entry.getValue();
			// Null or empty values are left out: {b=2, a=1, c=""} with key K signs
			// "a=1&b=2&key=K".
			if( !isEmpty(value) ){
				sb.append( sb.length() == 0 ? "" : "&" ).append(key).append("=").append(value);
			}
		}
		// Appended even when no parameter was written, so an empty map signs "&key=K".
		sb.append("&key=").append(signKey);
		return DigestUtils.md5Hex(sb.toString().getBytes(charset)).toUpperCase();
	}

	public static boolean verify(Map<String, String> oriPara, String signKey, String clientSign, Charset charset){

        	TreeMap<String, String> map = new TreeMap<>(oriPara);

			StringBuffer sb = new StringBuffer();
        	for(Map.Entry<String, String> entry : map.entrySet()){
            	String key = entry.getKey();
            	String value = entry.getValue();
            	if( !isEmpty(value) ){
                	sb.append( sb.length() == 0 ? "" : "&" ).append(key).append("=").append(value);
            	}
        	}
			sb.append("&key=").append(signKey);

			String content = sb.toString();

        	String serverSign = DigestUtils.md5Hex(content.getBytes(charset)).toUpperCase();

        	// Compares the raw bytes, so a lowercase client signature never matches the uppercase
        	// server value.
        	if( MessageDigest.isEqual(clientSign.getBytes(charset), serverSign.getBytes(charset)) ){
            	return true;
        	}
        	else{
				// On a mismatch, prints the signed string and both signatures to stderr before
				// returning false.
				System.err.println("**Signature.verify false**   content->"+content + "    clientSign->" + clientSign + " serverSign->" + serverSign+"   charset->"+charset);
            	return false;
        	}
	}

    private static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }
}
