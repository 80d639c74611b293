/*
 * Empty marker interface with no methods; CardManager implements it.
 */
package card;

public interface CardMarker {
}
