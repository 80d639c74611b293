package keyless;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lombok.NonNull;

import okhttp3.OkHttpClient;

/**
 * Utility superclass for Retrofit-based HTTP clients.
 *
 * This class is responsible for providing factory methods for common
 * elements of the client such as the HTTP client and JSON serialisation.
 */
public abstract class BaseApiService {

	/**
	 * Applied in seconds when the OkHttpClient is built.
	 */
	private final static long DEFAULT_API_TIMEOUT_SECONDS = 10L;

	/**
	 * Builds a new client on every call; each one gets the shared error interceptor.
	 */
	protected OkHttpClient createHttpClient() {
		return new OkHttpClient.Builder()
				.readTimeout(DEFAULT_API_TIMEOUT_SECONDS, TimeUnit.SECONDS)
				.addInterceptor(ResponseErrorInterceptor.getInstance())
				.build();
	}

	@NonNull
	protected Gson createGson() {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) BaseApiService::parseDate)
				.create();
	}

	/**
	 * Dates arrive as epoch milliseconds, so 1000 means one second after epoch; a non-primitive
	 * element throws IllegalStateException.
	 */
	private static Date parseDate(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		return new Date(jsonElement.getAsJsonPrimitive().getAsLong());
	}
}
