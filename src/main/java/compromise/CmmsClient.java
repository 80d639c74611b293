package compromise;

import retrofit2.Response;

import rx.Observable;

/**
 * Simple {@link CmmsApi} decorator that adds the X-Keyless header to the request.
 */
public class CmmsClient {

    /**
     * Every report sends X-Keyless: true; callers cannot choose another value.
     */
    private static final String KEYLESS_HEADER_VALUE = "true";
    private final CmmsApi cmmsApi;

    public CmmsClient(CmmsApi cmmsApi) {
        this.cmmsApi = cmmsApi;
    }

    /**
     * Reports that a compromise has been detected on the device.
     *
     * @param compromiseMetadata Metadata about the compromised device.
     * @return Status information or error response.
     */
    public Observable<Response<Void>> reportCompromise(CompromiseMetadata compromiseMetadata) {
        // The payload is passed straight through, and the Observable from CmmsApi is returned as
        // is.
        return cmmsApi.postCompromise(KEYLESS_HEADER_VALUE, compromiseMetadata);
    }
}
