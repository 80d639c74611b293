/*
 * Deferred value source; KeyServiceClient uses it to build requests only when needed.
 */
package keyless;

public interface ValueSupplier<T> {

	T get();
}
