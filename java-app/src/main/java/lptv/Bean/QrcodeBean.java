/*
 * Maps JSON text to three QR code values: qrcode, an int qrcode_model and qrcode_official. The
 * static factories parse either the whole text or the string under one key of an outer object.
 * Both use Gson, which takes the field names as JSON keys.
 */
package lptv.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeBean {

    private String qrcode;
    /**
     * A missing key leaves 0 here and null in the two string fields.
     */
    private int qrcode_model;
    private String qrcode_official;





    public static QrcodeBean objectFromData(String str) {

        return new Gson().fromJson(str, QrcodeBean.class);
    }

    /**
     * A non-object input or a missing key makes getString throw JSONException, which is printed
     * and turned into a null result.
     */
    public static QrcodeBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), QrcodeBean.class);
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }

    }

    public static List<QrcodeBean> arrayQrcodeBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<QrcodeBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Uses the same key lookup as above, but its failure path returns a new empty list.
     */
    public static List<QrcodeBean> arrayQrcodeBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<QrcodeBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();


    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getQrcode_model() {
        return qrcode_model;
    }

    public void setQrcode_model(int qrcode_model) {
        this.qrcode_model = qrcode_model;
    }

    public String getQrcode_official() {
        return qrcode_official;
    }

    public void setQrcode_official(String qrcode_official) {
        this.qrcode_official = qrcode_official;
    }
}
