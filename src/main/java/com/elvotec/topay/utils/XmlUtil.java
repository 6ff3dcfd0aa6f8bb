package com.elvotec.topay.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * 解析广播接口返回的 xml，例如 &lt;result&gt;1&lt;/result&gt;
 */
public class XmlUtil {

    /**
     * Returns the text of the first &lt;tagName&gt; element, or "" when there is none. Text that is
     * not XML throws XmlPullParserException.
     */
    public static String getData(String xml, String tagName) throws XmlPullParserException, IOException {
        if (xml == null) return "";
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && tagName.equals(parser.getName())) {
                String text = parser.nextText();
                return text == null ? "" : text.trim();
            }
            eventType = parser.next();
        }
        return "";
    }
}
