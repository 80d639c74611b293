/*
 * Base registration body holding the origin URI, destination URI and provider type, all set once
 * through the Lombok-generated constructor over the three final fields.
 */
package app.registration;

import com.dramevik.selrotia.api.device.ProviderType;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class RegistrationData {
    private final String originURI;
    private final String destinationURI;
    private final ProviderType providerType;

    @Override
    public String toString() {
        // The label reads AbstractRegistrationData for every instance, and subclasses embed this
        // string in their own toString through callSuper.
        return "AbstractRegistrationData(originURI=" + getOriginURI() + ", destinationURI=" + getDestinationURI()
                + ", providerType=" + getProviderType() + ")";
    }
}
