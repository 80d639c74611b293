/*
 * Carries a card identifier with the inherited time, and its constructor fixes the command type to
 * ASSIGN_CARD, so callers supply only time and card.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoAssignCardCommand extends KeyInfoCommand {
    private final String cardId;

    public KeyInfoAssignCardCommand(Long time, String cardId) {
        super(time, KeyInfoCommandType.ASSIGN_CARD);
        this.cardId = cardId;
    }
}
