/*
 * Models one clickable media item on a layout page (video, YouTube, audio, image gallery or web
 * view), restores it from and saves it to JSON, and draws its thumbnail or a built-in icon onto a
 * canvas. Images are fetched from the media service into the app cache and decoded from there, so
 * getImage, downloadIcon and getThumbnailBitmap share one cache-file naming rule. The nested
 * Loader fills items from SAX callbacks: a parent view element, then a media XML inside a zip
 * archive, then either inline video data or a second XML fetched over the network. Finished items
 * collect in the Loader's list.
 */
package com.evsanor.dravino.android.core.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;
import android.util.Xml.Encoding;
import android.view.ViewGroup;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.misc.Extensions;

import timber.log.Timber;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xml.sax.Attributes;

public class MediaContent {

    /**
     * extractId matches this case-insensitively against the whole URL and treats group 1 as the
     * candidate video id.
     */
    public static final String YOUTUBE_PATTERN = "^.*(?:youtu.be/|v/|/u/\\w/|embed/|watch\\?|shared\\?)\\??(?:v)?(?:ci)?=?([^#&?]*)[^$]*";

    /**
     * Loader raises parsed rects to at least these sizes, and drawView uses them as the icon size
     * when the rect is not near-square.
     */
    public static final int MEDIA_RECT_MIN_WIDTH = 60;
    public static final int MEDIA_RECT_MIN_HEIGHT = 50;

    protected int mPage;
    protected LayoutRect mRect;
    protected MediaContentType mMediaType;
    /**
     * Set by the Loader to "<id>_<version>.xml/" and put in front of the thumbnail and gallery
     * file names to build media-service paths.
     */
    protected String mXmlPrefix;
    protected String mThumbnail;
    protected String mVideoUrl;
    protected String mWebViewUrl;
    protected String mMediaObjectId;
    /**
     * Only set when a built-in icon stands in for a thumbnail; when non-null, drawView re-renders
     * from it instead of scaling mHighlightBitmap.
     */
    protected Drawable mOriginalDrawable;
    protected Bitmap mHighlightBitmap;
    /**
     * Cache of the last bitmap drawView produced, reused while the target size stays the same.
     */
    protected Bitmap mCurrentResizedBitmap;
    protected ArrayList<String> mGalleryLinks;

    public void onConfigurationChanged() {
    }

    public boolean onBackPressed(final ViewGroup viewContainer) {
        return false;
    }

    /**
     * Copies the media-service resource into the cache dir under the url with every "/" replaced
     * by "_", the same name getImage checks. The download blocks the calling thread. On
     * IOException the partial file is deleted, so the next getImage call sees no file and tries
     * again.
     */
    public static void downloadIcon(String url) {
        URL productUrl = null;
        try {
            productUrl = new URL(Loader.MEDIASERVICE + url);
        } catch (MalformedURLException e) {
            Timber.e(e);
        }

        InputStream input = null;
        ReadableByteChannel readableByteChannel = null;
        FileOutputStream fileOutputStream = null;
        FileChannel fileChannel = null;
        File thumbFile = null;
        try {
            input = FirebasePerfUrlConnection.openStream(productUrl);

            readableByteChannel = Channels.newChannel(input);
            Context context = ServiceLocator.getInstance().getContext();
            thumbFile = new File(context.getCacheDir(), url.replace("/", "_"));
            fileOutputStream = new FileOutputStream(thumbFile);
            fileChannel = fileOutputStream.getChannel();

            // A read may fill only part of the 256 KiB buffer, so each pass flips, writes what was
            // read and clears before reading again.
            ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
            while (readableByteChannel.read(buffer) != -1) {
                buffer.flip();
                fileChannel.write(buffer);
                buffer.clear();
            }
            buffer.flip();
        } catch (IOException e) {
            Timber.e(e);
            if (thumbFile != null) {
                thumbFile.delete();
            }
        } finally {
            FileUtil.closeStream(input);
            FileUtil.closeStream(readableByteChannel);
            FileUtil.closeStream(fileOutputStream);
            FileUtil.closeStream(fileChannel);
        }
    }

    /**
     * Returns "" for null, blank or non-"http" input, when the pattern does not match, or when
     * group 1 is not 11 characters. Example: for a link with "watch?v=" then an 11-character id
     * and "&t=30", group 1 stops at "&", so the id is returned. An id that was already extracted
     * does not start with "http" and yields "".
     */
    private static String extractId(String youTubeUrl) {
        String pattern = YOUTUBE_PATTERN;
        String id = "";

        if (youTubeUrl == null) {
            return id;
        }

        if (youTubeUrl.trim().length() > 0 && youTubeUrl.startsWith("http")) {

            Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher success = compiledPattern.matcher(youTubeUrl);

            if (success.matches()) {

                id = success.group(1);

                if (id != null && id.length() == 11) {
                    return id;
                }
            }
        }

        return "";
    }

    public static Bitmap getImage(String url) {
        return getImage(url, -1, -1);
    }

    /**
     * Cache first: it downloads only when no cached file exists, then decodes. Passing -1 for both
     * sizes returns the image unscaled; the result is null when decoding or scaling fails.
     */
    public static Bitmap getImage(String url, int width, int height) {

        Context context = ServiceLocator.getInstance().getContext();

        String fileName = url.replace("/", "_");
        File thumbFile = new File(context.getCacheDir(), fileName);

        if (!thumbFile.exists()) {

            downloadIcon(url);
        }

        return getThumbnailBitmap(thumbFile, width, height);
    }

    public MediaContent() {
    }

    /**
     * Returns null both for an absent key and when getAsString throws, so callers treat an
     * unreadable value like a missing one.
     */
    private String getProperty(JsonObject obj, String propertyName) {

        if (!obj.has(propertyName)) {
            return null;
        }

        try {
            return obj.get(propertyName).getAsString();
        } catch (Exception exc) {
            Timber.e(exc);
        }

        return null;
    }

    /**
     * Decodes the whole file. With both sizes -1 it returns that bitmap directly; otherwise it
     * scales and recycles the source. A missing or undecodable file gives a null source, so
     * scaling throws, the error is logged and null is returned, as it is for OutOfMemoryError.
     */
    private static Bitmap getThumbnailBitmap(File thumbFile, int width, int height) {

        Bitmap thumbBitmap = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap sourceBitmap = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());

            if (width == -1 && height == -1)
                return sourceBitmap;

            thumbBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, false);
            sourceBitmap.recycle();

        } catch (OutOfMemoryError | Exception ex) {

            Timber.e(ex);
        }

        return thumbBitmap;
    }

    /**
     * With both a thumbnail and a prefix, the highlight comes from the cached media-service image
     * at prefix + thumbnail. Otherwise the type picks a built-in icon, kept in mOriginalDrawable
     * and rendered at its intrinsic size. mMediaType must be non-null here, because the switch
     * would throw on null.
     */
    private static void loadThumbnail(MediaContent mediaItem) {
        if (mediaItem.mThumbnail != null && mediaItem.mXmlPrefix != null) {
            mediaItem.mHighlightBitmap = getImage(mediaItem.mXmlPrefix + mediaItem.mThumbnail);
        } else {

            int iconResource = 0;
            switch (mediaItem.mMediaType) {
                case video:
                case youtube:
                    iconResource = R.drawable.ic_adget_video;
                    break;

                case audio:
                    iconResource = R.drawable.ic_adget_video;
                    break;

                case imageGallery:

                    iconResource = R.drawable.ic_adget_galley;
                    break;

                case webView:
                    iconResource = R.drawable.ic_adget_url;
                    break;

                default:
                    break;
            }

            if (iconResource != 0) {
                Context context = ServiceLocator.getInstance().getContext();
                mediaItem.mOriginalDrawable = context.getDrawable(iconResource);

                mediaItem.mHighlightBitmap = resize(mediaItem.mOriginalDrawable, mediaItem.mOriginalDrawable.getIntrinsicWidth(), mediaItem.mOriginalDrawable.getIntrinsicHeight());
            }

        }
    }

    /**
     * Skips null values, so absent keys round-trip back to null through getProperty.
     */
    private void putProperty(JsonObject obj, String propertyName, String value) {
        if (value != null) {
            obj.addProperty(propertyName, value);
        }
    }

    /**
     * Stretches the drawable over a new ARGB_8888 bitmap of exactly width x height; both must be
     * positive or createBitmap throws.
     */
    public static Bitmap resize(Drawable image, int width, int height) {
        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
        Bitmap bitmap = Bitmap.createBitmap(width, height, conf);
        Canvas canvas = new Canvas(bitmap);
        image.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        image.draw(canvas);
        return bitmap;
    }

    /**
     * The float width and height are truncated to int, e.g. 90.7 x 75.2 gives a 90 x 75 bitmap.
     */
    public Bitmap adjustHighlightSize(Bitmap initialBitmap, RectF rectSize) {
        return Bitmap.createScaledBitmap(initialBitmap, (int) rectSize.width(), (int) rectSize.height(), false);
    }

    /**
     * Widens the caller's rect in place by the margin on every side, so the caller sees the
     * enlarged rect. A rect with no width or height after that is not drawn.
     */
    public void drawHighlight(Canvas canvas, Paint paint, float factor, RectF rect, Rect margin) {
        rect.left -= margin.left;
        rect.right += margin.right;
        rect.top -= margin.top;
        rect.bottom += margin.bottom;

        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }

        drawView(canvas, paint, factor, rect);
    }

    /**
     * Only the top-left corner of rect is used; the size comes from mRect. The integer ratio keeps
     * the layout size only when width/height truncates to 1. For example, 120x100 keeps 120x100,
     * while 200x100 (ratio 2) and 50x100 (ratio 0) both fall back to 60x50. The int *= factor
     * truncates, so 60 at factor 1.5 gives 90.
     */
    public void drawView(Canvas canvas, Paint paint, float factor, RectF rect) {
        int width = mRect.width;
        int height = mRect.height;
        int ratio = width / height;

        if (ratio != 1) {
            width = MEDIA_RECT_MIN_WIDTH;
            height = MEDIA_RECT_MIN_HEIGHT;
        }


        width *= factor;
        height *= factor;

        if (mOriginalDrawable != null) {

            // Re-renders the icon only when the scaled size changed, so repeated frames at the
            // same factor reuse the cached bitmap.
            if (mCurrentResizedBitmap == null || width != mCurrentResizedBitmap.getWidth() || height != mCurrentResizedBitmap.getHeight()) {

                mCurrentResizedBitmap = resize(mOriginalDrawable, width, height);
            }
        } else {
            if (mHighlightBitmap == null) {
                return;
            }
            // The thumbnail path rescales mHighlightBitmap on every call and overwrites the cache.
            mCurrentResizedBitmap = adjustHighlightSize(mHighlightBitmap, new RectF(rect.left, rect.top, rect.left + width, rect.top + height));
        }

        canvas.drawBitmap(mCurrentResizedBitmap, rect.left, rect.top, paint);

    }

    public ArrayList<String> getGalleyLinks() {
        return mGalleryLinks;
    }

    /**
     * Writes the keys that the JsonObject constructor reads back. mRect must be set. media_type is
     * stored as the enum ordinal, so reordering MediaContentType changes how stored items load.
     */
    public String getJsonString() {
        JsonObject obj = new JsonObject();
        obj.addProperty("page_number", mPage);
        obj.addProperty("layout_rect", mRect.serilealize());
        putProperty(obj, "xml_prefix", mXmlPrefix);
        putProperty(obj, "thumbnail", mThumbnail);
        putProperty(obj, "video_url", mVideoUrl);
        putProperty(obj, "web_view_url", mWebViewUrl);
        obj.addProperty("media_type", mMediaType.ordinal());

        if (mGalleryLinks != null) {
            JsonArray galleryLinks = new JsonArray();
            for (String link : mGalleryLinks) {
                galleryLinks.add(link);
            }
            obj.add("gallery_links", galleryLinks);
        }

        return obj.toString();
    }

    public LayoutRect getLayout() {
        return mRect;
    }

    public int getPageNumber() {
        return mPage;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public MediaContentType getType() {
        return mMediaType;
    }

    public String getWebViewUrl() {
        return mWebViewUrl;
    }

    /**
     * Audio counts as video content here, so the Loader hands audio items to the video-content
     * builder too.
     */
    public boolean isVideoContent() {
        return mMediaType == MediaContentType.video || mMediaType == MediaContentType.youtube || mMediaType == MediaContentType.audio;
    }

    public void cancel(ViewGroup viewContainer) {

    }

    public void setPageNumber(int page) {
        mPage = page;
    }

    public String urlPreffix() {
        return mXmlPrefix;
    }

    /**
     * page_number, layout_rect and media_type are read directly, so a missing one throws; the
     * other keys are optional. A video or youtube item whose stored URL still yields an id becomes
     * youtube with the bare id. An id saved earlier does not start with "http", so it stays
     * unchanged. loadThumbnail at the end may download the thumbnail synchronously.
     */
    public MediaContent(JsonObject jsonObject) {

        mPage = jsonObject.get("page_number").getAsInt();
        mRect = LayoutRect.create(jsonObject.get("layout_rect").getAsString());
        mMediaType = MediaContentType.fromOrdinal(jsonObject.get("media_type").getAsInt());
        mXmlPrefix = getProperty(jsonObject, "xml_prefix");
        mThumbnail = getProperty(jsonObject, "thumbnail");
        mVideoUrl = getProperty(jsonObject, "video_url");
        mWebViewUrl = getProperty(jsonObject, "web_view_url");

        String videoId = extractId(mVideoUrl);
        if ((mMediaType == MediaContentType.video || mMediaType == MediaContentType.youtube) && !Extensions.isNullOrEmpty(videoId)) {
            mMediaType = MediaContentType.youtube;
            mVideoUrl = videoId;
        }

        if (jsonObject.has("gallery_links")) {
            mGalleryLinks = new ArrayList<>();
            JsonArray galleryLinks = jsonObject.getAsJsonArray("gallery_links");
            for (JsonElement linkObject : galleryLinks) {
                mGalleryLinks.add(linkObject.getAsString());
            }
        }

        loadThumbnail(this);
    }

    /**
     * Ordinals are persisted by getJsonString and read by fromOrdinal, so the order of the
     * constants is part of the stored format.
     */
    public enum MediaContentType {
        video,
        imageGallery,
        webView,
        youtube,
        audio;

        /**
         * An ordinal outside 0..4 throws ArrayIndexOutOfBoundsException.
         */
        public static MediaContentType fromOrdinal(int ordinal) {
            return MediaContentType.values()[ordinal];
        }

        /**
         * Tries the exact constant name first, then the aliases below, and falls back to video.
         * For example, "webView" matches directly, while "Audio" fails valueOf because of case, is
         * logged and maps to audio.
         */
        public static MediaContentType parse(String value) {
            MediaContentType contentType = MediaContentType.video;

            try {
                contentType = MediaContentType.valueOf(value);
            } catch (Exception exc) {
                Timber.e(exc);

                switch (value) {
                    case "20":
                    case "ImageGallery":
                        contentType = MediaContentType.imageGallery;
                        break;

                    case "30":
                    case "WebView":
                        contentType = MediaContentType.webView;
                        break;
                    case "Audio":
                        contentType = MediaContentType.audio;
                        break;
                    default:
                        contentType = MediaContentType.video;
                        break;
                }
            }

            return contentType;
        }
    }

    /**
     * Fills items through SAX callbacks. A view start creates mContentItem, rect and mediaObjectId
     * fill it, and the view end reads media_<objectId>.xml from the zip. Each panel there either
     * adds a video item directly or reads mediaContent_<refId>.xml, which triggers a network fetch
     * of the item's XML. mContentItem and the ref fields are shared across these nested callbacks,
     * so they rely on the parser calling them in document order.
     */
    public static class Loader {

        public static final String MEDIASERVICE = "https://download.mediaservice.example/mediaservice/";
        private static final String MEDIA_CONTENT_PREFFIX = "mediaContent_";
        private static final String MEDIA_PREFFIX = "media_";
        private MediaContent mContentItem;
        private String mId;
        private String mRefId;
        private MediaPanelTypeEnum mRefType;
        private String mVersion;
        private String mVideoUrl;
        private List<MediaContent> mContent = null;
        private String mUrlSuffix = null;

        /**
         * Only registers listeners on the parent element; nothing is read until the caller parses
         * the document that contains it. The file is the zip archive that holds the media XML
         * entries.
         */
        public Loader(File mediazoomFile, Element xmlParentElement) {

            Element view = xmlParentElement;

            view.setStartElementListener(new StartElementListener() {
                public void start(Attributes attributes) {
                    mContentItem = new MediaContent();
                }
            });

            view.getChild("rect").setEndTextElementListener(new EndTextElementListener() {
                public void end(String body) {
                    // Sizes below the minimums are raised in place, e.g. a 30x80 rect becomes
                    // 60x80.
                    mContentItem.mRect = LayoutRect.create(body);

                    if (mContentItem.mRect != null) {
                        if (mContentItem.mRect.width < MEDIA_RECT_MIN_WIDTH) {
                            mContentItem.mRect.width = MEDIA_RECT_MIN_WIDTH;
                        }

                        if (mContentItem.mRect.height < MEDIA_RECT_MIN_HEIGHT) {
                            mContentItem.mRect.height = MEDIA_RECT_MIN_HEIGHT;
                        }
                    }
                }
            });

            view.getChild("mediaObjectId").setEndTextElementListener(new EndTextElementListener() {
                public void end(String body) {
                    mContentItem.mMediaObjectId = body;
                }

            });

            view.setEndElementListener(new EndElementListener() {
                public void end() {
                    // Runs at the view's end, after mediaObjectId has been read, because that id
                    // names the zip entry to load.
                    loadMediaXml(mediazoomFile);
                }
            });
        }

        /**
         * Creates the list on first use. Video, YouTube and audio items are wrapped by the
         * media-content builder; other types are added as they are.
         */
        private void addMediaItem() {
            if (mContent == null) {
                mContent = new ArrayList<>();
            }

            if (mContentItem.isVideoContent()) {
                mContent.add(ServiceLocator.getInstance().getMediaContentBuilder().createVideoContent(mContentItem));
            } else {
                mContent.add(mContentItem);
            }
        }

        /**
         * Every root/view/mainPanel/panel start calls loadPanel, and all panels of one view write
         * into the same mContentItem.
         */
        private void loadMediaXml(File mediazoomFile) {
            String mediaXmlName = MEDIA_PREFFIX + mContentItem.mMediaObjectId + ".xml";

            RootElement mediaXmlObject = new RootElement("root");

            mediaXmlObject.getChild("view").getChild("mainPanel").getChild("panel").setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    loadPanel(mediazoomFile, attributes);
                }
            });


            readFile(mediazoomFile, mediaXmlName, mediaXmlObject);

            // The type stays null when no panel set it. This check keeps loadThumbnail's switch
            // from receiving null, so such an item gets no thumbnail here.
            if (mContentItem.mMediaType != null) {
                loadThumbnail(mContentItem);
            }
        }

        /**
         * refType must exactly match a MediaPanelTypeEnum name; otherwise valueOf throws inside
         * the parse, readFile logs it and the rest of that entry is not processed. Form and
         * MediaContent panels load their nested XML; VideoUrl and YouTubeId panels are handled
         * inline below.
         */
        private void loadPanel(File mediazoomFile, Attributes attributes) {
            mRefType = MediaPanelTypeEnum.valueOf(attributes.getValue("refType"));
            String refId = attributes.getValue("refId");

            if (mRefType != MediaPanelTypeEnum.VideoUrl && mRefType != MediaPanelTypeEnum.YouTubeId) {
                mRefId = refId;

                RootElement mediaContentObject = new RootElement("mediaContent");
                mediaContentObject.setStartElementListener(new StartElementListener() {
                    @Override
                    public void start(Attributes contentAttributes) {
                        loadMediaContent(contentAttributes);
                    }
                });

                readFile(mediazoomFile, MEDIA_CONTENT_PREFFIX + mRefId + ".xml", mediaContentObject);
                return;
            }

            // Video panels carry "<refId>|<videoUrl>" in the refId attribute
            String[] parts = refId.split("\\|");
            // For example, "abc|<link>" sets refId "abc" and the video URL to the link. Any other
            // number of parts leaves the item unchanged and does not add it.
            if (parts.length == 2) {
                mRefId = parts[0];
                mVideoUrl = parts[1];
                mContentItem.mVideoUrl = mVideoUrl;
                mContentItem.mMediaType = mRefType == MediaPanelTypeEnum.VideoUrl ? MediaContentType.video : MediaContentType.youtube;

                // A VideoUrl panel whose link yields a YouTube id is promoted to youtube. Every
                // youtube item then stores whatever extractId returned, which is empty unless the
                // second part is an http link the pattern recognises.
                String videoId = extractId(mVideoUrl);
                if (mContentItem.mMediaType == MediaContentType.video && !Extensions.isNullOrEmpty(videoId)) {
                    mContentItem.mMediaType = MediaContentType.youtube;
                }

                if (mContentItem.mMediaType == MediaContentType.youtube) {
                    mContentItem.mVideoUrl = videoId;
                }

                loadThumbnail(mContentItem);
                addMediaItem();
            }
        }

        /**
         * The type comes from the "type" attribute via parse. The id and version build both the
         * item's prefix and the remote URL of its XML, which is opened synchronously. If the
         * download or parse fails, the exception is logged and the item is not added.
         */
        private void loadMediaContent(Attributes attributes) {
            mContentItem.mMediaType = MediaContentType.parse(attributes.getValue("type"));
            mVersion = attributes.getValue("version");
            mId = attributes.getValue("id");
            mContentItem.mXmlPrefix = mId + "_" + mVersion + ".xml/";

            String mediaXmlUrl = MEDIASERVICE + mId + "_" + mVersion + ".xml";

            try {
                BufferedInputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(new URL(mediaXmlUrl)));

                RootElement root = new RootElement("root");

                root.getChild("thumbnail").setEndTextElementListener(new EndTextElementListener() {
                    @Override
                    public void end(String subtype) {
                        // Spaces become %20 so the name can be appended to a URL. getImage is
                        // called only to fill the cache early, and its bitmap is dropped.
                        mContentItem.mThumbnail = subtype.replace(" ", "%20");
                        getImage(mContentItem.mXmlPrefix + mContentItem.mThumbnail);
                    }
                });

                root.getChild("files").getChild("file").setEndTextElementListener(new EndTextElementListener() {
                    @Override
                    public void end(String value) {
                        if (mContentItem.mGalleryLinks == null) {
                            mContentItem.mGalleryLinks = new ArrayList<>();
                        }

                        // Each files/file entry adds one gallery link, with the prefix and %20
                        // encoding.
                        mContentItem.mGalleryLinks.add(mContentItem.mXmlPrefix + value.replace(" ", "%20"));
                    }
                });

                root.getChild("file").setEndTextElementListener(new EndTextElementListener() {
                    @Override
                    public void end(String value) {
                        // The video URL is the XML's own URL plus "/" and the raw file name, with
                        // no space encoding.
                        mContentItem.mVideoUrl = mediaXmlUrl + "/" + value;
                    }
                });

                root.getChild("url").setEndTextElementListener(new EndTextElementListener() {
                    @Override
                    public void end(String value) {
                        mContentItem.mWebViewUrl = value.replace(" ", "%20");

                        if (!mContentItem.mWebViewUrl.startsWith("http")) {
                            mContentItem.mWebViewUrl = "http://" + mContentItem.mWebViewUrl;
                        }
                    }
                });

                root.setEndElementListener(new EndElementListener() {
                    public void end() {
                        // Runs after all child callbacks, so the thumbnail choice sees the final
                        // thumbnail, type and prefix before the item is added.
                        loadThumbnail(mContentItem);

                        addMediaItem();
                    }
                });

                readFile(input, root);
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        public List<MediaContent> getContent() {
            return mContent;
        }

        public boolean hasContent() {
            return mContent != null && mContent.size() > 0;
        }

        /**
         * Opens the archive, parses the named entry as UTF-8 and logs any failure. A missing entry
         * makes getInputStream throw, so nothing is parsed. The stream and the archive are closed
         * separately, so a failure closing one still closes the other.
         */
        public void readFile(File mediazoomFile, String mediaXmlName, RootElement root) {

            ZipFile zipFile = null;
            InputStream input = null;
            try {
                zipFile = new ZipFile(mediazoomFile);

                ZipEntry entry = zipFile.getEntry(mediaXmlName);

                input = zipFile.getInputStream(entry);
                Xml.parse(input, Encoding.UTF_8, root.getContentHandler());
            } catch (Exception e) {

                Timber.e(e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {

                        Timber.e(e);
                    }
                }
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {

                        Timber.e(e);
                    }
                }
            }

        }

        /**
         * Drops only the accumulated list; the current item and the ref fields keep their values.
         */
        public void reset() {
            mContent = null;
        }

        /**
         * Always closes the given stream, whether or not parsing succeeded.
         */
        public void readFile(InputStream inputStream, RootElement root) {

            try {
                Xml.parse(inputStream, Encoding.UTF_8, root.getContentHandler());
            } catch (Exception e) {

                Timber.e(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {

                        Timber.e(e);
                    }
                }
            }

        }
    }

    /**
     * Constant names must match the panel's refType attribute exactly, because loadPanel resolves
     * them with valueOf.
     */
    public static enum MediaPanelTypeEnum {
        Form,
        MediaContent,
        VideoUrl,
        YouTubeId
    }
}
