/*
 * Registration body for the FCM provider, carrying fcmToken and fcmAccount beside the shared
 * origin and destination URIs. The provider type is fixed to FCM, and Lombok adds getters and a
 * toString that embeds the parent's text.
 */
package app.registration;

import com.dramevik.selrotia.api.device.ProviderType;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class FcmRegistrationData extends RegistrationData {
    private final String fcmToken;
    private final String fcmAccount;

    public FcmRegistrationData(
            String originURI, String destinationURI, String fcmToken, String fcmAccount) {
        super(originURI, destinationURI, ProviderType.FCM);
        this.fcmToken = fcmToken;
        this.fcmAccount = fcmAccount;
    }
}
