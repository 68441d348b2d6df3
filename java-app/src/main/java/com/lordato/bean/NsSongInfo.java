package com.lordato.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensaTra.model.SongInfo;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable song record with public fields, getters and setters for most of them, and int flags
 * read as booleans. Its static helpers use Gson to build SongInfo objects, not NsSongInfo. They
 * parse either str itself or, in the flag overloads, the string value of the member named flag
 * inside a JSON object.
 */
public class NsSongInfo implements Serializable {
	public boolean aBoolean;// 是否正在下载
	public String code;
	public String name;
	public String album;
	public String realalbum;
	public String singer;
	public String songimg;
	public String version;
	public String defaulttype;
	public String songsdesc;
	public String secondcode;
	public long writeTime;
	public int vedio_type;
	/**
	 * The int flags below count as true only when exactly 1, so a value such as 2 makes isPay,
	 * isFav or isPending false.
	 */
	public int is_pay = 0;
	public int ishost;
	public int is_favorite;
	public int is_pending;// 标记是否上线 1表示上线 0表示未上线（制作中或待审核）
	// 播放链接用这个
	public String palyUrl;
	/**
	 * playUrl2 and palyUrl2 are separate fields, and the accessors below read and write only
	 * palyUrl2.
	 */
	public String playUrl2;
	public String palyUrl2;
	/**
	 * Private, unlike the other fields, so it is reached only through getYnfilename and
	 * setYnfilename.
	 */
	private String ynfilename;// 本地什么什么变音文件的名字如果没则为null
	public String data;

	/**
	 * The anonymous TypeToken subclass keeps the ArrayList<SongInfo> type argument that erasure
	 * would drop, so Gson builds SongInfo elements instead of generic maps.
	 */
	public static List<SongInfo> arraySongInfoFromData(String str) {
		// from the JSON string to create a list of SongInfo objects using
		// Gson
		Type listType = new TypeToken<ArrayList<SongInfo>>() {
		}.getType();
		return new Gson().fromJson(str, listType);
	}

	/**
	 * Only JSONException is caught, raised by bad outer JSON or a missing flag key, and it gives
	 * an empty list. Gson errors from the inner text still propagate to the caller.
	 */
	public static List<SongInfo> arraySongInfoFromData(String str,
			String flag) {
		List<SongInfo> rtnList;
		try {
			JSONObject jsonObject = new JSONObject(str);

			Type listType = new TypeToken<ArrayList<SongInfo>>() {
			}.getType();
			rtnList = new Gson().fromJson(jsonObject.getString(flag), listType);

		} catch (JSONException e) {
			rtnList = new ArrayList<>();
			e.printStackTrace();
		}
		return rtnList;
	}

	public static SongInfo objectFromData(String str) {
		return new Gson().fromJson(str, SongInfo.class);
	}

	/**
	 * Same two-step parse for a single object, but a JSONException yields null instead of an empty
	 * value.
	 */
	public static SongInfo objectFromData(String str, String flag) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			return new Gson().fromJson(jsonObject.getString(flag),
					SongInfo.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}

	public String getAlbum() {
		return album;
	}

	public String getCode() {
		return code;
	}

	public String getDefaulttype() {
		return defaulttype;
	}

	public int getIs_favorite() {
		return is_favorite;
	}

	public int getIs_pay() {
		return is_pay;
	}

	public int getIs_pending() {
		return is_pending;
	}

	public int getIshost() {
		return ishost;
	}

	public String getName() {
		return name;
	}

	public String getPalyUrl() {
		return palyUrl;
	}

	public String getPalyUrl2() {
		return palyUrl2;
	}

	public String getRealalbum() {
		return realalbum;
	}

	public String getSecondcode() {
		return secondcode;
	}

	public String getSinger() {
		return singer;
	}

	public String getSongimg() {
		return songimg;
	}

	public String getSongsdesc() {
		return songsdesc;
	}

	public int getVedio_type() {
		return vedio_type;
	}

	public String getVersion() {
		return version;
	}

	public String getYnfilename() {
		return ynfilename;
	}

	public boolean isaBoolean() {
		return aBoolean;
	}

	public boolean isFav() {
		return is_favorite == 1 ? true : false;

	}

	public boolean isPay() {
		return is_pay == 1 ? true : false;
	}

	public boolean isPending() {
		return is_pending == 1 ? true : false;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDefaulttype(String defaulttype) {
		this.defaulttype = defaulttype;
	}

	/**
	 * Reads rather than writes: it returns isFav() and changes nothing.
	 */
	public boolean setIsFave() {
		return isFav();
	}

	public void setIsFave(boolean flag) {
		// true stores 1 and false stores 0, the values isFav tests for.
		is_favorite = flag ? 1 : 0;
	}

	public void setIs_favorite(int is_favorite) {
		this.is_favorite = is_favorite;
	}

	public void setIs_pay(int is_pay) {
		this.is_pay = is_pay;
	}

	public void setIs_pending(int is_pending) {
		this.is_pending = is_pending;
	}

	public void setIshost(int ishost) {
		this.ishost = ishost;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPalyUrl(String palyUrl) {
		this.palyUrl = palyUrl;
	}

	public void setPalyUrl2(String palyUrl2) {
		this.palyUrl2 = palyUrl2;
	}

	public void setRealalbum(String realalbum) {
		this.realalbum = realalbum;
	}

	public void setSecondcode(String secondcode) {
		this.secondcode = secondcode;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setSongimg(String songimg) {
		this.songimg = songimg;
	}

	public void setSongsdesc(String songsdesc) {
		this.songsdesc = songsdesc;
	}

	public void setVedio_type(int vedio_type) {
		this.vedio_type = vedio_type;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setYnfilename(String ynfilename) {
		this.ynfilename = ynfilename;
	}

	public void setaBoolean(boolean aBoolean) {
		this.aBoolean = aBoolean;
	}
}
