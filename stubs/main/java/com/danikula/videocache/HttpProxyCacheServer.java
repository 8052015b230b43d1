/* Stand-in for the AndroidVideoCache library's HttpProxyCacheServer (not the real library): a small local HTTP proxy that streams an origin url to the client and keeps a complete copy in the cache dir. */
package com.danikula.videocache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final ServerSocket serverSocket;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        // Nothing in this stub limits the cache size, unlike the real library, which evicts least
        // recently used files past a default total size.
        cacheDir.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the video cache proxy", e);
        }
        daemon(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = serverSocket.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    }
                } catch (IOException e) {
                    // server socket closed
                }
            }
        });
    }

    /**
     * The stub always returns this proxy url, even for a url already fully cached, whereas the
     * real library's getProxyUrl returns a file url for a cached file.
     */
    public String getProxyUrl(String url) {
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isCached(String url) {
        return new File(cacheDir, md5(url)).isFile();
    }

    /**
     * Request headers, Range included, are read and dropped here, so every success is a 200 with
     * the whole body; the real library answers a range request with 206 Partial Content.
     */
    private void serve(Socket socket) {
        boolean answered = false;
        File partial = null;
        try {
            InputStream clientIn = socket.getInputStream();
            OutputStream clientOut = socket.getOutputStream();
            String[] requestLine = readLine(clientIn).split(" ");
            while (!readLine(clientIn).isEmpty()) {
                // request headers are read and ignored
            }
            String path = requestLine.length > 1 ? requestLine[1] : "/";
            String url = URLDecoder.decode(path.substring(path.indexOf('/') + 1), "UTF-8");
            // Cache files are named by the bare MD5 hex of the url, while the real library's
            // default name generator keeps the url's file extension.
            File complete = new File(cacheDir, md5(url));
            if (complete.isFile()) {
                answered = answer(clientOut, "Content-Length: " + complete.length() + "\r\n");
                InputStream fileIn = new FileInputStream(complete);
                try {
                    copy(fileIn, clientOut, null);
                } finally {
                    fileIn.close();
                }
            } else {
                HttpURLConnection origin = (HttpURLConnection) new URL(url).openConnection();
                try {
                    InputStream originIn = origin.getInputStream();
                    String type = origin.getContentType();
                    answered = answer(clientOut, type == null ? "" : "Content-Type: " + type + "\r\n");
                    partial = new File(cacheDir, complete.getName() + ".download");
                    OutputStream fileOut = new FileOutputStream(partial);
                    long received;
                    try {
                        received = copy(originIn, clientOut, fileOut);
                    } finally {
                        fileOut.close();
                        originIn.close();
                    }
                    long expected = origin.getContentLength();
                    if ((expected < 0 || received == expected) && partial.renameTo(complete)) {
                        partial = null;
                    }
                } finally {
                    origin.disconnect();
                }
            }
            clientOut.flush();
        } catch (Exception e) {
            if (!answered) {
                try {
                    socket.getOutputStream().write(
                            "HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                } catch (IOException ignored) {
                }
            }
        } finally {
            if (partial != null) {
                partial.delete();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static boolean answer(OutputStream out, String headers) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\n" + headers + "Connection: close\r\n\r\n").getBytes("UTF-8"));
        return true;
    }

    private static long copy(InputStream in, OutputStream out, OutputStream copyTo) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        long total = 0;
        for (int n; (n = in.read(buffer)) != -1; total += n) {
            out.write(buffer, 0, n);
            if (copyTo != null) {
                copyTo.write(buffer, 0, n);
            }
        }
        return total;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void daemon(Runnable body) {
        Thread thread = new Thread(body, "video-cache-proxy");
        thread.setDaemon(true);
        thread.start();
    }
}
