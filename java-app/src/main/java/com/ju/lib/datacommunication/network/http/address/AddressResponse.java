/*
 * Holds the dynamic address service's reply and converts it between three forms: the XML the
 * server returns, the JSON kept in the local file, and this object. parseXmlToObject reads the
 * server body. parseToString writes the object as JSON, and parseJsonToObject reads that JSON
 * back; both use the same key constants, so a written file can be read again. Each entry in
 * appServiceList pairs an addressType with its list of address strings.
 */
package com.ju.lib.datacommunication.network.http.address;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class AddressResponse {
    private static final String TAG = "AddressResponse";

    /**
     * Zero marks a successful reply. The JSON reader builds an object only for 0, and the callers
     * treat any other code as a failure.
     */
    public int resultCode;
    public String domainVersion;
    /**
     * Both parsers replace this list whole instead of adding to it. An XML reply with no
     * appServiceList element keeps this initial empty list.
     */
    public List<AddressInfo> appServiceList = new CopyOnWriteArrayList<AddressInfo>();
    /**
     * The refresh scheduler compares this with System.currentTimeMillis, so it is read as epoch
     * milliseconds. The XML reader leaves it at 0 when the text is not all digits.
     */
    public long timeStampRet;

    /**
     * The root element's start tag is skipped, so only its children are handled.
     */
    private static final String sResponseTag = "response";
    private static final String sResultCode = "resultCode";
    private static final String sDomainVersion = "domainVersion";
    private static final String sAppServiceList = "appServiceList";
    private static final String sAddressInfo = "addressInfo";
    private static final String sAddressType = "addressType";
    private static final String sAddressList = "addressList";
    private static final String sAddress = "address";
    private static final String sTimeStampRet = "timeStampRet";

    /**
     * Returns null for null or empty input, for a non-zero resultCode, and for a missing or empty
     * appServiceList, so a null result means nothing usable was loaded. Malformed JSON throws to
     * the caller.
     */
    public static AddressResponse parseJsonToObject(String s) throws Exception {
        if (s == null || "".equals(s)) {
            return null;
        }

        JSONObject jsonObj = new JSONObject(s);
        AddressResponse response = null;
        int code = jsonObj.optInt(sResultCode);
        if (code == 0) {
            response = new AddressResponse();
            response.resultCode = code;
            response.domainVersion = jsonObj.optString(sDomainVersion);
            // Unlike the opt reads around it, getLong throws when the key is absent, so a stored
            // copy without a timestamp fails to load instead of loading with 0.
            response.timeStampRet = jsonObj.getLong(sTimeStampRet);
            JSONArray array = jsonObj.optJSONArray(sAppServiceList);
            if (array == null || array.length() == 0) {
                return null;
            }
            List<AddressInfo> infos = new CopyOnWriteArrayList<AddressInfo>();
            for (int i = 0; i < array.length(); i++) {
                AddressInfo info = new AddressInfo();
                JSONObject obj = array.getJSONObject(i);
                info.addresstype = obj.optString(sAddressType);
                JSONArray addrs = obj.optJSONArray(sAddressList);
                List<String> list = new ArrayList<String>();
                if (addrs != null) {
                    for (int j = 0; j < addrs.length(); j++) {
                        // An entry that is not an object is kept as an empty string, so positions
                        // in the list match positions in the JSON array. An object without an
                        // address key gives optString's default, an empty string.
                        JSONObject v = addrs.optJSONObject(j);
                        if (v != null) {
                            String vv = v.optString("address");
                            list.add(vv);
                        } else {
                            list.add("");
                        }
                    }
                }
                info.addressList = list;
                infos.add(info);
            }
            response.appServiceList = infos;
        }

        return response;
    }

    /**
     * Writes the keys the JSON reader expects, wrapping each address in its own object. For
     * example, type api with addresses a and b becomes
     * {"addressType":"api","addressList":[{"address":"a"},{"address":"b"}]}. A null address list
     * is written as an empty array, and a null response gives null.
     */
    public static String parseToString(AddressResponse response) throws Exception {
        if (response == null)
            return null;
        JSONObject json = new JSONObject();
        json.put(sResultCode, response.resultCode);
        json.put(sDomainVersion, response.domainVersion);
        json.put(sTimeStampRet, response.timeStampRet);
        JSONArray array = new JSONArray();
        List<AddressInfo> appServiceList = response.appServiceList;
        if (appServiceList != null) {
            for (AddressInfo info : appServiceList) {
                JSONObject obj = new JSONObject();
                obj.put(sAddressType, info.addresstype);
                JSONArray jArray = new JSONArray();
                List<String> addressList = info.addressList;
                if (addressList != null) {
                    for (String ss : addressList) {
                        JSONObject arrayInner = new JSONObject();
                        arrayInner.put(sAddress, ss);
                        jArray.put(arrayInner);
                    }
                }
                obj.put(sAddressList, jArray);
                array.put(obj);
            }
        }
        json.put(sAppServiceList, array);
        return json.toString();
    }

    /**
     * Walks the pull-parser events as a small state machine. Start tags for appServiceList,
     * addressInfo and addressList open a new container, addressType and address fill the innermost
     * one, and the matching end tags attach each finished container to its parent. Any exception
     * during parsing returns null instead of a partial object.
     */
    public static AddressResponse parseXmlToObject(String responseXml) {
        if (TextUtils.isEmpty(responseXml)) {
            return null;
        }

        XmlPullParser parser = null;
        InputStream is = null;

        AddressResponse response = new AddressResponse();

        // The platform always supports UTF-8, so this conversion does not fail in practice.
        try {
            is = new ByteArrayInputStream(responseXml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {

            parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            AddressInfo addressInfo = null;
            List<AddressInfo> appServiceList = null;
            List<String> addressList = null;
            String text;

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT://문서 시작
                    {
                        break;
                    }
                    case XmlPullParser.START_TAG://태그 시작
                    {
                        String nodeName = parser.getName();

                        // Tags are matched by name alone, not by position, so a known tag is read
                        // wherever it appears under the root.
                        if (!nodeName.equalsIgnoreCase(sResponseTag)) {
                            //resultCode tag
                            if (nodeName.equalsIgnoreCase(sResultCode)) {
                                text = parser.nextText();
                                if (!(text == null) && !(text.equals(""))) {
                                    // Integer.valueOf throws on non-numeric text. The outer catch
                                    // then makes the whole parse return null.
                                    response.resultCode = Integer.valueOf(text);
                                }

                            } else if (nodeName.equalsIgnoreCase(sTimeStampRet)) {
                                text = parser.nextText();
                                // isDigitsOnly rejects signs and any other character, so such a
                                // value leaves timeStampRet at 0 instead of failing the parse.
                                if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
                                    response.timeStampRet = Long.valueOf(text);
                                }
                            } // domainVersion tag
                            else if (nodeName.equals(sDomainVersion)) {
                                text = parser.nextText();
                                if (!(text == null) && !(text.equals(""))) {
                                    response.domainVersion = text;
                                }
                                // appServiceList tag
                            } else if (nodeName.equals(sAppServiceList)) {
                                appServiceList = new ArrayList<AddressInfo>();
                                // addressInfo tag
                            } else if (nodeName.equals(sAddressInfo)) {
                                addressInfo = new AddressInfo();
                                // addressType tag
                            } else if (nodeName.equals(sAddressType)) {
                                text = parser.nextText();
                                if (!(text == null) && !(text.equals(""))) {
                                    // addressInfo is non-null only after an addressInfo start tag.
                                    // An addressType outside one throws NullPointerException, and
                                    // the parse returns null.
                                    addressInfo.addresstype = text;
                                }
                                // addressList tag
                            } else if (nodeName.equals(sAddressList)) {
                                addressList = new ArrayList<String>();
                            } else if (nodeName.equals(sAddress)) {
                                // address string
                                text = parser.nextText();
                                // Empty address text is dropped here, while the JSON reader keeps
                                // empty entries as "". An address outside any addressList hits a
                                // null list, and the parse returns null.
                                if (!(text == null) && !(text.equals(""))) {
                                    addressList.add(text);
                                }
                            }
                        }
                        break;
                    }
                    case XmlPullParser.TEXT:// 본문
                    {
                        break;
                    }
                    // Each end tag hands its finished container up one level and clears it, so the
                    // next start tag begins fresh. addressList must match case exactly; the other
                    // two ignore case.
                    case XmlPullParser.END_TAG: {
                        String nodeName = parser.getName();
                        if (nodeName.equals(sAddressList)) {
                            addressInfo.addressList = addressList;
                            addressList = null;
                        } else if (nodeName.equalsIgnoreCase(sAddressInfo)) {
                            appServiceList.add(addressInfo);
                            addressInfo = null;
                        } else if (nodeName.equalsIgnoreCase(sAppServiceList)) {
                            response.appServiceList = appServiceList;
                            appServiceList = null;
                        }
                        break;
                    }
                }
                // nextText leaves the parser on the element's own end tag, so this next() steps
                // past it. The END_TAG case therefore never sees the end tags of text elements.
                eventType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed whether or not parsing succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }

    /**
     * Builds a log string: the three scalar fields, then each entry's own toString, separated by
     * semicolons.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        buffer.append("resultCode:");
        buffer.append(resultCode);
        buffer.append(";");
        buffer.append("timeStampRet:");
        buffer.append(timeStampRet);
        buffer.append(";");
        buffer.append("domainVersion:");
        buffer.append(domainVersion);
        buffer.append(";");
        buffer.append("appServiceList:");
        for (AddressInfo info : appServiceList) {
            buffer.append("addressInfo:");
            buffer.append(info.toString());
            buffer.append(";");
        }
        buffer.append("}");
        return buffer.toString();
    }


}
