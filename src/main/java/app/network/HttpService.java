/*
 * Empty interface with no methods, implemented by HttpClientFactory.
 */
package app.network;

public interface HttpService {
}
