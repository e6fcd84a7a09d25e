package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import files.FileSource;

import input.StreamInput;

import logging.AppLog;

import streaming.StreamContext;

/**
 * A tagged handle over one of three sources: a file source (type 0), an HTTP
 * connection (type 1) or a stream input (any other type). The operations cast
 * the handle to the source they expect.
 */
public final class ResponseSource implements Closeable {
    public final Object handle;
    public final int type;

    /**
     * Stores the handle with a caller-chosen tag. close() and the readers cast the handle by that
     * tag, so a handle of the wrong kind fails with ClassCastException when it is used.
     */
    public ResponseSource(Object connection, int type) {
        this.type = type;
        this.handle = connection;
    }

    /**
     * Reads the connection's error stream as text, ending every line with '\n'.
     */
    public static String readErrorStream(HttpURLConnection conn) {
        // InputStreamReader without a charset decodes with the platform default charset.
        java.io.InputStream errorStream = conn.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        java.io.BufferedReader buffered = new java.io.BufferedReader(
                new java.io.InputStreamReader(errorStream));
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            while ((line = buffered.readLine()) != null) {
                builder.append(line);
                // readLine strips line terminators, so this adds one '\n' per line, including
                // after the last line.
                builder.append('\n');
            }
        } catch (Exception e) {
            // The checked IOException is rethrown unchanged even though this method declares no
            // exceptions.
            throw sneakyThrow(e);
        } finally {
            try {
                // Closing the reader also closes the error stream. A failure on close is ignored
                // so that it cannot replace the result or an earlier exception.
                buffered.close();
            } catch (Exception ignored) {
            }
        }
        return builder.toString();
    }

    /**
     * If the response carries a non-2xx HTTP status, drains and formats the
     * error stream into a string. Returns {@code null} for 2xx responses.
     */
    public String describeFailure() {
        HttpURLConnection connection = (HttpURLConnection) this.handle;
        boolean ok;
        try {
            // Integer division maps 200..299 to 2. For example, 204 / 100 = 2 and 304 / 100 = 3.
            ok = connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            // An unreadable status is treated as a failure.
            ok = false;
        }
        if (ok) {
            return null;
        }
        try {
            return "Unable to fetch " + connection.getURL() + ". Failed with "
                    + connection.getResponseCode() + "\n" + readErrorStream(connection);
        } catch (IOException e) {
            AppLog.error("get error failed ", e);
            // The caller gets the exception message instead of the formatted text. When the
            // message is null, the exception's string form is used instead.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    /**
     * Reads a varint length prefix from the file source, then exactly that many
     * bytes. Returns {@code null} when the prefix is missing, when the length is
     * below one, or when fewer bytes than requested were available.
     */
    public byte[] readLengthPrefixedBytes() throws IOException {
        // The prefix stores 7 bits per byte, lowest group first, and a set high bit means another
        // byte follows. For example, bytes 0xAC 0x02 give 0x2C | (0x02 << 7) = 44 + 256 = 300.
        RandomAccessFile file = ((FileSource) this.handle).file;
        int length = 0;
        try {
            int b = file.read();
            // If end of file is hit before the prefix, length stays 0 and the method returns null.
            if (b != -1) {
                if ((b & 0x80) != 0) {
                    int value = b & 0x7f;
                    int shift = 7;
                    boolean exhausted = true;
                    // This loop reads up to four more bytes at shifts 7, 14, 21 and 28. At shift
                    // 28, high bits fall off the int and the value can turn negative, which the
                    // length check below rejects.
                    while (shift < 32) {
                        int next = file.read();
                        if (next == -1) {
                            // End of file inside the prefix throws IllegalStateException. The
                            // IOException catch below does not handle it, so it reaches the
                            // caller.
                            throw new IllegalStateException();
                        }
                        value |= (next & 0x7f) << shift;
                        if ((next & 0x80) == 0) {
                            exhausted = false;
                            // Setting shift to 64 skips the loop that discards continuation bytes.
                            shift = 64;
                            break;
                        }
                        shift += 7;
                    }
                    // Bits beyond the first 32 are dropped; the remaining
                    // continuation bytes are skipped up to the 64-bit limit.
                    while (shift < 64) {
                        int next = file.read();
                        if (next == -1) {
                            throw new IllegalStateException();
                        }
                        if ((next & 0x80) == 0) {
                            exhausted = false;
                            break;
                        }
                        shift += 7;
                    }
                    // exhausted stays true only after ten bytes that all had the continuation bit
                    // set.
                    if (exhausted) {
                        throw new IllegalStateException();
                    }
                    length = value;
                } else {
                    length = b;
                }
            }
        } catch (IOException e) {
            // An IOException while reading the prefix is treated as no data. One while reading the
            // body below is not caught.
            length = 0;
        }
        // A zero or negative length returns null without reading further.
        if (length < 1) return null;
        byte[] result = new byte[length];
        int total = 0;
        int n;
        do {
            // read may return fewer bytes than requested, so the loop runs until the buffer is
            // full or end of file. At end of file, the -1 is added to total, so the check fails.
            // For example, length 5 with reads of 3 then -1 gives total 2, which returns null.
            n = file.read(result, total, length - total);
            total += n;
        } while (n != -1 && total < length);
        return total == length ? result : null;
    }

    /**
     * Closes or disconnects the wrapped source according to its type tag.
     */
    @Override
    public final void close() {
        // Tag 0 means a file source and tag 1 an HTTP connection. Every other tag is treated as a
        // stream input.
        switch (this.type) {
            case 0:
                ((FileSource) this.handle).close();
                return;
            case 1:
                ((HttpURLConnection) this.handle).disconnect();
                return;
            default:
                ((StreamInput) this.handle).close();
        }
    }

    /**
     * The context is not kept. Tag 2 falls into the stream-input branch of close().
     */
    public ResponseSource(StreamInput streamInput, StreamContext context) {
        this.type = 2;
        this.handle = streamInput;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op at run time, so the original exception is
        // thrown. The RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
