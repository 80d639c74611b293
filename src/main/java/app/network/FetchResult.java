package app.network;

public final class FetchResult {

    /**
     * Fields are mutable. Results from FileDownloader.download carry a null body.
     */
    public int statusCode;
    public boolean success;
    public buffers.Buffer body;

    public FetchResult(int statusCode, boolean success, buffers.Buffer body) {
        this.statusCode = statusCode;
        this.success = success;
        this.body = body;
    }

}
