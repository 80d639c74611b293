/*
 * Retrofit endpoint that POSTs compromise metadata to "compromise" with an X-Keyless header and
 * emits the body-less response through an RxJava Observable.
 */
package compromise;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Header;

import retrofit2.Response;

import rx.Observable;

public interface CmmsApi {

    @POST("compromise")
    Observable<Response<Void>> postCompromise(@Header("X-Keyless") String headerValue,
                                        @Body CompromiseMetadata payload);
}
