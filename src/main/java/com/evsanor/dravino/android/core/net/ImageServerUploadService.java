/*
 * Uploads images to the image server in three requests: create a file entry, send the bytes as
 * multipart, then commit. upload chains these with flatMap: the create reply's "id" becomes the
 * X-File-Identifier header of the upload, the upload reply's "fileId" becomes the commit body, and
 * the commit reply's "id" is what the Single emits. The other public methods expose the upload and
 * commit steps separately for callers that drive the sequence themselves. Checked exceptions pass
 * through rethrowUnchecked unwrapped, and the blocking upload runs on the RxJava io scheduler.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.multipart.MultipartUtility;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class ImageServerUploadService {

    /**
     * When passed as type or path, each value is appended directly to the image server upload base
     * URL to form the endpoint.
     */
    public static final String PROFILE_COVER = "channel-bg-images";
    public static final String ARTICLE_IMAGE = "article-images";

    /**
     * Uploads file and commits this entry in one operation.
     */
    public static Single<String> upload(final Service service,
                                        final String path,
                                        final String mimeType,
                                        final InputStream file,
                                        final MultipartUtility.UploadListener listener) {
        // create the entry, upload the file under its id, then commit it
        return createFileEntry(service, path, mimeType).flatMap(new UploadFileStep(service, path, file, listener)).flatMap(new CommitFileStep(service, path)).subscribeOn(Schedulers.io());
    }

    /**
     * Uploads file only, file entry should be created and then committed.
     * <p/>
     * returns the "fileId" value on success
     */
    public static String uploadFileForId(Service service, String type,
                                         final InputStream file, MultipartUtility.UploadListener listener, String entityId) {

        // Blocks the calling thread for the whole upload; an IOException or
        // TokenRetrievalException escapes as is, not wrapped in a RuntimeException.
        try {
            return fileIdFromUpload(service, type, file, entityId, listener);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Single<String> uploadFileAsync(Service service,
                                                 String type,
                                                 final InputStream file,
                                                 MultipartUtility.UploadListener listener,
                                                 String entityId) {
        // Only builds the Single, so this catch sees failures while building it; upload errors
        // arrive later through the Single's error path.
        try {
            return uploadFileOnDemand(service, type, file, listener, entityId);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static SingleSource<String> commitFileEntryAsync(Service service, String type, String commitId) {
        try {
            return commitFileEntryOnDemand(service, type, commitId);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static JsonObject doFileUpload(Service service, String type, InputStream file,
                                           String entityId, MultipartUtility.UploadListener listener) throws IOException, AuthService.TokenRetrievalException {
        MultipartUtility multipart = null;
        JsonObject response;
        try {
            URL url = new URL(ClientConfigService.getImageServerUploadUrl() + type);
            // The file entry id and the online access token travel as headers; fetching the token
            // can throw before any bytes are sent.
            HashMap<String, String> headers = new HashMap<>(2);
            headers.put("X-File-Identifier", entityId);
            headers.put("ND-Access-Token", AuthService.getOnlineToken(service));
            multipart = new MultipartUtility(url, true, headers);
            // The name always ends in .jpg whatever the content, e.g. type article-images at 1234
            // ms gives article-images1234.jpg.
            String filename = type + System.currentTimeMillis() + ".jpg";
            multipart.addFilePart("fileToUpload", filename, file, listener);
            HttpURLConnection conn = multipart.getConnection();
            // Any status other than 200 reads the error body, logs it under the ImageServerUpload
            // tag and fails with a message-less IOException, so the server text appears only in
            // the log.
            if (conn.getResponseCode() != 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                StringBuilder result = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

                Timber.tag("ImageServerUpload").e(result.toString());
                throw new IOException();
            }

            // A success body must be a JSON object; fileIdFromUpload reads its fileId field.
            response = (new JsonParser()).parse(FileUtil.readStream(conn.getInputStream()).toString()).getAsJsonObject();
        } finally {
            // Runs on success and failure alike, closing the multipart writer even when the status
            // check or parsing throws; multipart is still null if the URL or token step failed.
            if (multipart != null) {
                multipart.close();
            }
        }

        return response;
    }

    /**
     * Commits by PUT to the upload URL plus type, with a form body of an equals sign and the id,
     * e.g. commitId abc sends =abc; the reply's id is emitted.
     */
    private static Single<String> commitFileEntry(Service service, String type, String commitId) {
        return (new JsonRequestHelper(service, type)).setBaseUrl(ClientConfigService.getImageServerUploadUrl())
                .setContentType("application/x-www-form-urlencoded; charset=UTF-8").setRequestBody("=" + commitId).put()
                .map(new Function<JsonElement, String>() {
                    @Override
                    public String apply(JsonElement element) {
                        return ImageServerUploadService.extractCommitId(element);
                    }
                });
    }

    /**
     * GET on the upload URL plus type with the MIME type as contentType; the reply's id is the
     * entity id the multipart upload later sends.
     */
    private static Single<String> createFileEntry(Service service, String type, String mimeType) {
        return (new JsonRequestHelper(service, type)).setBaseUrl(ClientConfigService.getImageServerUploadUrl())
                .appendQueryParameter("contentType", mimeType).get().map(new Function<JsonElement, String>() {
                    @Override
                    public String apply(JsonElement element) {
                        return ImageServerUploadService.extractCreateId(element);
                    }
                });
    }

    private static String readCommitId(JsonElement element) throws Exception {
        return element.getAsJsonObject().get("id").getAsString();
    }

    private static String readCreateId(JsonElement element) throws Exception {
        return element.getAsJsonObject().get("id").getAsString();
    }

    private static String fileIdFromUpload(Service service, String type, InputStream file, String entityId, MultipartUtility.UploadListener listener) throws Exception {
        JsonObject response = doFileUpload(service, type, file, entityId, listener);
        return response.get("fileId").getAsString();
    }

    private static Single<String> uploadFileOnDemand(Service service, String type, InputStream file, MultipartUtility.UploadListener listener, String entityId) throws Exception {
        return uploadFile(service, type, file, entityId, listener);
    }

    private static SingleSource<String> commitFileEntryOnDemand(Service service, String type, String commitId) throws Exception {
        return commitFileEntry(service, type, commitId);
    }

    /**
     * Any failure from readCreateId propagates unchanged; inside map it becomes the Single's
     * error.
     */
    public static String extractCreateId(JsonElement element) {
        try {
            return readCreateId(element);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static String extractCommitId(JsonElement element) {
        try {
            return readCommitId(element);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Single<String> uploadFile(final Service service, final String type, final InputStream file, final String entityId, final MultipartUtility.UploadListener listener) {
        // fromCallable runs the upload only on subscription, on an io thread, and delivers
        // whatever uploadFileForId throws as the Single's error.
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return uploadFileForId(service, type, file, listener, entityId);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * T is inferred as an unchecked type at each call, so the original throwable, checked or not,
     * is thrown without wrapping; the method never returns, and callers write throw before it only
     * so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * flatMap step that commits the file id emitted by the upload under the same path.
     */
    private static final class CommitFileStep implements Function<String, Single<String>> {

        private final Service service;
        private final String path;

        private CommitFileStep(final Service service, final String path) {
            this.service = service;
            this.path = path;
        }

        @Override
        public Single<String> apply(String commitId) {
            return commitFileEntry(service, path, commitId);
        }
    }

    /**
     * flatMap step that uploads the stream under the entity id emitted by createFileEntry; the
     * stream is read when the inner Single is subscribed.
     */
    private static final class UploadFileStep implements Function<String, Single<String>> {
        private final Service service;
        private final String path;
        private final InputStream file;
        private final MultipartUtility.UploadListener listener;

        private UploadFileStep(final Service service, final String path, final InputStream file, final MultipartUtility.UploadListener listener) {
            this.service = service;
            this.path = path;
            this.file = file;
            this.listener = listener;
        }

        @Override
        public Single<String> apply(String entityId) {
            return uploadFile(service, path, file, entityId, listener);
        }
    }
}
