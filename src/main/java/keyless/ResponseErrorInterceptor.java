package keyless;

import java.io.IOException;
import java.util.Optional;

import okhttp3.Interceptor;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * An {@link Interceptor} that forces errors to be reported via
 * exceptions.
 * <p/>
 * This interceptor actively checks if there was an error and
 * immediately throws the exception.
 */
public class ResponseErrorInterceptor implements Interceptor {

	/**
	 * Stateless singleton; obtain it through getInstance().
	 */
	private ResponseErrorInterceptor() {
	}

	private static final ResponseErrorInterceptor INSTANCE = new ResponseErrorInterceptor();

	public static ResponseErrorInterceptor getInstance() {
		return INSTANCE;
	}

	@Override
	public okhttp3.Response intercept(Chain chain) throws IOException {
		final okhttp3.Response response = chain.proceed(chain.request());

		// if this response was not successful, throw an HTTP error exception now
		if (!response.isSuccessful()) {
			// Throwing here means callers receive unsuccessful responses only as HttpException,
			// never as normal values.
			throw new HttpException(Response.error(
					response.code(),
					ResponseBody.create(extractErrorMessage(response), null)));
		}

		return response;
	}

	private String extractErrorMessage(okhttp3.Response response) {

		// Optional.map turns a null from extractBodyText into empty, so an IOException also falls
		// back to response::message.
		return Optional.ofNullable(response.body())
				.map(ResponseErrorInterceptor::extractBodyText)
				.orElseGet(response::message);
	}

	private static String extractBodyText(ResponseBody body) {
		try {
			return body.string();
		}
		catch (IOException exc) {
			return null;
		}
	}
}
