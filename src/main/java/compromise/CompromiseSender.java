package compromise;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import network.ParserProvider;

/**
 * Holds the one Moshi instance every API client converts JSON with. The app's request and response
 * classes are Kotlin data classes named with {@code @Json}, read through KotlinJsonAdapterFactory.
 */
public class CompromiseSender implements ParserProvider {

    private final Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();

    @Override
    public Moshi provideParser() {
        return moshi;
    }
}
