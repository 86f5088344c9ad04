/*
 * Sends one GET or POST per call, using a header map and a single callback that every request of
 * the instance shares. Each call starts a thread that opens an HttpURLConnection, applies the
 * headers and writes any body as UTF-8. It reads the whole reply only when the status is 200.
 * Results come back as onSucceed with the body text, or onFailed with the status or the exception
 * text.
 */
package garlerix.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Minimal HTTP client: each request runs on its own background thread and reports through
 * OnRequestCallback. Callers hop to the UI thread themselves.
 */
public class Http {

    public interface OnRequestCallback {
        void onSucceed(String response);

        void onFailed(String error);
    }

    /**
     * Kept by reference and read on each request thread, so changes the caller makes to this map
     * later show up in later requests.
     */
    private final Map<String, String> headers;
    private final OnRequestCallback callback;

    private Http(Map<String, String> headers, OnRequestCallback callback) {
        this.headers = headers;
        this.callback = callback;
    }

    /**
     * One instance can serve many requests, but they all report to the same callback, which cannot
     * tell them apart.
     */
    public static Http initialize(Map<String, String> headers, OnRequestCallback callback) {
        return new Http(headers, callback);
    }

    public void get(String url) {
        request("GET", url, null);
    }

    public void post(String url, String body) {
        request("POST", url, body);
    }

    private void request(final String method, final String url, final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setUseCaches(false);
                    // Both timeouts are 15 seconds; when one runs out the connection throws an
                    // IOException, which ends in onFailed.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    // A null body writes nothing, so get never sends a body and post with null
                    // sends an empty POST.
                    if (body != null) {
                        connection.setDoOutput(true);
                        try (OutputStream os = connection.getOutputStream()) {
                            os.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int status = connection.getResponseCode();
                    // Any code other than 200 counts as failure and the reply body is not read,
                    // e.g. a 201 reports "HTTP 201".
                    if (status != HttpURLConnection.HTTP_OK) {
                        callback.onFailed("HTTP " + status);
                        return;
                    }
                    String response;
                    try (InputStream is = connection.getInputStream()) {
                        response = new String(Helper.readAll(is), StandardCharsets.UTF_8);
                    }
                    callback.onSucceed(response);
                } catch (IOException | RuntimeException e) {
                    callback.onFailed(String.valueOf(e));
                } finally {
                    // connection stays null when the URL could not be parsed or opened, so there
                    // is nothing to disconnect.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
