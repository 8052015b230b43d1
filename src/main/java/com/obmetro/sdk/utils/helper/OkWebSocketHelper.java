package com.obmetro.sdk.utils.helper;

import android.app.Activity;

import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.websocket.OkWebSocket;

import java.net.URI;

/**
 * The one socket to the platform that a logged-in user keeps open.
 */
public class OkWebSocketHelper {

    private static final OkWebSocketHelper INSTANCE = new OkWebSocketHelper();
    private String url;
    private OkWebSocket socket;

    public static OkWebSocketHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The socket address the platform gave (SocketConfigPresenter).
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A later login keeps the socket that is open, and reopens one that was closed.
     */
    public void connect(Activity activity) {
        OkLogger.d("websocket connect " + url);
        if (socket == null) {
            socket = new OkWebSocket(URI.create(url + "?uid=" + DataCacheHandler.getUserId()));
            socket.connect();
        } else if (!socket.isOpen()) {
            socket.reconnect();
        }
    }
}
