/*
 * Maps JSON text to a product record holding a code, a name, two integer prices, two QR code
 * strings and an image list. Gson fills the private fields by matching their names to JSON keys,
 * so renaming a field stops that key from being read. The overloads that take a key first parse
 * the outer text with org.json. They then read the value under that key as a string and pass that
 * string to Gson.
 */
package lptv.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MallDetailsBean {

        /**
         * JSON keys missing from the input leave these fields at their defaults: null for the
         * strings and the list, and 0 for the two prices.
         */
        private String code;
        private String name;
        private int originalprice;
        private int price;
        private String qrcode;
        private String usersQrcode;
        private List<String> images;


    /**
     * Parses the whole string as one object; malformed JSON raises Gson's unchecked exception,
     * which this method does not catch.
     */
    public static MallDetailsBean objectFromData(String str) {

        return new Gson().fromJson(str, MallDetailsBean.class);
    }

    /**
     * Returns null when the outer text is not a JSON object or the key is missing, because
     * getString throws JSONException in both cases.
     */
    public static MallDetailsBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), MallDetailsBean.class);
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }

    }

    public static List<MallDetailsBean> arrayMallDetailsBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MallDetailsBean items rather than untyped maps.
        Type listType = new TypeToken<ArrayList<MallDetailsBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<MallDetailsBean> arrayMallDetailsBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<MallDetailsBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so a missing key gives an empty list rather than
        // null.
        return new ArrayList<>();


    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(int originalprice) {
        this.originalprice = originalprice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getUsersQrcode() {
        return usersQrcode;
    }

    public void setUsersQrcode(String usersQrcode) {
        this.usersQrcode = usersQrcode;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
