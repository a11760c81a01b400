/*
 * Sends an HTTPS GET request built from a base URL, query parameters and optional headers, and
 * returns the status code with the body as text. buildUrl turns the parameter map into a query
 * string and joins it to the URL with '?' or '&'. sendGet runs a thread check, then builds the
 * URL, opens the connection with 10 second timeouts, copies the headers, and reads the whole body
 * as UTF-8. The headers map starts empty, so callers fill it before calling sendGet.
 */
package app.net;

import android.util.Log;

import tasks.BlockingThreadMessage;
import tasks.FunctionReference;
import tasks.Workers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {
    public final String url;
    /**
     * Keys and values are cast to String when the URL is built; only values are URL-encoded, and a
     * null value becomes an empty one.
     */
    public final HashMap params;
    public final HashMap headers;

    public HttpGetRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    public static String buildUrl(String url, HashMap params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();

        for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry queryParam = (Map.Entry) iterator.next();
            // If it's the first pair don't add the '&' symbol before it
            if (query.length() == 0) {
                query = query.append((String) queryParam.getKey())
                        .append("=")
                        .append(queryParam.getValue() != null ?
                                URLEncoder.encode((String) queryParam.getValue(), "UTF-8") :
                                "");
            } else {
                query = query.append("&")
                        .append((String) queryParam.getKey())
                        .append("=")
                        .append(queryParam.getValue() != null ?
                                URLEncoder.encode((String) queryParam.getValue(), "UTF-8") :
                                "");
            }
        }

        String queryParams = query.toString();
        // An empty map returns the URL unchanged, so no bare '?' is added.
        if (queryParams.isEmpty()) {
            return url;
        }

        // Check whether the URL already contains query parameters
        if (url.contains("?")) {
            // Append the new query parameters with the existing ones
            return url + (!url.endsWith("&") ? "&" : "") + queryParams;
        } else {
            // No existing query parameters, append them '?' sign
            return url + "?" + queryParams;
        }
    }

    public final HttpResponse sendGet() throws IOException {
        // Thread check before the blocking network call
        Workers.Companion companion = Workers.Companion;
        // This runs before any network work, so the blocking calls below happen only after the
        // check.
        Workers.Companion.checkThread(
                new FunctionReference(0, companion, Workers.Companion.class, "isBlockingThread", "isBlockingThread()Z", 0),
                BlockingThreadMessage.INSTANCE);

        InputStream responseHttp = null;
        HttpsURLConnection requestHttp = null;

        try {
            String builtUrl = buildUrl(this.url, this.params);
            String logMessage = "GET Request URL: " + builtUrl;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", logMessage, null);
            }

            // The cast requires an https URL; a plain http URL returns a connection that is not an
            // HttpsURLConnection and fails with ClassCastException.
            requestHttp = (HttpsURLConnection) (new URL(builtUrl)).openConnection();
            // Both timeouts are in milliseconds, so 10 seconds each.
            requestHttp.setReadTimeout(10000);
            requestHttp.setConnectTimeout(10000);
            requestHttp.setRequestMethod("GET");

            for (Iterator iterator = this.headers.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // addRequestProperty adds to any value already set under that key rather than
                // replacing it.
                requestHttp.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

            requestHttp.connect();

            int responseCode = requestHttp.getResponseCode();
            String responseBody = null;
            // For error status codes HttpURLConnection throws IOException here, so only successful
            // responses reach the return with a body.
            if ((responseHttp = requestHttp.getInputStream()) != null) {
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(responseHttp, "UTF-8"));

                int numChars;
                char[] buff = new char[8192];
                StringBuilder stringBuilder = new StringBuilder();

                // Reads in 8192-character chunks until read returns -1 at end of stream.
                while ((numChars = responseReader.read(buff)) != -1) {
                    stringBuilder.append(buff, 0, numChars);
                }
                responseBody = stringBuilder.toString();
            }

            return new HttpResponse(responseCode, responseBody);
        } finally {
            if (responseHttp != null) {
                responseHttp.close();
            }

            if (requestHttp != null) {
                requestHttp.disconnect();
            }
        }
    }
}
