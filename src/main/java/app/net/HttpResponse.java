/*
 * Pairs an HTTP status code with its response body text, which may be null.
 */
package app.net;

public final class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
