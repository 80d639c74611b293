package app.network;

/**
 * Abstraction of a http fetch request.
 */
public final class FetchRequest {

    public final String url;
    /**
     * StreamFetcher sends this buffer as the octet-stream request body.
     */
    public final bytes.Buffer headers;

    public FetchRequest(String url, bytes.Buffer headers) {
        this.url = url;
        this.headers = headers;
    }

}
