package com.obmetro.sdk.websocket;

import android.os.Build;

import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.helper.Holder;

import java.net.URI;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class OkWebSocket extends WebSocketClient {

    int pingCount;

    /**
     * Picked once per class load: nextInt(9) gives 0 to 8, so every instance pings every 50 to 58
     * seconds.
     */
    private static final int PING_INTERVAL_SECONDS = new Random().nextInt(9) + 50;

    private static final int MAX_RECONNECT_ATTEMPTS = 10;


    /**
     * One thread runs both the ping task and the reconnect tasks, so they execute one at a time.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public OkWebSocket(URI serverUri) {
        super(serverUri);
    }

    private Future pingFuture;

    int reconnectAttempts;

    /**
     * The connection whose loss scheduled the last attempt; each reconnect makes a new one.
     */
    private WebSocket lostConnection;

    /**
     * Retries only while the user is online and at most 10 times until onOpen resets the count.
     * The delay is 0 to 8 seconds times the attempt number, e.g. attempt 3 waits 0 to 24 seconds.
     * One attempt is scheduled per lost connection.
     */
    private void scheduleReconnect(){
        if(DataCacheHandler.isUserOnline()){
            if(reconnectAttempts < MAX_RECONNECT_ATTEMPTS && lostConnection != getConnection()){
                reconnectAttempts ++;
                lostConnection = getConnection();
                scheduler.schedule(new Runnable(){
                    @Override
                    public void run() {
                        OkLogger.d("websocket onClose : " + " But the user is online try reconnect " + reconnectAttempts);
                        reconnect();
                    }
                }, new Random().nextInt(9) * reconnectAttempts, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        OkLogger.d(" websocket onOpen : " + handshakedata);
        // Below API 24 the server certificate's host name is checked here, after the TLS handshake.
        if (Build.VERSION.SDK_INT < 24 && getSocket() instanceof SSLSocket && !HttpsURLConnection
                .getDefaultHostnameVerifier().verify(uri.getHost(), ((SSLSocket) getSocket()).getSession())) {
            close();
            return;
        }
        OkLogger.d(" Websocket interval : " + PING_INTERVAL_SECONDS);
        // The first ping comes after one interval; the ping itself is posted to the activity's UI
        // thread.
        pingFuture = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Holder.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendPing();
                    }
                });

                OkLogger.d(" Websocket time : " + ++pingCount);
            }

        }, PING_INTERVAL_SECONDS, PING_INTERVAL_SECONDS, TimeUnit.SECONDS);

        // A successful open restores the full retry budget.
        reconnectAttempts = 0;
    }

    @Override
    public void onMessage(String message) {
        OkLogger.d("websocket onMessage : " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        OkLogger.d(String.format("websocket onClose  code:%s , reason:%s , remote:%s", code , reason, remote));
        if(pingFuture != null){
            // Stops pinging the closed connection; the next onOpen starts a new task.
            pingFuture.cancel(true);
        }
        scheduleReconnect();
    }

    @Override
    public void onError(Exception ex) {
        OkLogger.d("websocket onError : " + ex);
        // When onClose also follows this error, the attempt scheduled here is the only one.
        scheduleReconnect();
    }


    /**
     * Applies the default SSL parameters, which verify the host name, only on API 24 and above;
     * below that onOpen verifies it.
     * @param sslParameters
     */
    @Override
    protected void onSetSSLParameters(SSLParameters sslParameters) {
        // Exceptions here are only printed and do not abort the connection setup.
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                super.onSetSSLParameters(sslParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
