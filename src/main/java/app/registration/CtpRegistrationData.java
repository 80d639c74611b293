/*
 * Registration body for the CTP provider. It adds ctpDeviceId to the shared origin and destination
 * URIs, with the provider type fixed to CTP, and Lombok adds a getter and a toString that includes
 * the parent's text.
 */
package app.registration;

import com.dramevik.selrotia.api.device.ProviderType;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class CtpRegistrationData extends RegistrationData {
    private final String ctpDeviceId;

    public CtpRegistrationData(String originURI, String destinationURI, String ctpDeviceId) {
        super(originURI, destinationURI, ProviderType.CTP);
        this.ctpDeviceId = ctpDeviceId;
    }
}
