/*
 * Holds one record of mostly string fields and three int flags, and builds records from JSON text
 * with Gson. Gson matches JSON keys to field names exactly, so renaming a field stops it receiving
 * its value. The plain factories parse the whole text; the keyed ones first read the value under a
 * key with org.json and then parse that string.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SonglistDTO{
	private String album;
	private String code;
	/**
	 * Gson leaves these int fields at 0 when their keys are absent, so 0 cannot be told apart from
	 * missing data.
	 */
	private int is_favorite;
	private int is_pay;
	private int is_pending;
	private String ishost;
	private String name;
	private String realalbum;
	private String secondcode;
	private String singer;
	private String songimg;
	private String songsdesc;
	private String version;
	private String ynfilename;

	/**
	 * The TypeToken keeps ArrayList<SonglistDTO> as the target type at run time, so the elements
	 * become SonglistDTO; null or empty input gives null.
	 */
	public static List<SonglistDTO> arraySonglistDTOFromData(String str){
		Type listType = new TypeToken<ArrayList<SonglistDTO>>(){}.getType();
		return new Gson().fromJson(str, listType);
	}

	/**
	 * Gson parse errors surface as JsonSyntaxException and are not caught here.
	 */
	public static SonglistDTO objectFromData(String str){

		return new Gson().fromJson(str, SonglistDTO.class);
	}

	public String getAlbum(){
		return album;
	}

	public String getCode(){
		return code;
	}

	public int getIs_favorite(){
		return is_favorite;
	}

	public int getIs_pay(){
		return is_pay;
	}

	public int getIs_pending(){
		return is_pending;
	}

	public String getIshost(){
		return ishost;
	}

	public String getName(){
		return name;
	}

	public String getRealalbum(){
		return realalbum;
	}

	public String getSecondcode(){
		return secondcode;
	}

	public String getSinger(){
		return singer;
	}

	public String getSongimg(){
		return songimg;
	}

	public String getSongsdesc(){
		return songsdesc;
	}

	public String getVersion(){
		return version;
	}

	public String getYnfilename(){
		return ynfilename;
	}

	public void setAlbum(String album){
		this.album = album;
	}

	public void setCode(String code){
		this.code = code;
	}

	public void setIs_favorite(int is_favorite){
		this.is_favorite = is_favorite;
	}

	public void setIs_pay(int is_pay){
		this.is_pay = is_pay;
	}

	public void setIs_pending(int is_pending){
		this.is_pending = is_pending;
	}

	public void setIshost(String ishost){
		this.ishost = ishost;
	}

	public void setName(String name){
		this.name = name;
	}

	public void setRealalbum(String realalbum){
		this.realalbum = realalbum;
	}

	public void setSecondcode(String secondcode){
		this.secondcode = secondcode;
	}

	public void setSinger(String singer){
		this.singer = singer;
	}

	public void setSongimg(String songimg){
		this.songimg = songimg;
	}

	public void setSongsdesc(String songsdesc){
		this.songsdesc = songsdesc;
	}

	public void setVersion(String version){
		this.version = version;
	}

	public void setYnfilename(String ynfilename){
		this.ynfilename = ynfilename;
	}

	/**
	 * Malformed outer text or a missing key raises JSONException, which is printed; the method
	 * then returns null.
	 */
	public static SonglistDTO objectFromData(String str, String key){
		try {
			JSONObject jsonObject = new JSONObject(str);

			return new Gson().fromJson(jsonObject.getString(key), SonglistDTO.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * For {"list":"[{\"name\":\"a\"}]"} and key list, this returns one entry named a. On
	 * JSONException it returns a new empty list, not null.
	 */
	public static List<SonglistDTO> arraySonglistDTOFromData(String str, String key){
		try {
			JSONObject jsonObject = new JSONObject(str);

			Type listType = new TypeToken<ArrayList<SonglistDTO>>(){}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList();
	}
}
