/*
 * Records handled message ids so the dispatcher drops repeated deliveries.
 */
package app.keyrecovery;

public interface ProcessedMessageStore {

    void add(String messageId);

    boolean contains(String messageId);
}
