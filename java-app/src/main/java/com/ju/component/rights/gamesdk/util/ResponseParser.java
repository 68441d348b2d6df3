/*
 * Parses an XML reply into a PermissionCheckResult with a pull parser. errorCode and errordesc are
 * read wherever they appear, but resultMsg and resultCode count only after a response start tag
 * has been seen. On the response end tag the gathered error info is attached to the result and
 * parsing stops. Error info and result live in static fields that are created on first use and
 * shared by every call, and the method returns whatever the result field holds.
 */
package com.ju.component.rights.gamesdk.util;

import android.text.TextUtils;
import android.util.Xml;

import com.zalmevik.hitv.hicloud.bean.response.ErrorInfo;
import com.ju.component.rights.gamesdk.entity.PermissionCheckResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResponseParser {


    /**
     * Returns null for a null or empty string. A parse failure is printed, and whatever was
     * gathered before it is still returned.
     */
    public static PermissionCheckResult parseResponse(String xmlStr) {
        if (TextUtils.isEmpty(xmlStr)) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        boolean childInResponse = false;
        boolean endTagflag = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int event = parser.getEventType();
            // The loop ends at the end of the document or right after the response end tag, so
            // content after </response> is never read.
            while (event != XmlPullParser.END_DOCUMENT && !endTagflag) {
                String tagName = null;
                switch (event) {
                    case XmlPullParser.START_TAG:

                        tagName = parser.getName();
                        // Tag names match ignoring case, so <Response> or <RESPONSE> count too.
                        if (tagName.equalsIgnoreCase("response")) {
                            childInResponse = true;
                        } else if (tagName.equalsIgnoreCase("errorCode")) {
                            // nextText leaves the parser on this element's end tag, and the next()
                            // call at the bottom of the loop moves past it.
                            setErrorCode(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("errordesc")) {
                            setErrorDesc(parser.nextText());
                        } else if (childInResponse) {
                            parseResultField(tagName, parser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        if (endTag.equalsIgnoreCase("response")) {
                            applyErrorInfo();
                            endTagflag = true;
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Shared by all calls and built lazily by the setters and by getResult.
     */
    private static ErrorInfo errorInfo;
    private static PermissionCheckResult result;

    private static void setErrorCode(String errorCode) {
        if (errorInfo == null) {
            errorInfo = new ErrorInfo();
        }
        // Empty text is stored as "" rather than skipped, so an empty errorCode element still
        // creates error info that is later attached to the result.
        if (TextUtils.isEmpty(errorCode)) {
            errorInfo.setErrorCode("");
        } else {
            errorInfo.setErrorCode(errorCode);
        }
    }

    private static void setErrorDesc(String errorDesc) {
        if (errorInfo == null) {
            errorInfo = new ErrorInfo();
        }
        if (TextUtils.isEmpty(errorDesc)) {
            errorInfo.setErrorDesc("");
        } else {
            errorInfo.setErrorDesc(errorDesc);
        }
    }

    /**
     * The result stays null until a result field or error info is first stored.
     */
    private static PermissionCheckResult getResult() {
        if (result == null) {
            result = new PermissionCheckResult();
        }
        return result;
    }

    private static void applyErrorInfo() {
        if (errorInfo != null) {
            getResult().setErrorInfo(errorInfo);
        }
    }

    private static void parseResultField(String tagName, XmlPullParser parser) {
        try {
            if (tagName.equalsIgnoreCase("resultMsg")) {
                // Text is trimmed and blank values are ignored, which leaves any earlier value in
                // place.
                String text = parser.nextText().trim();
                if (!TextUtils.isEmpty(text)) {
                    getResult().setResultMsg(text);
                }
            } else if (tagName.equalsIgnoreCase("resultCode")) {
                String text = parser.nextText().trim();
                if (!TextUtils.isEmpty(text)) {
                    getResult().setResultCode(text);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

    }
}
