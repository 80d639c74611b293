/*
 * Turns a request Observable into a BlockingObservable; KeyServiceClient passes the endpoint name
 * too.
 */
package keyless;

import rx.Observable;
import rx.observables.BlockingObservable;

public interface SyncManualConfigurator {

	<T> BlockingObservable<T> execute(Observable<T> request, String method);
}
