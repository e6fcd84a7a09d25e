package com.evsanor.dravino.android.utils.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One element of a parsed XML document: its name, attributes, text and child elements. parse
 * reads a whole document into the node, which becomes its root element. A lookup of a missing
 * element gives an empty node (isNullNode), so chains of lookups need no null checks.
 */
public class XmlNode {

    private String mName = "";
    private String mValue = "";
    private final Map<String, String> mAttributes = new HashMap<>();
    private final List<XmlNode> mChildren = new ArrayList<>();

    public XmlNode() {
    }

    public XmlNode(InputStream stream) throws IOException, XmlPullParserException {
        parse(stream);
    }

    /** Replaces this node's content with the root element of the document in the text. */
    public void parse(String xml) throws IOException, XmlPullParserException {
        parse(new java.io.ByteArrayInputStream(xml.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** Replaces this node's content with the root element of the document in the stream. */
    public void parse(InputStream stream) throws IOException, XmlPullParserException {
        clear();
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(stream, null);
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
        read(parser);
    }

    private void read(XmlPullParser parser) throws IOException, XmlPullParserException {
        mName = parser.getName();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            mAttributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                XmlNode child = new XmlNode();
                child.read(parser);
                mChildren.add(child);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        mValue = text.toString().trim();
    }

    public void clear() {
        mName = "";
        mValue = "";
        mAttributes.clear();
        mChildren.clear();
    }

    public String getName() {
        return mName;
    }

    /** The element's text, without surrounding white space; empty when it has none. */
    public String getValue() {
        return mValue;
    }

    public boolean hasAttribute(String name) {
        return mAttributes.containsKey(name);
    }

    /** The attribute's value, null when the element has no such attribute. */
    public String getAttribute(String name) {
        return mAttributes.get(name);
    }

    /** An empty node: what getChild and findNode answer for a missing element. */
    public boolean isNullNode() {
        return mName.isEmpty();
    }

    public Map<String, String> getAttributes() {
        return mAttributes;
    }

    public List<XmlNode> getChildren() {
        return mChildren;
    }

    public XmlNode getChild(int index) {
        return mChildren.get(index);
    }

    /** The first child element with this name, an empty node when there is none. */
    public XmlNode getChild(String name) {
        for (XmlNode child : mChildren) {
            if (child.mName.equals(name)) {
                return child;
            }
        }
        return new XmlNode();
    }

    public boolean hasChild(String name) {
        return !getChild(name).isNullNode();
    }

    /** The text of the first child element with this name, null when there is none. */
    public String getChildValue(String name) {
        XmlNode child = getChild(name);
        return child.isNullNode() ? null : child.mValue;
    }

    /** The first element with this name below this node, searched depth first; empty when none. */
    public XmlNode findNode(String name) {
        for (XmlNode child : mChildren) {
            XmlNode found = child.mName.equals(name) ? child : child.findNode(name);
            if (!found.isNullNode()) {
                return found;
            }
        }
        return new XmlNode();
    }
}
