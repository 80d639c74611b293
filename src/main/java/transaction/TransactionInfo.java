package transaction;

import lombok.Builder;
import lombok.Getter;

/**
 * Transaction a vehicle data package belongs to: its id and its type, as the IoTC payload names
 * them.
 */
@Getter
@Builder
public final class TransactionInfo {
    private final String id;
    private final String type;
}
