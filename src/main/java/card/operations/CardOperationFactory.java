/*
 * Turns a context and payload into a CardOperation, or throws TlvException on bad input.
 */
package card.operations;

import bytes.Buffer;
import tlv.TlvException;

public interface CardOperationFactory {
    CardOperation create(Buffer context, Buffer data) throws TlvException;
}
