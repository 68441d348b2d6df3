/*
 * Entry points for MD5 parameter signing that fix the charset to UTF-8 and delegate to Signature.
 */
package com.selnolix.pay.util;

import java.nio.charset.Charset;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public class PaySignatureUtil {

    public static String generateF2FPrepayOrderSign(Map<String, String> map, String channelAuthkey){
        // The F2F prepay variant signs with the uppercase MD5 hex of the channel auth key rather
        // than the raw key, so the verifying side must derive it the same way.
        String md5hex = DigestUtils.md5Hex(channelAuthkey).toUpperCase();
        return Signature.sign(map, md5hex, Charset.forName("UTF-8"));
    }

    public static String commonGenerateSign(Map<String, String> map, String signkey){
        return Signature.sign(map, signkey, Charset.forName("UTF-8"));
    }

    public static boolean commonValidSign(Map<String,String> reqBizeParam, String signkey, String sign){

        return Signature.verify(reqBizeParam, signkey, sign,Charset.forName("UTF-8") );
    }



}
