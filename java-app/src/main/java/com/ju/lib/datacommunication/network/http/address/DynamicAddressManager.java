/*
 * Fetches the address list from the dynamic host service and keeps a JSON copy in ADDRESS.json
 * under the given directory. getAddressFromRemote sends a signed GET, parses the XML body and
 * saves a successful reply through AddressResponse.parseToString. getAddressLocal reads that file
 * back with parseJsonToObject. The addresses are saved as received, before the caller decodes
 * them.
 */
package com.ju.lib.datacommunication.network.http.address;

import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;
import com.ju.lib.datacommunication.network.http.core.signature.XmlSignature;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class DynamicAddressManager {

    private static final String TAG = "DynamicAddressManager";

    private static final String FILE_NAME = "ADDRESS.json";

    private String mFilePath;

    public static final String DYNAMICHOST = "http://api-dynhost.example";
    private String mAppVersion;
    private String mDeviceId;

    public DynamicAddressManager(String fileDir, String appVersion, String deviceId) {
        mFilePath = fileDir + "/" + FILE_NAME;
        mAppVersion = appVersion;
        mDeviceId = deviceId;
    }

    /**
     * 从服务端获取地址列表，成功后保存到本地
     */

    public AddressResponse getAddressFromRemote(String domaiversion) throws Exception {

        // Returns null when the request fails or the body does not parse; otherwise it returns the
        // parsed object with its own resultCode. Only resultCode 0 is written to disk, and a
        // failed write is only logged, without affecting the result.
        AddressResponse aResponse = null;

        String host = DYNAMICHOST + "/pds/getAppPlatformDomainList";

        Map<String, String> params = new HashMap();

        params.put("domainVersion", domaiversion);
        setCommonParam(params);

        // HiCloudKey.encyptMapRSA computes sign over the map after the common parameters are
        // added, so it covers every other query value. The sign itself is not in the map it signs.
        HiResponse response = HttpManager.getHttpApi().get().url(host)
                .addQueryParams(params)
                .addQueryParams("sign", HiCloudKey.encyptMapRSA(params, HiCloudKey.getPublicKey()))
                .signature(new XmlSignature()).execute();
        if (response != null && response.isSuccessful() && response.getBody() != null) {
            aResponse = AddressResponse.parseXmlToObject(response.getBody().string());

            if (aResponse != null && aResponse.resultCode == 0) {
                try {
                    HttpLog.i(TAG, "filepath:" + mFilePath);
                    saveAddressList(aResponse);
                } catch (Exception e) {
                    HttpLog.i(TAG, "save file fail:" + e);
                }
            }
        }
        return aResponse;
    }

    /**
     * 本地读取
     */
    public AddressResponse getAddressLocal() throws Exception {
        AddressResponse response = null;

        // A missing file throws instead of returning null. The caller handles both cases by
        // fetching from the server.
        if (!DynamicAddressTools.isExists(mFilePath)) {
            throw new FileNotFoundException("file not found");
        }

        String jsonString = DynamicAddressTools.readFile(mFilePath);

        // An empty file gives null without parsing.
        if (jsonString != null && !"".equals(jsonString)) {
            response = AddressResponse.parseJsonToObject(jsonString);
        }

        HttpLog.i(TAG, "read from file success");

        return response;
    }

    private void saveAddressList(AddressResponse addressResponse) throws Exception {

        String jsonString = AddressResponse.parseToString(addressResponse);
        DynamicAddressTools.saveFile(jsonString, mFilePath);
        HttpLog.i(TAG, "save file success");
    }



    private void setCommonParam(Map<String, String> params) {

        // Appending "" turns a null version into the text "null" instead of a null value.
        params.put("appVersion", mAppVersion + "");
        params.put("refAppKey", "YOUR_REF_APP_KEY");
        params.put("version", "7.4");
        // Seconds since the epoch: milliseconds divided by 1000.
        params.put("timeStamp", System.currentTimeMillis() / 1000 + "");
        params.put("format", "0");
        params.put("languageId", "0");
        params.put("sourceType", "1");
        params.put("deviceId", mDeviceId);
    }


}
