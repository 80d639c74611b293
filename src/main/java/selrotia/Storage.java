/*
 * Minimal string key-value contract; DAContext holds one as its storage.
 */
package selrotia;

public interface Storage {

    void put(String key, String value);

    String get(String key, String defaultValue);
}
