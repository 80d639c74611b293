/*
 * Used by KeyServiceClient to run the notification sync, given the method name.
 */
package keyless;

import retrofit2.Response;

import rx.Observable;

public interface AsyncRequestRunner {

	<T> Observable<Response<T>> runAsync(Observable<Response<T>> request, String method);
}
