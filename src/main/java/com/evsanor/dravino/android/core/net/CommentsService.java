/*
 * Sends comment requests for articles: reading a thread, posting, editing, deleting, voting,
 * reporting, sharing checks, direct links, and video and image attachments. Posting, deleting and
 * video uploads send form-encoded bodies, reports send JSON, and the other calls use query
 * parameters. Thread-returning calls turn the reply into a CommentsThread initialized with the
 * same service. uploadImage alone works synchronously, doing its multipart upload on the calling
 * thread and returning parsed JSON or null.
 */
package com.evsanor.dravino.android.core.net;

import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentAttachment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.videohosting.VideoInfo;
import com.evsanor.dravino.android.reading.nativeflow.videohosting.VideoResolver;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.multipart.MultipartUtility;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import timber.log.Timber;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class CommentsService {

    /**
     * Action names appended to articlecomments/ by postComment. For example, POST_COMMENT targets
     * articlecomments/PostComment.
     */
    public static final String POST_COMMENT = "PostComment";
    public static final String EDIT_COMMENT = "EditComment";

    // Report reason index -> "action" value sent to the server
    private static SparseArray<String> sReportReason = new SparseArray<>();

    static {
        sReportReason.put(0, "Spam");
        sReportReason.put(1, "Unlawful");
        sReportReason.put(2, "Harassment");
        sReportReason.put(3, "Indecent");
        sReportReason.put(4, "Irrelevant");
    }

    /**
     * reason picks the action text from sReportReason. A value outside 0 to 4 gets null from the
     * SparseArray.
     */
    public static Completable report(Service service, String articleId, String commentKey, int reason) {
        final JsonObject body = new JsonHelper.JsonBuilder()
                .add("commentId", commentKey)
                .add("articleId", articleId)
                .add("action", sReportReason.get(reason))
                .build();
        return Completable.fromSingle(new JsonRequestHelper(service, "articlecomments/AbuseReport")
                .setRequestBody(body)
                .post());
    }

    public static Single<JsonElement> checkAccessForSharing(Service service, String articleId, String postId, long postAuthorId) {
        return new JsonRequestHelper(service, "sharing/CheckAccessForEmailSharing")
                .appendQueryParameter("articleId", articleId)
                .appendQueryParameter("contentType", "article")
                .appendQueryParameter("commentKey", postId)
                .appendQueryParameter("commentAuthorId", String.valueOf(postAuthorId))
                .appendQueryParameter("useContentProxy", "true")
                .get();
    }

    public static Single<CommentsThread> getArticleThread(Service service, String contentId) {
        return new JsonRequestHelper(service, "articlecomments/GetArticleThread")
                .appendQueryParameter("articleid", contentId)
                .appendQueryParameter("useContentProxy", "true")
                .get()
                .map(element -> {
                    CommentsThread thread = new CommentsThread();
                    thread.init(service, element.getAsJsonObject());
                    return thread;
                });
    }

    /**
     * Each attachment adds its own fileIds pair, so artifact ids 7 and 9 give
     * &fileIds=7&fileIds=9, which is appended to the form body. attachment must not be null, and
     * an empty list adds nothing. A null replyTo posts a top-level comment with no parentPostId.
     */
    public static Single<CommentsThread> postComment(Service service, String action, String issueId, Comment replyTo, String articleId, String subject, String text, ArrayList<CommentAttachment> attachment) {
        StringBuilder builder = new StringBuilder();
        for (CommentAttachment att : attachment) {
            builder.append("&fileIds=").append(att.getArtifactId());
        }


        return postComment(service, action, issueId, replyTo == null ? null : replyTo.getPostId(), articleId, subject, text, builder.toString());
    }

    public static Single<CommentsThread> postComment(Service service, String action, String issueId, String parentPostId, String articleId, String subject, String text, String fileIds) {

        // subject and text are URL-encoded here. A null for either makes URLEncoder throw before
        // any request is built.
        String postBody = String.format(Locale.US,
                "issueId=%s&articleId=%s&subject=%s&text=%s",
                issueId, articleId, URLEncoder.encode(subject), URLEncoder.encode(text));

        if (parentPostId != null) {
            postBody = postBody + "&parentPostId=" + parentPostId;
        }
        // fileIds must carry its own leading ampersands, as the attachment overload produces them.
        if (!Extensions.isNullOrEmpty(fileIds)) {
            postBody = postBody + fileIds;
        }

        // action selects the endpoint, so the same body either posts or edits depending on whether
        // it is POST_COMMENT or EDIT_COMMENT.
        return new JsonRequestHelper(service, "articlecomments/" + action)
                .setRequestBody(postBody)
                .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
                .post()
                .map(element -> {
                    CommentsThread thread = new CommentsThread();
                    thread.init(service, element.getAsJsonObject());
                    return thread;
                });
    }

    /**
     * The VideoInfo from fastResolve supplies the id, type and preview URL, which the form body
     * carries next to the original link.
     */
    public static Single<JsonElement> uploadVideo(Service service, String url) {
        VideoInfo vi = VideoResolver.fastResolve(url);
        // The resolved video fields are inserted without URL encoding; url is URL-encoded.
        String postBody = String.format(Locale.US,
                "videoUrl=%s&videoId=%s&videoMetaType=%s&previewUrl=%s",
                URLEncoder.encode(url), vi.id, vi.type, vi.previewUrl);

        return new JsonRequestHelper(service, "social/addcommentvideo")
                .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
                .setRequestBody(postBody)
                .post();
    }

    /**
     * Appends the comment key to the article's direct link as one more path segment, so url u and
     * key k give u/k. A reply without a url is logged and mapped to an empty string, but a failed
     * request still errors the Single.
     */
    public static Single<String> commentDirectLink(Service service, String articleId, String commentKey) {
        return new JsonRequestHelper(service, "v1/articles/" + articleId + "/directlink/")
                .get()
                .map(new Function<JsonElement, String>() {
                    @Override
                    public String apply(JsonElement jsonElement) throws Exception {
                        try {
                            return jsonElement.getAsJsonObject().get("url").getAsString() + "/" + commentKey;
                        } catch (Exception e) {
                            Timber.e(e);
                            return "";
                        }
                    }
                });
    }

    /**
     * postId is sent as the issueId parameter and commentKey as postId. value goes out as the vote
     * text.
     */
    public static Single<JsonElement> voteForPost(Service service, String postId, String commentKey, int value) {
        return new JsonRequestHelper(service, "articlecomments/VoteForPost")
                .appendQueryParameter("issueId", postId)
                .appendQueryParameter("postId", commentKey)
                .appendQueryParameter("vote", String.valueOf(value))
                .get();
    }

    /**
     * The three keys fill issueId, articleId and postId in that order, inside a form body.
     */
    public static Single<JsonElement> deletePost(Service service, String articleKey, String postKey, String commentKey) {
        String postBody = String.format(Locale.US,
                "issueId=%s&articleId=%s&postId=%s",
                articleKey, postKey, commentKey);
        return new JsonRequestHelper(service, "articlecomments/DeleteComment")
                .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
                .setRequestBody(postBody)
                .post();
    }

    /**
     * Performs network I/O on the calling thread for the whole upload. It returns the parsed reply
     * object; null covers both a non-200 status and any exception, which is logged.
     */
    public static JsonObject uploadImage(final Service service, InputStream in, MultipartUtility.UploadListener listener) {

        MultipartUtility multipart = null;
        try {

            // The upload URL embeds the online token that AuthService gives for this service.
            String uploadUrl = ResourceUrl.ONLINE_SERVICES.getServiceUrl(service, AuthService.getOnlineToken(service), "Social/UploadCommentImage");
            multipart = new MultipartUtility(new URL(uploadUrl), true);
            // The file name is photo, then the current milliseconds, then .jpg, so each upload
            // gets a distinct name.
            multipart.addFilePart("fileToUpload", "photo" + System.currentTimeMillis() + ".jpg", in, listener);
            HttpURLConnection con = multipart.getConnection();
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = FileUtil.readStream(con.getInputStream()).toString();
                return new JsonParser().parse(response).getAsJsonObject();
            }


        } catch (Exception e) {
            Timber.e(e);
            return null;
        } finally {
            // Closing in finally releases the multipart connection on success, on an exception and
            // on the non-200 return alike.
            if (multipart != null) {
                multipart.close();
            }
        }

        return null;
    }
}
