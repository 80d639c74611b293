/*
 * Pairs the request context with the integer result code an operation produced.
 */
package card.operations;

import bytes.Buffer;

public final class OperationResult {
    public Buffer context;
    public int resultCode;

    public OperationResult(Buffer context, int resultCode) {
        this.context = context;
        this.resultCode = resultCode;
    }
}
