/*
 * Empty generic interface; it declares no methods, only the type T.
 */
package reactive;

public interface Publisher<T> {
}
