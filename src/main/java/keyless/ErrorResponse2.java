/*
 * Reads the errorCode field from a Retrofit error body with Gson.
 */
package keyless;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.util.Optional;

import lombok.Getter;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Model of an error response body.
 */
@Getter
public class ErrorResponse2 {

	private static final Gson gson = new Gson();

	@SerializedName("errorCode")
	private int errorCode;

	/**
	 * Empty when the response or its error body is null, when Gson returns null for an empty body,
	 * or when the JSON fails to parse.
	 */
	public static Optional<ErrorResponse2> parse(Response<?> response) {

		try {
			return Optional.ofNullable(response)
					.map(Response::errorBody)
					.map(ErrorResponse2::parseBody);
		}
		catch (JsonParseException exc) {
			return Optional.empty();
		}
	}

	private static ErrorResponse2 parseBody(ResponseBody body) {
		return gson.fromJson(body.charStream(), ErrorResponse2.class);
	}
}
