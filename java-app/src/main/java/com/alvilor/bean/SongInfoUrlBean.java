/*
 * Holds the string fields of one JSON object and builds instances from JSON text with Gson, which
 * fills the private fields by matching each JSON key to a field name exactly. The one-argument
 * factories parse the whole text as an object or an array. The two-argument factories first open
 * the text with org.json, take the value stored under a key as a string, and hand that string to
 * Gson.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SongInfoUrlBean{
	private String data;
	private String defaulttype;
	private String msg;
	private String playUrl2;
	private String secondcode;
	private String status_code;

	/**
	 * The anonymous TypeToken subclass keeps ArrayList<SongInfoUrlBean> as the target type at run
	 * time, so Gson builds SongInfoUrlBean elements rather than generic maps.
	 */
	public static List<SongInfoUrlBean> arraySongInfoUrlBeanFromData(String str){
		Type listType = new TypeToken<ArrayList<SongInfoUrlBean>>(){}.getType();
		return new Gson().fromJson(str, listType);
	}

	public static SongInfoUrlBean objectFromData(String str){

		return new Gson().fromJson(str, SongInfoUrlBean.class);
	}

	public String getData(){
		return data;
	}

	public String getDefaulttype(){
		return defaulttype;
	}

	public String getMsg(){
		return msg;
	}

	public String getPlayUrl2(){
		return playUrl2;
	}

	public String getSecondcode(){
		return secondcode;
	}

	public String getStatus_code(){
		return status_code;
	}

	public void setData(String data){
		this.data = data;
	}

	public void setDefaulttype(String defaulttype){
		this.defaulttype = defaulttype;
	}

	public void setMsg(String msg){
		this.msg = msg;
	}

	public void setPlayUrl2(String playUrl2){
		this.playUrl2 = playUrl2;
	}

	public void setSecondcode(String secondcode){
		this.secondcode = secondcode;
	}

	public void setStatus_code(String status_code){
		this.status_code = status_code;
	}

	/**
	 * For the text {"r":"{\"msg\":\"ok\"}"} and key r, getString yields {"msg":"ok"} and the
	 * result has msg "ok". Malformed text or a missing key raises JSONException, which is printed
	 * and turned into null.
	 */
	public static SongInfoUrlBean objectFromData(String str, String key){
		try {
			JSONObject jsonObject = new JSONObject(str);

			return new Gson().fromJson(jsonObject.getString(key), SongInfoUrlBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Does the same lookup as the keyed objectFromData, but a JSONException yields a new empty
	 * list instead of null. Gson parse errors are not JSONException and still propagate.
	 */
	public static List<SongInfoUrlBean> arraySongInfoUrlBeanFromData(String str, String key){
		try {
			JSONObject jsonObject = new JSONObject(str);

			Type listType = new TypeToken<ArrayList<SongInfoUrlBean>>(){}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList();
	}
}
