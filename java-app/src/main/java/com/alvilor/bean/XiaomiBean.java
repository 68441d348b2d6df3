/*
 * Maps a JSON reply made of an integer status, a message string and a data object holding one
 * string, shortKey. Gson fills both classes in one pass by matching keys to field names. The
 * nested DataDTO is static so Gson can instantiate it without an outer instance. Each class offers
 * plain factories for whole-text parsing and keyed ones that first pull a string value out of a
 * JSON object with org.json.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiBean{
	/**
	 * This is null when the data key is absent or JSON null, so getData() needs a check before
	 * getShortKey().
	 */
	private DataDTO data;
	private String msg;
	private int status;

	public static List<XiaomiBean> arrayXiaomiBeanFromData(String str){
		Type listType = new TypeToken<ArrayList<XiaomiBean>>(){}.getType();
		return new Gson().fromJson(str, listType);
	}

	public static XiaomiBean objectFromData(String str){

		return new Gson().fromJson(str, XiaomiBean.class);
	}

	public DataDTO getData(){
		return data;
	}

	public String getMsg(){
		return msg;
	}

	public int getStatus(){
		return status;
	}

	public void setData(DataDTO data){
		this.data = data;
	}

	public void setMsg(String msg){
		this.msg = msg;
	}

	public void setStatus(int status){
		this.status = status;
	}


	/**
	 * For {"r":"{\"status\":1,\"msg\":\"ok\"}"} and key r, the result has status 1, msg ok and
	 * null data. A missing key is printed and gives null.
	 */
	public static XiaomiBean objectFromData(String str, String key){
		try {
			JSONObject jsonObject = new JSONObject(str);

			return new Gson().fromJson(jsonObject.getString(key), XiaomiBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<XiaomiBean> arrayXiaomiBeanFromData(String str, String key){
		try {
			JSONObject jsonObject = new JSONObject(str);

			Type listType = new TypeToken<ArrayList<XiaomiBean>>(){}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList();
	}


	public static class DataDTO {
		private String shortKey;

		public static List<DataDTO> arrayDataDTOFromData(String str) {
			Type listType = new TypeToken<ArrayList<DataDTO>>() {
			}.getType();
			return new Gson().fromJson(str, listType);
		}

		public static DataDTO objectFromData(String str) {

			return new Gson().fromJson(str, DataDTO.class);
		}

		public String getShortKey() {
			return shortKey;
		}

		public void setShortKey(String shortKey) {
			this.shortKey = shortKey;
		}

		public static DataDTO objectFromData(String str, String key) {
			try {
				JSONObject jsonObject = new JSONObject(str);

				return new Gson().fromJson(jsonObject.getString(key), DataDTO.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Returns a new empty list on JSONException, unlike the null returned by the keyed
		 * objectFromData.
		 */
		public static List<DataDTO> arrayDataDTOFromData(String str, String key) {
			try {
				JSONObject jsonObject = new JSONObject(str);

				Type listType = new TypeToken<ArrayList<DataDTO>>() {
				}.getType();

				return new Gson().fromJson(jsonObject.getString(key), listType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new ArrayList();
		}
	}

}
