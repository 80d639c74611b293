package keyless;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of a key service response with the server time of the response (the X-timestamp header,
 * 0 when it is missing).
 */
@Getter
@ToString
@AllArgsConstructor
public class ApiResult<T> {
	private final T body;
	private final Long timestamp;
}
