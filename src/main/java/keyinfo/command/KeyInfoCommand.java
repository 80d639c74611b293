/*
 * Shared base holding a timestamp and a command type that subclass constructors fix; Lombok
 * derives getters, equality and toString from both.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public abstract class KeyInfoCommand {
    /**
     * Boxed so commands built without a time can leave it null.
     */
    protected final Long time;
    protected final KeyInfoCommandType type;

    protected KeyInfoCommand(Long time, KeyInfoCommandType type) {
        this.time = time;
        this.type = type;
    }
}
