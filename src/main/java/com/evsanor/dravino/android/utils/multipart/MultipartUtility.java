package com.evsanor.dravino.android.utils.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Uploads files as a multipart/form-data request (POST, or PUT when post is false). Parts are
 * streamed as they are added; getConnection ends the body and returns the connection, whose
 * response the caller reads; close disconnects.
 */
public class MultipartUtility {

    /** Progress of a file part: step bytes were just sent, of total (-1 when unknown). */
    public interface UploadListener {
        void onProgress(int step, int total);
    }

    private static final String LINE_END = "\r\n";
    private static final int BUFFER_SIZE = 8192;

    private final String mBoundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection mConnection;
    private OutputStream mOutput;
    private boolean mFinished;

    public MultipartUtility(URL url, boolean post) throws IOException {
        this(url, post, Collections.<String, String>emptyMap());
    }

    public MultipartUtility(URL url, boolean post, Map<String, String> headers) throws IOException {
        mConnection = (HttpURLConnection) url.openConnection();
        mConnection.setUseCaches(false);
        mConnection.setDoOutput(true);
        mConnection.setDoInput(true);
        mConnection.setRequestMethod(post ? "POST" : "PUT");
        mConnection.setChunkedStreamingMode(BUFFER_SIZE);
        mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + mBoundary);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            mConnection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /** Sends the file as the part fieldName, under its own name; deleteAfterUpload removes it once sent. */
    public void addFilePart(String fieldName, File file, boolean deleteAfterUpload) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            addFilePart(fieldName, file.getName(), in, null);
        }
        if (deleteAfterUpload) {
            file.delete();
        }
    }

    /** Sends the stream as the part fieldName with the file name fileName; the listener may be null. */
    public void addFilePart(String fieldName, String fileName, InputStream in, UploadListener listener) throws IOException {
        if (mOutput == null) {
            mOutput = mConnection.getOutputStream();
        }
        write("--" + mBoundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_END
                + "Content-Type: " + (fileName != null && fileName.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream") + LINE_END
                + LINE_END);
        int total = in.available() > 0 ? in.available() : -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            mOutput.write(buffer, 0, read);
            if (listener != null) {
                listener.onProgress(read, total);
            }
        }
        write(LINE_END);
    }

    /** Ends the body (once) and returns the connection to read the answer from. */
    public HttpURLConnection getConnection() throws IOException {
        if (!mFinished) {
            mFinished = true;
            if (mOutput == null) {
                mOutput = mConnection.getOutputStream();
            }
            write("--" + mBoundary + "--" + LINE_END);
            mOutput.close();
        }
        return mConnection;
    }

    public void close() {
        mConnection.disconnect();
    }

    private void write(String text) throws IOException {
        mOutput.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
