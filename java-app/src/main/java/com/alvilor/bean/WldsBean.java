/*
 * Models a nested JSON reply: a top-level integer status and an adspaces object, whose open array
 * lists entries that each carry a materials array of records. Gson builds the whole tree in one
 * objectFromData call on the outer class, walking into each nested class by field type and
 * matching JSON keys to field names exactly. Every level repeats the same four static factories,
 * so any inner part can also be parsed on its own, either from raw text or from a string stored
 * under a key of an enclosing JSON object.
 */
package com.alvilor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WldsBean{
	/**
	 * This is null when the reply has no adspaces key, so a caller reaching through
	 * getAdspaces().getOpen() must check each level.
	 */
	private AdspacesDTO adspaces;
	/**
	 * Stays 0 when absent, since Gson leaves missing primitives at their default.
	 */
	private int status;

	/**
	 * Expects a JSON array of top-level replies; the TypeToken subclass keeps ArrayList<WldsBean>
	 * as the target type at run time, so the elements are built as WldsBean.
	 */
	public static List<WldsBean> arrayWldsBeanFromData(String str){
		Type listType = new TypeToken<ArrayList<WldsBean>>(){}.getType();
		return new Gson().fromJson(str, listType);
	}

	/**
	 * Each call creates a fresh Gson instance; malformed text throws Gson's JsonSyntaxException,
	 * which is not caught here.
	 */
	public static WldsBean objectFromData(String str){

		return new Gson().fromJson(str, WldsBean.class);
	}

	public AdspacesDTO getAdspaces(){
		return adspaces;
	}

	public int getStatus(){
		return status;
	}

	public void setAdspaces(AdspacesDTO adspaces){
		this.adspaces = adspaces;
	}

	public void setStatus(int status){
		this.status = status;
	}

	/**
	 * Reads str with org.json and passes the value under key, taken as a string, to Gson. For
	 * {"r":"{\"status\":1}"} and key r, the result has status 1 and null adspaces; a missing key
	 * or malformed str is printed and yields null.
	 */
	public static WldsBean objectFromData(String str, String key){
		try {
			JSONObject jsonObject = new JSONObject(str);

			return new Gson().fromJson(jsonObject.getString(key), WldsBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Does the same lookup for a JSON array text, but returns a new empty list on JSONException,
	 * so an empty result may mean no entries or a failed lookup.
	 */
	public static List<WldsBean> arrayWldsBeanFromData(String str, String key){
		try {
			JSONObject jsonObject = new JSONObject(str);

			Type listType = new TypeToken<ArrayList<WldsBean>>(){}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList();
	}


	/**
	 * Declared static so Gson can create it without an enclosing WldsBean instance.
	 */
	public static class AdspacesDTO {
		/**
		 * This is null, not empty, when the open key is missing.
		 */
		private List<OpenDTO> open;

		public static List<AdspacesDTO> arrayAdspacesDTOFromData(String str) {
			Type listType = new TypeToken<ArrayList<AdspacesDTO>>() {
			}.getType();
			return new Gson().fromJson(str, listType);
		}

		public static AdspacesDTO objectFromData(String str) {

			return new Gson().fromJson(str, AdspacesDTO.class);
		}

		public List<OpenDTO> getOpen() {
			return open;
		}

		public void setOpen(List<OpenDTO> open) {
			this.open = open;
		}

		public static AdspacesDTO objectFromData(String str, String key) {
			try {
				JSONObject jsonObject = new JSONObject(str);

				return new Gson().fromJson(jsonObject.getString(key), AdspacesDTO.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		public static List<AdspacesDTO> arrayAdspacesDTOFromData(String str, String key) {
			try {
				JSONObject jsonObject = new JSONObject(str);

				Type listType = new TypeToken<ArrayList<AdspacesDTO>>() {
				}.getType();

				return new Gson().fromJson(jsonObject.getString(key), listType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new ArrayList();
		}


		/**
		 * One element of the open array; Gson parses its materials list recursively into
		 * MaterialsDTO objects.
		 */
		public static class OpenDTO {
			private String aid;
			private String ext;
			private List<MaterialsDTO> materials;
			/**
			 * A missing mid stays 0.
			 */
			private int mid;
			private String pos;

			public static List<OpenDTO> arrayOpenDTOFromData(String str) {
				Type listType = new TypeToken<ArrayList<OpenDTO>>() {
				}.getType();
				return new Gson().fromJson(str, listType);
			}

			public static OpenDTO objectFromData(String str) {

				return new Gson().fromJson(str, OpenDTO.class);
			}

			public String getAid() {
				return aid;
			}

			public String getExt() {
				return ext;
			}

			public List<MaterialsDTO> getMaterials() {
				return materials;
			}

			public int getMid() {
				return mid;
			}

			public String getPos() {
				return pos;
			}

			public void setAid(String aid) {
				this.aid = aid;
			}

			public void setExt(String ext) {
				this.ext = ext;
			}

			public void setMaterials(List<MaterialsDTO> materials) {
				this.materials = materials;
			}

			public void setMid(int mid) {
				this.mid = mid;
			}

			public void setPos(String pos) {
				this.pos = pos;
			}

			public static OpenDTO objectFromData(String str, String key) {
				try {
					JSONObject jsonObject = new JSONObject(str);

					return new Gson().fromJson(jsonObject.getString(key), OpenDTO.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			/**
			 * For {"o":"[{\"mid\":3},{\"mid\":4}]"} and key o, this returns two entries with mid 3
			 * and 4 and null materials; on JSONException it returns an empty list.
			 */
			public static List<OpenDTO> arrayOpenDTOFromData(String str, String key) {
				try {
					JSONObject jsonObject = new JSONObject(str);

					Type listType = new TypeToken<ArrayList<OpenDTO>>() {
					}.getType();

					return new Gson().fromJson(jsonObject.getString(key), listType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return new ArrayList();
			}


			/**
			 * The leaf record of the tree: text fields plus two int fields, file_size and
			 * play_time.
			 */
			public static class MaterialsDTO {
				private String event_content;
				private String event_tip;
				private String event_type;
				private String file_inject;
				private String file_md5;
				private String file_name;
				private String file_path;
				/**
				 * Stored as int, so a JSON number outside the int range, or a fractional one,
				 * makes Gson throw JsonSyntaxException rather than truncate it.
				 */
				private int file_size;
				private String file_source;
				private String id;
				private String name;
				/**
				 * Zero when absent, the same as an explicit 0 in the JSON.
				 */
				private int play_time;
				private String type;

				public static List<MaterialsDTO> arrayMaterialsDTOFromData(String str) {
					Type listType = new TypeToken<ArrayList<MaterialsDTO>>() {
					}.getType();
					return new Gson().fromJson(str, listType);
				}

				public static MaterialsDTO objectFromData(String str) {

					return new Gson().fromJson(str, MaterialsDTO.class);
				}

				public String getEvent_content() {
					return event_content;
				}

				public String getEvent_tip() {
					return event_tip;
				}

				public String getEvent_type() {
					return event_type;
				}

				public String getFile_inject() {
					return file_inject;
				}

				public String getFile_md5() {
					return file_md5;
				}

				public String getFile_name() {
					return file_name;
				}

				public String getFile_path() {
					return file_path;
				}

				public int getFile_size() {
					return file_size;
				}

				public String getFile_source() {
					return file_source;
				}

				public String getId() {
					return id;
				}

				public String getName() {
					return name;
				}

				public int getPlay_time() {
					return play_time;
				}

				public String getType() {
					return type;
				}

				public void setEvent_content(String event_content) {
					this.event_content = event_content;
				}

				public void setEvent_tip(String event_tip) {
					this.event_tip = event_tip;
				}

				public void setEvent_type(String event_type) {
					this.event_type = event_type;
				}

				public void setFile_inject(String file_inject) {
					this.file_inject = file_inject;
				}

				public void setFile_md5(String file_md5) {
					this.file_md5 = file_md5;
				}

				public void setFile_name(String file_name) {
					this.file_name = file_name;
				}

				public void setFile_path(String file_path) {
					this.file_path = file_path;
				}

				public void setFile_size(int file_size) {
					this.file_size = file_size;
				}

				public void setFile_source(String file_source) {
					this.file_source = file_source;
				}

				public void setId(String id) {
					this.id = id;
				}

				public void setName(String name) {
					this.name = name;
				}

				public void setPlay_time(int play_time) {
					this.play_time = play_time;
				}

				public void setType(String type) {
					this.type = type;
				}

				/**
				 * A JSONException yields null here, while the list form below yields an empty
				 * list, so the two keyed factories signal failure differently.
				 */
				public static MaterialsDTO objectFromData(String str, String key) {
					try {
						JSONObject jsonObject = new JSONObject(str);

						return new Gson().fromJson(jsonObject.getString(key), MaterialsDTO.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return null;
				}

				public static List<MaterialsDTO> arrayMaterialsDTOFromData(String str, String key) {
					try {
						JSONObject jsonObject = new JSONObject(str);

						Type listType = new TypeToken<ArrayList<MaterialsDTO>>() {
						}.getType();

						return new Gson().fromJson(jsonObject.getString(key), listType);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return new ArrayList();
				}
			}
		}
	}
}
