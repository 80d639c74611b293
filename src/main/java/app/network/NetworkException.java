/*
 * Unchecked exception that adds no fields and declares no constructors.
 */
package app.network;

public final class NetworkException extends RuntimeException {

}
