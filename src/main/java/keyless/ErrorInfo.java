package keyless;

import com.dramevik.selrotia.ErrorGroup;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Representing a key error, as part of a {@link KeyInfo}.
 */
@Getter
@ToString
@AllArgsConstructor
public class ErrorInfo implements Serializable {

	/**
	 * Carried inside KeyInfo; group and code are set once at construction.
	 */
	private final ErrorGroup group;
	private final int code;
}
