/*
 * Runs a minimal HTTP server on the loopback interface. start() binds a ServerSocket to the first
 * free port from 10000 upward, records it in mPort, and spawns one thread that accepts connections
 * one at a time. Each accepted socket goes to the subclass's handleRequest and is closed
 * afterwards, with errors logged so one bad request does not end the loop. close() shuts and
 * clears the socket, which makes the blocked accept throw and the loop end.
 */
package com.evsanor.dravino.android.utils.webserver;

import android.net.TrafficStats;
import android.text.TextUtils;


import timber.log.Timber;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpLocalWebServerBase {

    private ServerSocket mServerSocket;

    protected int mPort;

    /**
     * Connections are served strictly one after another on the server thread. The loop stops once
     * close() nulls or closes the socket, and the outer catch ends it when accept throws.
     */
    private void acceptLoop() {
        try {
            while (mServerSocket != null && !mServerSocket.isClosed()) {

                final Socket socket = mServerSocket.accept();

                try {
                    handleRequest(socket);
                } catch (Throwable error) {
                    Timber.e(error);
                } finally {
                    try {
                        socket.close();
                    } catch (Throwable error) {
                        Timber.e(error);
                    }
                }

            }

        } catch (Throwable error) {
            Timber.e(error);
        }
    }

    public void close() {
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
            } catch (IOException error) {
                Timber.e(error);
            }
            mServerSocket = null;
        }
    }

    public void start() {

        // A second start() while a socket is open does nothing. If no port in the range binds,
        // mServerSocket stays null and the new thread's loop returns at once.
        if (mServerSocket == null) {

            // Bind to the first free port starting at 10000
            for (int port = 10000; port < 65535; port++) {
                try {

                    TrafficStats.setThreadStatsTag(99);

                    // Backlog 0 lets ServerSocket use its default queue length, and binding to
                    // loopback limits the server to this device.
                    mServerSocket = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
                    mPort = port;
                    break;
                } catch (IOException error) {
                    Timber.e(error);
                }
            }


            new Thread(() -> runAcceptLoop(this)).start();
        }
    }

    // Runs the accept loop; invoked from the server thread's runnable
    public static void runAcceptLoop(HttpLocalWebServerBase server) {
        server.acceptLoop();
    }

    /**
     * Example: "img?x=1&y=&z" gives {x=1, y=""}, and z is skipped for lacking '='. Without '?',
     * indexOf returns -1, so the whole string is parsed. Values are not URL-decoded.
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> result = new HashMap<String, String>();

        if (!TextUtils.isEmpty(url)) {
            int paramsIndex = url.indexOf("?");
            String[] params = url.substring(paramsIndex + 1).split("&");

            for (String element : params) {
                int idx = element.indexOf("=");

                if (idx != -1) {
                    if (idx == element.length() - 1) {
                        result.put(element.substring(0, idx), "");
                    } else {
                        result.put(element.substring(0, idx), element.substring(idx + 1));
                    }
                }
            }
        }

        return result;
    }

    public abstract void handleRequest(Socket socket);
}
