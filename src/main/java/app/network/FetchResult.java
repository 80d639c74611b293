/*
 * Mutable holder for an HTTP status code, a success flag and a body buffer; FileDownloader passes
 * null as the body.
 */
package app.network;

public final class FetchResult {

    public int statusCode;
    public boolean success;
    public bytes.Buffer body;

    public FetchResult(int statusCode, boolean success, bytes.Buffer body) {
        this.statusCode = statusCode;
        this.success = success;
        this.body = body;
    }

}
