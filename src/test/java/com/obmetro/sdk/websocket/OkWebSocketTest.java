/*
 * Tests that a failed OkWebSocket connection schedules a reconnect. A free port is taken and then
 * released, so nothing listens there. The subclass records reconnectAttempts after each onClose,
 * and the first record must be 1.
 */
package com.obmetro.sdk.websocket;

import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.standin.GameTest;

import org.junit.Test;

import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class OkWebSocketTest extends GameTest {

    @Test
    public void aFailedConnectionSchedulesOneReconnect() throws Exception {
        // A uid is set for the connection and cleared again once it is done.
        DataCacheHandler.setUid("10001");
        int closedPort;
        try (ServerSocket free = new ServerSocket(0)) {
            // Port 0 picks a free port. Closing the socket at the end of the try block leaves it
            // unused, so the connect is refused.
            closedPort = free.getLocalPort();
        }
        final List<Integer> attempts = new ArrayList<>();
        OkWebSocket socket = new OkWebSocket(URI.create("ws://127.0.0.1:" + closedPort + "/")) {
            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                attempts.add(reconnectAttempts);
            }
        };
        // The refused connection reaches onError and then onClose.
        socket.connectBlocking();
        DataCacheHandler.clearUserData();
        assertEquals(1, (int) attempts.get(0));
    }
}
