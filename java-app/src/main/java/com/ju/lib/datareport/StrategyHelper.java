/*
 * Fetches a reporting strategy for one app key from a remote server, decodes it, and falls back to
 * the copy last stored in ReportDatabase when the server yields nothing. getStrategy reads the
 * stored StrategyBean and hands it to requestServer, which retries requestServerOnce with sleeps
 * between attempts. A successful HTTP body goes to parse, which unwraps the hex, AES, Base64 and
 * zip layers of policyContent and passes the plain XML to parseContent. Each strategy that parses
 * is saved back to the database, so the next call sends its sequence number and can reuse its
 * content.
 */
package com.ju.lib.datareport;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.utils.log.LogUtils2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the app key, device id and version given at construction and uses them as query parameters
 * on every request; the same app key selects the database row read and written.
 */
class StrategyHelper {

    private static final String TAG = "StrategyHelper";

    /**
     * Default endpoint, used unless setExternalStrategyUrl has stored a non-null URL.
     */
    private static final String STRATEGY_URL = "https://strategy-server.example/log/get_dotexception_strategy";
    private static final String D_A_K = "AES_KEY_PLACEHOLDER";
    private static final String D_A_V = "AES_IV_PLACEHOLDER";

    private AES aes;
    private Zip zip;

    private Context mContext;
    /**
     * Stays null until setExternalStrategyUrl is called; requestServerOnce reads it on each
     * attempt, so a URL set between retries takes effect on the next one.
     */
    private String mStrategyUrlExternal = null;
    private String mAppKey;
    private String mDeviceId;
    private String mVersion;

    /**
     * Builds the aes instance from the two constants above, so every decryption in parse uses that
     * one key and IV.
     */
    public StrategyHelper(Context context, String appKey, String deviceId, String version) {
        aes = new AES(D_A_K, D_A_V);
        zip = new Zip();

        LogUtils2.info(TAG, "getStrategy: " + deviceId + ", " + appKey);
        mContext = context;
        mAppKey = appKey;
        mDeviceId = deviceId;
        mVersion = version;
    }


    private Element getItem(NodeList nodeList, int i) {
        return (Element) nodeList.item(i);
    }

    /**
     * Returns the first descendant with the tag name, at any depth, or null when there is none.
     */
    private Element getNode(Element element, String tagName) {
        Node node = element.getElementsByTagName(tagName).item(0);
        if (node == null) {
            LogUtils2.info(TAG, "unless: " + tagName);
            return null;
        } else {
            return (Element) node;
        }
    }

    /**
     * Returns the children of the first matching descendant, or null if it is absent; text nodes
     * between elements are included in the list.
     */
    private NodeList getNodeList(Element element, String tagName) {
        Node node = element.getElementsByTagName(tagName).item(0);
        if (node == null) {
            LogUtils2.info(TAG, "unless: " + tagName);
            return null;
        } else {
            return node.getChildNodes();
        }
    }

    /**
     * Reads the text of the element's first child, e.g. "<policySeq>12</policySeq>" gives "12";
     * null when the tag is missing.
     */
    private String getNodeValue(Element element, String tagName) {
        Node node = getNode(element, tagName);
        if (node == null) {
            LogUtils2.info(TAG, "unless: " + tagName);
            return null;
        } else {
            return node.getFirstChild().getNodeValue();
        }
    }

    /**
     * Any non-zero integer counts as true; a missing or non-numeric value gives 0 and so false.
     */
    private boolean getNodeValueBoolean(Element element, String tagName) {
        return getNodeValueInteger(element, tagName) != 0;
    }

    /**
     * A missing tag gives a null string, which Integer.parseInt rejects, so missing and malformed
     * values both become 0.
     */
    private int getNodeValueInteger(Element element, String tagName) {
        try {
            return Integer.parseInt(getNodeValue(element, tagName));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same 0 fallback as the integer form, for values such as the duration fields.
     */
    private long getNodeValueLong(Element element, String tagName) {
        try {
            return Long.parseLong(getNodeValue(element, tagName));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Two hex characters make one byte, e.g. "1f" gives 0x1F; with an odd length the last
     * character is dropped because len rounds down.
     */
    private byte[] hexStringToByteArray(String s) {
        char[] chars = s.toCharArray();
        int len = s.length() / 2;
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            data[i] = (byte) ((Character.digit(chars[i * 2], 16) << 4)
                    | Character.digit(chars[i * 2 + 1], 16));
        }
        return data;
    }

    /**
     * Parses the outer server reply; returns null on a non-zero resultCode or on any failure in
     * parsing, decoding or saving, all caught below.
     */
    private Strategy parse(InputStream inputStream) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.parse(inputStream);

            Element linesElement = document.getDocumentElement();

            int resultCode = getNodeValueInteger(linesElement, "resultCode");
            LogUtils2.info(TAG, "resultCode = " + resultCode);

            // A missing resultCode reads as 0, so a reply without that tag is treated as a
            // success.
            if (resultCode != 0) {
                return null;
            }

            String policyContent = getNodeValue(linesElement, "policyContent");

            LogUtils2.info(TAG, "policyContent = " + policyContent);

            //***解密***//
            byte[] temp;
            // The layers are undone in reverse of their encoding: hex to bytes, AES decrypt, bytes
            // to Base64 text, Base64 decode, then uncompress to the inner XML.
            temp = hexStringToByteArray(policyContent);
            temp = aes.decrypt(temp);
            temp = new String(temp, "UTF-8").getBytes();
            temp = Base64.decode(temp, Base64.DEFAULT);
            temp = zip.uncompress(temp);

            Strategy strategy = parseContent(new ByteArrayInputStream(temp));

            //解析成功，就保存内容到数据库
            if (strategy != null) {
                LogUtils2.info(TAG, "content: " + new String(temp, "UTF-8"));
                // Only content that parsed is stored, so the database fallback in getStrategy
                // never holds content that failed to parse.
                ReportDatabase.getInstance(mContext).putStrategyBean(new StrategyBean(mAppKey, temp, strategy.getPolicySeq()));
            }

            return strategy;
        } catch (Exception e) {
            LogUtils2.errorWithThrowable(TAG, e, "");
            return null;
        }
    }

    /**
     * Parses the inner strategy XML; called both for fresh server content and for cached database
     * content.
     */
    private Strategy parseContent(InputStream strategyContentInputStream) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.parse(strategyContentInputStream);
            Element linesElement = document.getDocumentElement();

            //开始解析
            Strategy bean = new Strategy();

            int resultCode = getNodeValueInteger(linesElement, "resultCode");
            LogUtils2.info(TAG, "resultCode = " + resultCode);

            if (resultCode != 0) {
                return null;
            }

            // Fields missing from the XML are set to 0 or false through the helper fallbacks, not
            // rejected.
            bean.setResultCode(resultCode);
            bean.setNetType(getNodeValueInteger(linesElement, "netType"));
            bean.setPolicySeq(getNodeValueInteger(linesElement, "policySeq"));
            bean.setEncrypt(getNodeValueBoolean(linesElement, "encrypt"));
            bean.setCompress(getNodeValueBoolean(linesElement, "compress"));

            // Business Strategy
            try {
                // The business, debug and exception strategies share one pattern: status, address,
                // duration and file size read from prefixed tags; if building one throws, only
                // that type falls back to CloseTypeStrategy.INSTANCE.
                Strategy.TypeStrategy typeStrategy = new Strategy.TypeStrategy(
                        getNodeValueBoolean(linesElement, "serStatus"),
                        getNodeValue(linesElement, "serAddress"),
                        getNodeValueLong(linesElement, "serduration"),
                        getNodeValueInteger(linesElement, "serfileSize"));

                bean.setBusinessStrategy(typeStrategy);
            } catch (Exception exp) {
                bean.setBusinessStrategy(Strategy.CloseTypeStrategy.INSTANCE);
            }

            // Debug Strategy
            try {
                Strategy.TypeStrategy typeStrategy = new Strategy.TypeStrategy(
                        getNodeValueBoolean(linesElement, "dotStatus"),
                        getNodeValue(linesElement, "dotAddress"),
                        getNodeValueLong(linesElement, "dotduration"),
                        getNodeValueInteger(linesElement, "dotfileSize"));

                bean.setDebugStrategy(typeStrategy);
            } catch (Exception exp) {
                bean.setDebugStrategy(Strategy.CloseTypeStrategy.INSTANCE);
            }

            // Exception Strategy
            try {
                Strategy.TypeStrategy typeStrategy = new Strategy.TypeStrategy(
                        getNodeValueBoolean(linesElement, "excStatus"),
                        getNodeValue(linesElement, "excAddress"),
                        getNodeValueLong(linesElement, "excduration"),
                        getNodeValueInteger(linesElement, "excfileSize"));

                bean.setExceptionStrategy(typeStrategy);
            } catch (Exception exp) {
                bean.setExceptionStrategy(Strategy.CloseTypeStrategy.INSTANCE);
            }

            // Tags

            NodeList tagListNodes = getNodeList(linesElement, "dotExcTagList");
            // A missing dotExcTagList yields an empty set rather than null.
            Set<String> tags = new HashSet<>(tagListNodes == null ? 0 : tagListNodes.getLength());
            LogUtils2.info(TAG, "count = " + (tagListNodes != null ? String.valueOf(tagListNodes.getLength()) : "null"));
            for (int i = 0, ii = tagListNodes == null ? 0 : tagListNodes.getLength(); i < ii; ++i) {
                Element tagElement = getItem(tagListNodes, i);
                // Only entries whose eventStatus is non-zero add their eventCode; repeated codes
                // collapse into one set entry.
                if (getNodeValueBoolean(tagElement, "eventStatus")) {
                    tags.add(getNodeValue(tagElement, "eventCode"));
                }
            }
            bean.setTags(tags);

            // Ext
            Node paramsNodes = getNode(linesElement, "paramsTagList");
            // Each child of paramsTagList becomes a key by its node name; without that tag an
            // empty map is set.
            if (paramsNodes != null) {
                NodeList nodeEntryList = paramsNodes.getChildNodes();
                Map<String, String> ext = new HashMap<>(nodeEntryList.getLength());
                for (int i = 0, ii = nodeEntryList.getLength(); i < ii; ++i) {
                    Node entry = getItem(nodeEntryList, i);
                    // An empty element such as "<k/>" maps to ""; otherwise the first child's
                    // value is used, and a later entry with the same name overwrites an earlier
                    // one.
                    if (entry.getChildNodes().getLength() == 0) {
                        ext.put(entry.getNodeName(), "");
                    } else {
                        ext.put(entry.getNodeName(), entry.getChildNodes().item(0).getNodeValue());
                    }
                }
                bean.setExt(ext);
            } else {
                bean.setExt(Collections.<String, String>emptyMap());
            }

            LogUtils2.info(TAG, "BEAN: " + bean);
            return bean;
        } catch (Exception e) {
            LogUtils2.errorWithThrowable(TAG, e, "parseContent error! ");
            return null;
        }
    }

    /**
     * Makes up to three attempts with delays of 3 and 5 minutes between them, blocking the calling
     * thread for about 8 minutes plus request time in the worst case.
     */
    private Strategy requestServer(StrategyBean last) {
        final int[] delays = {3, 5};

        // one first attempt plus one retry per delay
        for (int i = 0, ii = delays.length; i <= ii; ++i) {

            Pair<Strategy, Boolean> pair = requestServerOnce(last);
            // The flag means the HTTP exchange worked, not that parsing did, so a body that fails
            // to parse returns null at once without a retry.
            if (pair.second) {
                return pair.first;
            }

            // No sleep after the last attempt; with two delays, i runs 0, 1, 2 and only 0 and 1
            // sleep.
            if (i < ii) {
                try {
                    LogUtils2.info(TAG, "requestServer fail, will retry after ", delays[i], "min");
                    Thread.sleep(delays[i] * 60 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the parsed strategy paired with whether the request reached a usable response; a
     * failed status, a missing body or an exception all give (null, false).
     */
    private Pair<Strategy, Boolean> requestServerOnce(StrategyBean last) {
        LogUtils2.info(TAG, "last = " + last);
        String strategyUrl = STRATEGY_URL;

        LogUtils2.info(TAG, "requestServer mStrategyUrlExternal = " + mStrategyUrlExternal);
        if (mStrategyUrlExternal != null) {
            strategyUrl = mStrategyUrlExternal;
        }

        LogUtils2.info(TAG, "requestServer strategyUrlTemp = ", strategyUrl);

        InputStream inputStream = null;

        try {
            // policySeq is "0" when nothing is cached, otherwise the stored sequence number.
            final GetBuilder getBuilder = HttpManager.getHttpApi().get().url(strategyUrl)
                    .addQueryParams("version", "7.3")
                    .addQueryParams("policySeq", last == null ? "0" : String.valueOf(last.getPolicy()))
                    .addQueryParams("deviceId", mDeviceId)
                    .addQueryParams("appKey", mAppKey)
                    .addQueryParams("reportTag", "1")
                    .addQueryParams("receiveTag", "0")
                    .addQueryParams("appVersion", mVersion);

            LogUtils2.info(TAG, "request strategy: ", getBuilder.toString());

            final HiResponse response = getBuilder.execute();
            if (response != null && response.isSuccessful() && response.getBody() != null) {
                inputStream = response.getBody().getInputStream();
                Strategy strategy = parse(inputStream);
                return new Pair<>(strategy, true);
            } else {
                return new Pair<>((Strategy) null, false);
            }

        } catch (Exception e) {
            LogUtils2.errorWithThrowable(TAG, e, "requestServer strategy error! ");
            return new Pair<>((Strategy) null, false);
        } finally {
            // Closes the body stream on every path, including early returns and exceptions;
            // inputStream is still null when no body was read.
            Util.close(inputStream);
        }
    }

    /**
     * Prefers a fresh server strategy; if every attempt fails or the reply does not parse, it
     * re-parses the cached content for this app key, and returns null when nothing is cached.
     */
    public Strategy getStrategy() {
        final StrategyBean last = ReportDatabase.getInstance(mContext).getStrategyBean(mAppKey);
        final Strategy strategy = requestServer(last);

        if (strategy != null) {
            return strategy;
        }

        if (last != null) {
            try {
                return parseContent(new ByteArrayInputStream(last.getContent()));
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Returns this so it can be chained after the constructor; passing null restores the default
     * URL.
     */
    public StrategyHelper setExternalStrategyUrl(String url) {
        mStrategyUrlExternal = url;
        return this;
    }
}
