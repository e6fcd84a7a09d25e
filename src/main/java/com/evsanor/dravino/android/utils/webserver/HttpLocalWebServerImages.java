/*
 * Serves image files through the local server. The first GET line of a request is mapped by the
 * subclass's getFile to a file, which is streamed back as a 200 response, or a bare 404 is sent
 * when no file is found. Headers go through a PrintWriter while body bytes go straight to the
 * socket's output stream, so the headers are flushed first to keep them ahead of the body.
 * getBaseUrl builds a localhost URL from the port bound in start().
 */
package com.evsanor.dravino.android.utils.webserver;


import timber.log.Timber;

import com.evsanor.dravino.android.utils.file.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public abstract class HttpLocalWebServerImages extends HttpLocalWebServerBase {

    public abstract File getFile(String url);

    @Override
    public void handleRequest(Socket socket) {
        BufferedReader in = null;
        PrintWriter out = null;
        try {
            in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream()));

            out = new PrintWriter(new BufferedWriter(
                    new OutputStreamWriter(socket.getOutputStream())), true);

            File file = null;

            String line;
            // Request lines are skipped until one starts with "GET ". If the stream ends first,
            // file stays null and a 404 is sent.
            while ((line = in.readLine()) != null) {

                if (!line.startsWith("GET ")) {
                    continue;
                }

                // For "GET /localeImages/a.jpg HTTP/1.1" the last space comes before the version,
                // so "/localeImages/a.jpg" is taken. With no version, the last space is the one at
                // index 3, so everything after "GET " is used.
                int endIndex = line.lastIndexOf(" ");
                if (endIndex > 4) {
                    file = getFile(line.substring(4, endIndex).trim());
                } else {
                    file = getFile(line.substring(4));
                }
                break;
            }

            if (file == null) {
                out.write("HTTP/1.1 404\n\n");
                out.flush();

            } else {

                out.write("HTTP/1.1 200 OK\n");
                // The type is image/jpeg whatever file getFile returns.
                out.write("Content-Type: " + "image/jpeg" + "\n");
                out.write("Cache-Control: public, no-transform\n");
                out.write("Content-Length: " + file.length() + "\n");
                out.write("\n");
                out.flush();

                final byte[] buf = new byte[10240];

                DataInputStream fileStream = new DataInputStream(new FileInputStream(file));
                int count;
                try {
                    while ((count = fileStream.read(buf)) > 0) {
                        socket.getOutputStream().write(buf, 0, count);
                    }
                } finally {
                    FileUtil.closeStream(fileStream);
                }

                socket.getOutputStream().flush();
                out.write("\n");
            }
        } catch (Throwable th) {
            Timber.e(th);
            throw new RuntimeException(th);
        } finally {
            FileUtil.closeStream(in);
            FileUtil.closeStream(out);
        }
    }

    /**
     * mPort is 0 until start() has bound a port.
     */
    public String getBaseUrl() {
        StringBuilder url = new StringBuilder("http://localhost:");
        return url.append(mPort).append("/localeImages").toString();
    }
}
