package compromise;

import http.Body;
import http.Endpoint;
import http.Header;

import retrofit2.Response;

import rx.Observable;

public interface CmmsApi {

    /**
     * headerValue fills the X-Keyless header; the response has no body.
     */
    @Endpoint("compromise")
    Observable<Response<Void>> postCompromise(@Header("X-Keyless") String headerValue,
                                        @Body CompromiseMetadataPayload payload);
}
