/*
 * Base of each platform call: a subclass constructor fills params, then execute form-encodes them,
 * POSTs them to the server address plus path and returns the body as text for a response class to
 * parse.
 */
package com.obmetro.sdk.entity.request;

import android.content.Context;
import android.provider.Settings;

import com.obmetro.sdk.utils.helper.MetadataHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the platform server: its path under the server address that the manifest sets
 * (OK_SERVER_URL), and its parameters, POSTed form-encoded.
 */
public abstract class ApiRequest {

    protected final Context context;
    private final String path;
    /**
     * Insertion-ordered, so the body lists parameters in the order they were put; a repeated name
     * keeps its first position but takes the last value.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    /**
     * @param keyValues the parameters as name, value, name, value...
     */
    protected ApiRequest(Context context, String path, String... keyValues) {
        // Only the application context is kept, so a request built from an activity does not hold
        // that activity.
        this.context = context.getApplicationContext();
        this.path = path;
        // Steps over name/value pairs; with an odd count the last name has no value and is
        // skipped, e.g. ("a","1","b") sends only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(keyValues[i], keyValues[i + 1]);
        }
    }

    protected String deviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    protected void put(String key, String value) {
        // Null becomes an empty string, so execute never passes null to URLEncoder.
        params.put(key, value == null ? "" : value);
    }

    public String getRequestUrl() {
        return MetadataHelper.getServerUrl(context) + path;
    }

    public String execute() throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(getRequestUrl()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status but 200 throws with that code and leaves the body unread.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                result.write(buffer, 0, n);
            }
            in.close();
            return result.toString("UTF-8");
        } finally {
            // Runs on every exit, including a failed write or status check.
            connection.disconnect();
        }
    }
}
