package keyless;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of the executeCommand endpoint: the command sent to the key service, and the command it
 * returns in reply.
 */
@Getter
@ToString
@AllArgsConstructor
public class KeylessCommand {
	private final String command;
}
