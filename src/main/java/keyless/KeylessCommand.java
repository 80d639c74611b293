package keyless;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of the executeCommand endpoint: the command (a hex APDU string) sent to the key service,
 * and in the reply the value the service returns for it.
 */
@Getter
@ToString
@AllArgsConstructor
public class KeylessCommand {
	private final String body;
}
