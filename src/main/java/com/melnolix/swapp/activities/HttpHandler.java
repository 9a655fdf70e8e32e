/*
 * Fetches a URL with one blocking GET and returns the whole body decoded as UTF-8. On any
 * IOException it logs and returns null.
 */
package com.melnolix.swapp.activities;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler {
    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * GETs the url; returns the body, or null when the request fails
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // getInputStream throws IOException on error statuses such as 404, so those also give
            // null rather than an error body.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies 4096-byte chunks until read returns -1, so the whole body is held in
                // memory.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            Log.e(TAG, "Request failed: " + e);
            return null;
        }
    }
}
