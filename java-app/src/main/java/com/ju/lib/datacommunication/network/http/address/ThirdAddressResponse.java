/*
 * Holds one dynamic-address reply (result code, timestamp and a list of typed address lists) and
 * converts it between JSON text and the object. parseJsonToObject accepts only a reply whose code
 * is 0 and whose payload array is non-empty, and returns null otherwise. parseToString writes
 * code, timestamp and payload back under the same keys, so a parsed response can be written and
 * parsed again. subErrCode and desc appear in toString, but neither JSON method reads or writes
 * them.
 */
package com.ju.lib.datacommunication.network.http.address;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdAddressResponse {
    private static final String TAG = "ThirdAddressResponse";

    public static final String SUB_ERRCODE = "subErrCode";
    public static final String DESC = "desc";
    public static final String CODE = "code";
    public static final String PAYLOAD = "payload";
    public static final String TIME_STAMP = "timeStamp";
    public static final String ADDRESS_TYPE = "addressType";
    public static final String ADDRESS_LIST = "addressList";
    public static final String STATIC_FLAG = "staticflag";

    public int code;
    public int subErrCode;
    public String desc;
    public long timeStamp;
    /**
     * Starts as an empty list so that toString can iterate it even on an instance that was never
     * parsed.
     */
    public List<AddressInfo> payload = new CopyOnWriteArrayList<AddressInfo>();

    public static ThirdAddressResponse parseJsonToObject(String jsonResult) throws Exception {
        // Null or empty text returns null before any JSON parsing, so no exception is raised for
        // it.
        if (jsonResult == null || "".equals(jsonResult)) {
            return null;
        }
        JSONObject ret = new JSONObject(jsonResult);
        // optInt yields 0 when "code" is absent, so a reply with no code counts as success.
        int code = ret.optInt(CODE);
        if (code != 0) {
            return null;
        }

        ThirdAddressResponse response = new ThirdAddressResponse();
        response.code = code;
        // getLong throws when timeStamp is missing or not a number, and that exception reaches the
        // caller.
        response.timeStamp = ret.getLong(TIME_STAMP);

        // payload
        JSONArray payloadResultArrayJson = ret.optJSONArray(PAYLOAD);
        // A missing or empty payload array rejects the whole reply with null, even though code is
        // 0.
        if (payloadResultArrayJson == null || payloadResultArrayJson.length() == 0) {
            return null;
        }
        List<AddressInfo> addressResults = new CopyOnWriteArrayList<AddressInfo>();
        for (int i = 0; i < payloadResultArrayJson.length(); i++) {
            AddressInfo addressInfo = new AddressInfo();
            // getJSONObject throws if a payload element is not an object. A missing addressType
            // becomes "" through optString.
            JSONObject payloadResultJson = payloadResultArrayJson.getJSONObject(i);
            addressInfo.addresstype = payloadResultJson.optString(ADDRESS_TYPE);
            JSONArray addressListJsonArray = payloadResultJson.optJSONArray(ADDRESS_LIST);
            List<String> addresses = new ArrayList<String>();
            if (addressListJsonArray != null) {
                for (int k = 0; k < addressListJsonArray.length(); k++) {
                    // Empty entries are dropped, so ["a", "", "b"] yields the list [a, b]. An
                    // entry with no addressList gets an empty list, never null.
                    String address = addressListJsonArray.optString(k);
                    if (!TextUtils.isEmpty(address)) {
                        addresses.add(address);
                    }
                }
            }
            addressInfo.addressList = addresses;
            addressResults.add(addressInfo);
        }
        response.payload = addressResults;
        return response;
    }

    public static String parseToString(ThirdAddressResponse response) throws Exception {
        if (response == null) {
            return null;
        }
        JSONObject json = new JSONObject();

        json.put(CODE, response.code);
        json.put(TIME_STAMP, response.timeStamp);
        // payload
        JSONArray jsonArray = new JSONArray();
        List<AddressInfo> addressInfoList = response.payload;
        // A null payload is written as an empty array, and a null address list as an empty
        // hostArray.
        if (addressInfoList != null) {
            for (AddressInfo addressInfo : addressInfoList) {
                JSONObject jsonObject = new JSONObject();
                // With org.json, putting a null value removes the key, so an entry with a null
                // addresstype is written without addressType.
                jsonObject.put(ADDRESS_TYPE, addressInfo.addresstype);
                JSONArray hostArray = new JSONArray();
                List<String> hostLists = addressInfo.addressList;
                if (hostLists != null) {
                    for (String address : hostLists) {
                        hostArray.put(address);
                    }
                }
                jsonObject.put(ADDRESS_LIST, hostArray);
                jsonArray.put(jsonObject);
            }
        }
        json.put(PAYLOAD, jsonArray);
        return json.toString();
    }

    @Override
    public String toString() {
        // Produces text such as
        // "{code:0;subErrCode:0;desc:null;timeStamp:5;payload:addressInfo:...;}", with one
        // addressInfo:...; part for each payload entry.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("code:");
        sb.append(code);
        sb.append(";");
        sb.append("subErrCode:");
        sb.append(subErrCode);
        sb.append(";");
        sb.append("desc:");
        sb.append(desc);
        sb.append(";");
        sb.append("timeStamp:");
        sb.append(timeStamp);
        sb.append(";");
        sb.append("payload:");
        for (AddressInfo addressInfo : payload) {
            sb.append("addressInfo:");
            sb.append(addressInfo.toString());
            sb.append(";");
        }
        sb.append("}");
        return sb.toString();
    }
}
