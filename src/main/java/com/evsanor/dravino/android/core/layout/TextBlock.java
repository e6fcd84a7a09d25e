/*
 * Holds a run of article text with its role, its layout rectangles and its formatting markups.
 * Blocks come either from JSON, where the constructor maps a role name to a ROLE constant and
 * quote or HTML markups may then override it, or from XML through Loader, whose SAX listeners fill
 * one block per content element. getHtml and containsComplexHtml read the first HTML markup.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.StartElementListener;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class TextBlock {
    /**
     * Role codes returned by getRole; ROLE_TEXT stays when no known role name or role-changing
     * markup is found.
     */
    public static final int ROLE_TEXT = 0;
    public static final int ROLE_ANNOTATION = 1;
    public static final int ROLE_PARATITLE = 2;
    public static final int ROLE_HTML = 3;

    private static final String TypeTitle = "title";
    private static final String TitleParagraphRole = "paratitle";
    private static final String AnnotationRole = "annotation";
    private static final String TypeText = "text";
    private final List<LayoutRect> mRects = new ArrayList<>();
    private String mText;
    private int mRole = ROLE_TEXT;

    private List<Markup> markups = new ArrayList<>();

    public TextBlock(String text) {
        mText = text;
    }

    public TextBlock() {

    }

    /**
     * A bare JSON string becomes the text with ROLE_TEXT. For an object, text comes from "Text" or
     * "text" and the role name from "Role" or "type": "title" and "paratitle" map to
     * ROLE_PARATITLE, "annotation" to ROLE_ANNOTATION, and anything else keeps ROLE_TEXT. Arrays
     * and JSON null leave the text null.
     */
    public TextBlock(JsonElement json) {
        if (json.isJsonPrimitive()) {
            mText = json.getAsString();
        } else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            mText = JsonHelper.getFromKeys(object, "", "Text", "text");

            String type = JsonHelper.getFromKeys(object, null, "Role", "type");
            if (type != null) {
                switch (type) {
                    case TypeTitle:
                    case TitleParagraphRole:
                        mRole = TextBlock.ROLE_PARATITLE;
                        break;
                    case AnnotationRole:
                        mRole = TextBlock.ROLE_ANNOTATION;
                        break;
                }
                // Markups are read only when a role name is present, so an object without "Role"
                // or "type" keeps an empty markup list.
                handleMarkups(object);
            }
        }
    }

    /**
     * Keeps valid object entries in array order; a QUOTE markup sets ROLE_ANNOTATION and an HTML
     * markup sets ROLE_HTML over the role name, and when both appear the later one in the array
     * decides.
     */
    private void handleMarkups(JsonObject object) {
        JsonArray markupArray = JsonHelper.getAsJsonArrayFromKeys(object, "markups", "Markups");
        if (markupArray != null) {
            for (JsonElement markupJson : markupArray) {
                if (markupJson.isJsonObject()) {
                    Markup markup = new Markup(markupJson);
                    if (markup.isValid()) {
                        markups.add(markup);
                        if (markup.getType() == MarkupType.QUOTE) {
                            mRole = TextBlock.ROLE_ANNOTATION;
                        } else if (markup.getType() == MarkupType.HTML) {
                            mRole = TextBlock.ROLE_HTML;
                        }
                    }
                }
            }
        }
    }

    public String getText() {
        return mText;
    }

    public List<LayoutRect> getRects() {
        return mRects;
    }

    /**
     * Empty only with neither text nor any rect; Loader.getTextBlock drops such blocks.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mText) && mRects.size() == 0;
    }

    public int getRole() {
        return mRole;
    }

    @Override
    public String toString() {
        return mText;
    }

    public List<Markup> getMarkups() {
        return markups;
    }

    /**
     * Looks only at the first HTML markup's content for an iframe tag; no HTML markup means false.
     */
    public boolean containsComplexHtml() {
        String html = getHtml();
        return html != null && html.contains("<iframe");
    }

    public String getHtml() {
        Markup markup = null;
        for (Markup m: getMarkups()) {
            if (m.getType() == MarkupType.HTML) {
                markup = m;
                break;
            }
        }
        return markup == null ? null:markup.getHtml();
    }

    /**
     * Formatting kinds keyed by the numeric "formatting" value in markup JSON.
     */
    public enum MarkupType {

        UNDEFINED(0),
        BOLD(1),
        ITALIC(2),
        LINK(3),
        QUOTE(4),
        UPPERCASE(5),
        LOWERCASE(6),
        HTML(7);

        public final int value;

        MarkupType(int value) {
            this.value = value;
        }

        /**
         * Scans all constants for the code; unknown codes such as 9 give UNDEFINED instead of
         * throwing.
         */
        public static MarkupType valueOf(int value) {
            for (MarkupType type : MarkupType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNDEFINED;
        }
    }

    public static class Markup {

        public static final String START = "start";
        public static final String END = "end";
        public static final String FORMATTING = "formatting";
        public static final String ATTRIBUTES = "attributes";
        public static final String HREF = "href";
        public static final String HTML = "html";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String THUMBNAIL_URL = "thumbnailUrl";
        public static final String VIDEO_ID = "videoId";

        private final int start;
        private final int end;
        private final MarkupType type;

        private final String href;
        private final String html;
        private final int width;
        private final int height;
        private final String thumbnailUrl;
        private final String videoId;

        /**
         * Missing start, end or formatting read as 0, so a markup without "formatting" is
         * UNDEFINED; without an "attributes" object every attribute is null or 0.
         */
        public Markup(JsonElement json) {
            start = JsonHelper.get(json, START, 0);
            end = JsonHelper.get(json, END, 0);
            type = MarkupType.valueOf(JsonHelper.get(json, FORMATTING, 0));
            JsonObject attributes = JsonHelper.getAsJsonObject(json, ATTRIBUTES);
            if  (attributes != null) {
                href = JsonHelper.getAsString(attributes, HREF);
                html = JsonHelper.getAsString(attributes, HTML);
                width = JsonHelper.getAsInt(attributes, WIDTH);
                height = JsonHelper.getAsInt(attributes, HEIGHT);
                thumbnailUrl = JsonHelper.getAsString(attributes, THUMBNAIL_URL);
                videoId = JsonHelper.getAsString(attributes, VIDEO_ID);
            } else {
                href = null;
                html = null;
                width = 0;
                height = 0;
                thumbnailUrl = null;
                videoId = null;
            }
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public MarkupType getType() {
            return type;
        }

        /*
         * 'href' attribute of 'attributes' object
         **/
        public String getUrl() {
            return href;
        }

        /**
         * Span kinds must cover at least one character, so start 5 with end 5 is rejected; QUOTE,
         * HTML and UNDEFINED pass whatever their offsets.
         */
        public boolean isValid() {
            if ((type == MarkupType.BOLD)
                    || (type == MarkupType.ITALIC)
                    || (type == MarkupType.LINK)
                    || (type == MarkupType.UPPERCASE)
                    || (type == MarkupType.LOWERCASE)) {
                return end > start;
            }
            return true;
        }

        public String getHtml() {
            return html;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getVideoId() {
            return videoId;
        }
    }

    /**
     * The content element's start creates a fresh block, the "text" child sets its text and each
     * "rect" child that parses adds a rect; text and rect events need that start event to have
     * created the block first.
     */
    public static class Loader {

        private TextBlock mTextBlock;

        public Loader(Element content) {
            content.setStartElementListener(new StartElementListener() {

                public void start(Attributes atts) {
                    mTextBlock = new TextBlock();
                }
            });
            Element text = content.getChild("text");
            text.setEndTextElementListener(new EndTextElementListener() {

                public void end(String body) {
                    mTextBlock.mText = body;
                }
            });
            Element rect = content.getChild("rect");
            rect.setEndTextElementListener(new EndTextElementListener() {

                public void end(String body) {
                    LayoutRect r = LayoutRect.create(body);
                    if (r != null) {
                        mTextBlock.mRects.add(r);
                    }
                }
            });
        }

        public TextBlock getTextBlock() {
            if (mTextBlock == null || mTextBlock.isEmpty()) {
                return null;
            }
            return mTextBlock;
        }

        /**
         * Drops the current block so getTextBlock returns null until the next content element
         * starts a new one.
         */
        public void reset() {
            mTextBlock = null;
        }

    }
}
