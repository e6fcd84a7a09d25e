/*
 * Describes one file attached to a comment, either an image or a video, with its artifact id, file
 * id, web URI and preview image size. parseEmbedded reads server artifact JSON in either
 * PascalCase or camelCase. When video metadata is present it returns a CommentVideoAttachment and
 * hands that metadata to extraParse. createFromUrl builds an image attachment from a bare URL and
 * measures it by downloading the file. getAdjustedPreviewImageUrl rewrites the size segment of the
 * preview URL so that neither side exceeds the screen width.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.utils.ArticleImageUtils;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.json.JsonHelper;


public class CommentAttachment {

    public static final int COMMENT_ATTACHMENT_IMAGE = 0;
    public static final int COMMENT_ATTACHMENT_VIDEO = 1;

    /**
     * Computed once when the class loads, from the real screen width, so ServiceLocator must
     * already hold a context by then.
     */
    public static final int MAX_PREVIEW_IMAGE_SIZE = GlobalConfiguration
			.getRealScreenSize(ServiceLocator.getInstance().getContext().getApplicationContext()).x;

    private int mType;

    private Uri mLocalUri;

    private String mWebUri;

    private String mPreviewImageUrl;
    private int mPreviewWidth;
    private int mPreviewHeight;

    private long mArtifactId;
    private String mFileId;


    public CommentAttachment() {
    }

    /**
     * Always typed as video. Reads the artifact id, file id and URI from PascalCase or camelCase
     * keys; with neither casing the fields stay at their defaults.
     */
    public CommentAttachment(JsonObject json) {
        mType = COMMENT_ATTACHMENT_VIDEO;

        if (json.has("ArtifactId")) {
            mArtifactId = json.get("ArtifactId").getAsLong();
            mFileId = json.get("FileId").getAsString();
            mWebUri = json.get("Uri").getAsString();
        } else if (json.has("artifactId")) {
            mArtifactId = json.get("artifactId").getAsLong();
            mFileId = json.get("fileId").getAsString();
            mWebUri = json.get("uri").getAsString();
        }

    }
    /**
     * Always typed as image and keeps the given local URI, which is how an image picked on the
     * device keeps its local source.
     */
    public CommentAttachment(JsonObject json, Uri localUri) {
        mType = COMMENT_ATTACHMENT_IMAGE;

        if (json.has("ArtifactId")) {
            mArtifactId = json.get("ArtifactId").getAsLong();
            mFileId = json.get("FileId").getAsString();
            mWebUri = json.get("Uri").getAsString();
        } else if (json.has("artifactId")) {
            mArtifactId = json.get("artifactId").getAsLong();
            mFileId = json.get("fileId").getAsString();
            mWebUri = json.get("uri").getAsString();
        }

        mLocalUri = localUri;
    }

    /**
     * Each side is clamped on its own, so the aspect ratio is not kept. With a 1080 screen width
     * and a 2000x1500 preview, ".../w2000-h1500/x.jpg" becomes ".../w1080-h1080/x.jpg". Every w-h
     * segment in the URL is replaced.
     */
    public String getAdjustedPreviewImageUrl() {
        int viewSize = MAX_PREVIEW_IMAGE_SIZE;
        int width = mPreviewWidth > viewSize ? viewSize : mPreviewWidth;
        int height = mPreviewHeight > viewSize ? viewSize : mPreviewHeight;
        String resize = "w" + width + "-h" + height;
        return mPreviewImageUrl.replaceAll("w[0-9]+-h[0-9]+", resize);
    }

    public long getArtifactId() {
        return mArtifactId;
    }

    /**
     * Get the file's id
     *
     * @return fileId
     */
    public String getFileId() {
        return mFileId;
    }

    /**
     * @return local image uri
     */
    public Uri getLocalUri() {
        return mLocalUri;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public String getPreviewImageUrl() {
        return mPreviewImageUrl;
    }

    /**
     * Get the type of the comment attachment
     *
     * @return <p>{@link CommentAttachment#COMMENT_ATTACHMENT_IMAGE}</p>
     * 	       <p>{@link CommentAttachment#COMMENT_ATTACHMENT_VIDEO}</p>
     */
    public int getType() {
        return mType;
    }

    public String getWebUri() {
        return mWebUri;
    }

    /**
     * Hook that parseEmbedded calls with the video metadata object. It does nothing here, so any
     * extra video fields must be read by an override in a subclass.
     */
    public void extraParse(JsonObject json) {
    }

    /**
     * Downloads the image only to read its size. If the download or the decode fails, the preview
     * size stays 0x0. The type keeps its default of 0, which is the image constant.
     */
    public static CommentAttachment createFromUrl(String url) {
        CommentAttachment att = new CommentAttachment();
        att.mPreviewImageUrl = url;
        att.mWebUri = url;

        java.io.File file = ArticleImageUtils.downloadImageFromOnline(
                new CommentImage(url), 0, false
        );
        Bitmap bmp = file != null ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;

        if (bmp != null) {
            att.mPreviewWidth = bmp.getWidth();
            att.mPreviewHeight = bmp.getHeight();
        }

        return att;
    }

    /**
     * Parse JSON to the proper Comment attachment
     *
     * @param json the attachment JSON object
     *
     * @return Comment Attachment Or subclass of {@link CommentAttachment} if the attachment is a video
     */
    public static CommentAttachment parseEmbedded(JsonObject json) {
        // Returns null when the object has neither "ArtifactId" nor "artifactId". A video is
        // detected only by the presence of a video metadata object.
        int attType = COMMENT_ATTACHMENT_IMAGE;
        CommentAttachment att = null;
        JsonObject videoMeta = null;

        if (json.has("ArtifactId")) {
            videoMeta = JsonHelper.getAsJsonObject(json, "VideoMeta");
            attType = videoMeta != null
                    ? COMMENT_ATTACHMENT_VIDEO
                    : COMMENT_ATTACHMENT_IMAGE;
            att = attType == COMMENT_ATTACHMENT_VIDEO
                    ? new CommentVideoAttachment()
                    : new CommentAttachment();

            att.mType = attType;
            // The file id comes from the ObjectId key here, not from FileId as in the
            // constructors.
            att.mFileId = JsonHelper.getAsString(json, "ObjectId");
            att.mArtifactId = JsonHelper.getAsLong(json, "ArtifactId");
            att.mPreviewImageUrl = JsonHelper.getAsString(json, "PreviewUrl");
            //Set the preview's sizes
            JsonObject previewMeta = JsonHelper.getAsJsonObject(json, "PreviewMeta");
            // Without preview metadata the size stays 0x0, and getAdjustedPreviewImageUrl then
            // writes w0-h0 into the URL.
            if (previewMeta != null) {
                att.mPreviewWidth = JsonHelper.getAsInt(previewMeta, "Width");
                att.mPreviewHeight = JsonHelper.getAsInt(previewMeta, "Height");
            }

        } else if (json.has("artifactId")) {
            videoMeta = JsonHelper.getAsJsonObject(json, "videoMeta");
            attType = videoMeta != null
                    ? COMMENT_ATTACHMENT_VIDEO
                    : COMMENT_ATTACHMENT_IMAGE;
            att = attType == COMMENT_ATTACHMENT_VIDEO
                    ? new CommentVideoAttachment()
                    : new CommentAttachment();

            att.mType = attType;
            att.mFileId = JsonHelper.getAsString(json, "objectId");
            att.mArtifactId = JsonHelper.getAsLong(json, "artifactId");
            att.mPreviewImageUrl = JsonHelper.getAsString(json, "previewUrl");
            //Set the preview's sizes
            JsonObject previewMeta = JsonHelper.getAsJsonObject(json, "previewMeta");
            if (previewMeta != null) {
                att.mPreviewWidth = JsonHelper.getAsInt(previewMeta, "width");
                att.mPreviewHeight = JsonHelper.getAsInt(previewMeta, "height");
            }

        }

        // Only video attachments get the extra parse, and they receive the same videoMeta object
        // that decided their type.
        if (att != null && attType == COMMENT_ATTACHMENT_VIDEO) {
            //Extra parse the object with the children's methods
            att.extraParse(videoMeta);
        }

        return att;
    }
}
