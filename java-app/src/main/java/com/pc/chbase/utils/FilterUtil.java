/*
 * Builds the query parameters for a song or singer search as a flat HashMap of indexed keys,
 * filter[i].matchType, filter[i].matchName and filter[i].matchValue, where i starts at 0. The mode
 * argument selects the field for the typed code: "strokes" matches the "strokes" field, and any
 * other mode matches "pinyin_code". A singer or album name is percent-encoded by gb2312ToUtf8
 * before it is stored. Outside strokes mode, the code may first pass through pinyinTw, depending
 * on the default locale's country and the channel from MyUtil. getEncoding is a separate helper
 * that probes which charset round-trips a string.
 */
package com.pc.chbase.utils;

import android.text.TextUtils;

import com.utils.MyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FilterUtil {
	/**
	 * Each constant stores its integer code in value, set through the private constructor, from 1
	 * for AREA_CN through 7 for AREA_OHTER in declaration order.
	 */
	public static enum AREA_TYPE {
		AREA_CN(1), AREA_HK(2), AREA_TW(3), AREA_EU(4),AREA_JP(5), AREA_KR(6), AREA_OHTER(7);

		private int value;

		private AREA_TYPE(int _v){
			value = _v;
		}
		
	}
	
	/**
	 * Each constant stores its integer code in value, from 1 for TYPE_MAN through 4 for TYPE_TEAM
	 * in declaration order.
	 */
	public static enum SINGER_TYPE {
		TYPE_MAN(1), TYPE_WOMAN(2), TYPE_PARTER(3), TYPE_TEAM(4);

		private int value;

		private SINGER_TYPE(int _v){
			value = _v;
		}
		
	}
	/**
	 * Percent-encodes _src in application/x-www-form-urlencoded form using UTF-8 bytes, so a space
	 * becomes '+' and each non-ASCII character becomes the %XX escapes of its UTF-8 bytes; the
	 * text's charset is not converted.
	 */
	public static String gb2312ToUtf8(String _src) {
		// If UTF-8 were rejected, the method would return this empty string instead of throwing.
		String _s = "";
		try {
			_s = URLEncoder.encode(_src,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return _s;
	}
	
	// Returns the first charset that round-trips the string unchanged, or "" if none does.
	public static String getEncoding(String _src) {
		// The order of checks decides the answer: plain ASCII text survives every charset listed,
		// so it always reports "GB2312". A character a charset cannot encode comes out of getBytes
		// as a replacement byte, so the decoded string differs and the next charset is tried. A
		// null _src makes each equals call throw, each catch swallows it, and the method returns
		// "".
		try {
			if(_src.equals(new String(_src.getBytes("GB2312"), "GB2312"))){
				return "GB2312";
			}
		} catch (Exception e) {
		}
		try {
			if(_src.equals(new String(_src.getBytes("ISO-8859-1"), "ISO-8859-1"))){
				return "ISO-8859-1";
			}
		} catch (Exception e) {
		}
		try {
			// UTF-8 can encode any well-formed string, so the GBK check below is reached only for
			// strings that all three earlier checks reject, such as ones holding unpaired
			// surrogates.
			if(_src.equals(new String(_src.getBytes("UTF-8"), "UTF-8"))){
				return "UTF-8";
			}
		} catch (Exception e) {
		}
		try {
			if(_src.equals(new String(_src.getBytes("GBK"), "GBK"))){
				return "GBK";
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	/**
	 * mode must be non-null, since equals is called on it. A non-empty _singerName takes
	 * precedence over filtype in both modes. Otherwise filtype 1 to 9 adds area_type and type
	 * conditions, and filtype 0 or any other value adds none. The optional code condition always
	 * goes at the next free index, so the indexes stay contiguous before the overrides near the
	 * end.
	 */
	public static Map<String,String> getFilterAsSongerFilter(String _singerName,String name_pinyin,String nameRows,String name,String mode,int filtype){
		
		Map<String,String> _map = new HashMap<String,String>();
		if(mode.equals("strokes")){
			
			// In strokes mode a singer search returns at once, and nameRows and name are never
			// consulted in this mode at all.
			if(!TextUtils.isEmpty(_singerName)){
				_map.put("filter[0].matchType", "right_like");
				_map.put("filter[0].matchName", "singer");
				_map.put("filter[0].matchValue", gb2312ToUtf8(_singerName));
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[1].matchType", "right_like");
					_map.put("filter[1].matchName", "strokes");
					_map.put("filter[1].matchValue", name_pinyin);
				}
				return _map;
			}
			
			// Filtype 1 to 3 pair area_type = 1 with type 1, 2 or 4. Filtype 4 to 6 use area_type
			// in "2,3" with the same three types. Filtype 7, 8 and 9 set only area_type in "4",
			// "5,6" and "7". For example, filtype 5 with name_pinyin "ZJL" gives filter[0]
			// area_type in 2,3, filter[1] type = 2 and filter[2] strokes right_like ZJL.
			if(filtype==0){
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[0].matchType", "right_like");
					_map.put("filter[0].matchName", "strokes");
					_map.put("filter[0].matchValue", name_pinyin);
				}
			}else if(filtype==1){
				_map.put("filter[0].matchType", "=");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "1");
				
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "1");
				
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "strokes");
					_map.put("filter[2].matchValue", name_pinyin);
				}
				
			}else if(filtype==2){
				_map.put("filter[0].matchType", "=");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "1");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "2");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "strokes");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==3){
				_map.put("filter[0].matchType", "=");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "1");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "4");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "strokes");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==4){
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "2,3");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "1");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "strokes");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==5){
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "2,3");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "2");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "strokes");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==6){
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "2,3");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "4");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "strokes");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==7){
			
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "4");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[1].matchType", "right_like");
					_map.put("filter[1].matchName", "strokes");
					_map.put("filter[1].matchValue", name_pinyin);
				}
			}else if(filtype==8){
				
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "5,6");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[1].matchType", "right_like");
					_map.put("filter[1].matchName", "strokes");
					_map.put("filter[1].matchValue", name_pinyin);
				}
			}else if(filtype==9){
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "7");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[1].matchType", "right_like");
					_map.put("filter[1].matchName", "strokes");
					_map.put("filter[1].matchValue", name_pinyin);
				}
			}
		}else{
			// Because && binds tighter than ||, conversion happens when the country is TW and the
			// channel is taiwan, Goldenmelody or czsj, or whenever the channel is estar, whatever
			// the locale.
			if(Locale.getDefault().getCountry().equals("TW")&&
					(MyUtil.getChannel().equals("taiwan")||MyUtil.getChannel().equals("Goldenmelody")
							||MyUtil.getChannel().equals("czsj"))
					||MyUtil.getChannel().equals("estar")){
				name_pinyin = pinyinTw(name_pinyin);
			}
			// Unlike strokes mode, the singer is matched with "like" rather than "right_like".
			// There is no early return here, so the nameRows and name blocks below still apply to
			// singer searches.
			if(!TextUtils.isEmpty(_singerName)){
				_map.put("filter[0].matchType", "like");
				_map.put("filter[0].matchName", "singer");
				_map.put("filter[0].matchValue", gb2312ToUtf8(_singerName));
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[1].matchType", "right_like");
					_map.put("filter[1].matchName", "pinyin_code");
					_map.put("filter[1].matchValue", name_pinyin);
				}
			}else if(filtype==0){
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[0].matchType", "right_like");
					_map.put("filter[0].matchName", "pinyin_code");
					_map.put("filter[0].matchValue", name_pinyin);
				}
			}else if(filtype==1){
				_map.put("filter[0].matchType", "=");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "1");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "1");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "pinyin_code");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==2){
				_map.put("filter[0].matchType", "=");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "1");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "2");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "pinyin_code");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==3){
				_map.put("filter[0].matchType", "=");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "1");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "4");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "pinyin_code");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==4){
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "2,3");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "1");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "pinyin_code");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==5){
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "2,3");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "2");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "pinyin_code");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==6){
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "2,3");
				
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "type");
				_map.put("filter[1].matchValue", "4");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[2].matchType", "right_like");
					_map.put("filter[2].matchName", "pinyin_code");
					_map.put("filter[2].matchValue", name_pinyin);
				}
			}else if(filtype==7){
			
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "4");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[1].matchType", "right_like");
					_map.put("filter[1].matchName", "pinyin_code");
					_map.put("filter[1].matchValue", name_pinyin);
				}
			}else if(filtype==8){
				
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "5,6");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[1].matchType", "right_like");
					_map.put("filter[1].matchName", "pinyin_code");
					_map.put("filter[1].matchValue", name_pinyin);
				}
			}else if(filtype==9){
				_map.put("filter[0].matchType", "in");
				_map.put("filter[0].matchName", "area_type");
				_map.put("filter[0].matchValue", "7");
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[1].matchType", "right_like");
					_map.put("filter[1].matchName", "pinyin_code");
					_map.put("filter[1].matchValue", name_pinyin);
				}
			}
		
			// A non-empty nameRows overwrites whatever index 1 held. For example, filtype 1 with
			// nameRows "3" replaces type = 1 with name_length = 3, and area_type at index 0 and
			// the pinyin_code condition at index 2 stay. With filtype 0 and no pinyin or name, the
			// map holds filter[1] and no filter[0].
			if(!TextUtils.isEmpty(nameRows)){
				_map.put("filter[1].matchType", "=");
				_map.put("filter[1].matchName", "name_length");
				_map.put("filter[1].matchValue", nameRows);
			}
			// A non-empty name likewise replaces index 0, such as the singer or area_type
			// condition, with a right_like match on the name field. It is applied last, so it wins
			// over every earlier entry at that index.
			if(!TextUtils.isEmpty(name)){
				_map.put("filter[0].matchType", "right_like");
				_map.put("filter[0].matchName", "name");
				_map.put("filter[0].matchValue", name);
			}
		}
		
		// The map can be empty, for example in strokes mode with no singer, filtype 0 and an empty
		// name_pinyin.
		return _map;
	}
	
	/**
	 * Follows the same two-mode scheme as getFilterAsSongerFilter, but the album is matched
	 * exactly with "=" on its encoded value and then takes index 0, pushing the optional code
	 * condition to index 1. There is no filtype, so no area or type conditions are ever added.
	 * mode must be non-null.
	 */
	public static Map<String,String> getFilterAsSongerFilter_zongyi(String album,String name_pinyin,String nameRows,String name,String mode){
		Map<String,String> _map = new HashMap<String,String>();
		if(mode.equals("strokes")){
			if(!TextUtils.isEmpty(album)){
				_map.put("filter[0].matchType", "=");
				_map.put("filter[0].matchName", "album");
				_map.put("filter[0].matchValue", gb2312ToUtf8(album));
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[1].matchType", "right_like");
					_map.put("filter[1].matchName", "strokes");
					_map.put("filter[1].matchValue", name_pinyin);
				}
			}else{
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[0].matchType", "right_like");
					_map.put("filter[0].matchName", "strokes");
					_map.put("filter[0].matchValue", name_pinyin);
				}
			}
		}else{
			// Same locale and channel test as in getFilterAsSongerFilter: TW with one of three
			// channels, or the estar channel on any locale.
			if(Locale.getDefault().getCountry().equals("TW")&&
					(MyUtil.getChannel().equals("taiwan")||MyUtil.getChannel().equals("Goldenmelody")
							||MyUtil.getChannel().equals("czsj"))
					||MyUtil.getChannel().equals("estar")){
				name_pinyin = pinyinTw(name_pinyin);
			}
			if(!TextUtils.isEmpty(album)){
				_map.put("filter[0].matchType", "=");
				_map.put("filter[0].matchName", "album");
				_map.put("filter[0].matchValue", gb2312ToUtf8(album));
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[1].matchType", "right_like");
					_map.put("filter[1].matchName", "pinyin_code");
					_map.put("filter[1].matchValue", name_pinyin);
				}
			}else{
				if(!TextUtils.isEmpty(name_pinyin)){
					_map.put("filter[0].matchType", "right_like");
					_map.put("filter[0].matchName", "pinyin_code");
					_map.put("filter[0].matchValue", name_pinyin);
				}
			}
		}
		return _map;
	}
	/**
	 * Replaces each listed Bopomofo symbol, and 厶, with one uppercase Latin letter, so several
	 * symbols share a letter, such as ㄚ, ㄞ, ㄢ, ㄤ and ㄠ all becoming A. Characters not listed pass
	 * through unchanged. For example, "ㄓㄐㄌ" becomes "ZJL". Each replace scans the whole string,
	 * and the output letters are never symbols, so the order of the calls does not change the
	 * result.
	 */
	public static String pinyinTw(String pinyinCode){
		if(!TextUtils.isEmpty(pinyinCode)){
			return pinyinCode.replace("ㄚ", "A").replace("ㄞ", "A").replace("ㄢ", "A").replace("ㄤ", "A")
					.replace("ㄅ", "B")
					.replace("ㄔ", "C").replace("ㄘ", "C")
					.replace("ㄉ", "D")
					.replace("ㄜ", "E").replace("ㄟ", "E").replace("ㄣ", "E").replace("ㄥ", "E").replace("ㄦ", "E")
					.replace("ㄈ", "F")
					.replace("ㄍ", "G")
					.replace("ㄏ", "H")
					.replace("ㄐ", "J")
					.replace("ㄎ", "K")
					.replace("ㄌ", "L")
					.replace("ㄇ", "M")
					.replace("ㄋ", "N")
					.replace("ㄛ", "O").replace("ㄡ", "O")
					.replace("ㄆ", "P")
					.replace("ㄑ", "Q")
					.replace("ㄖ", "R")
					.replace("ㄙ", "S").replace("ㄕ", "S")
					.replace("ㄊ", "T")
					.replace("ㄨ", "W")
					.replace("ㄒ", "X")
					.replace("ㄧ", "Y").replace("ㄩ", "Y")
					.replace("ㄓ", "Z").replace("ㄗ", "Z")
					.replace("厶", "S")
					.replace("ㄝ", "E")
					.replace("ㄠ", "A")
					; 
		}else {
			// Null and empty input both come back as null. Callers test the result with
			// TextUtils.isEmpty, which treats null as empty, so no code condition is added for
			// either.
			return null;
		}
		
	}
}
