/*
 * Registration body for the Tencent provider. It carries tencentToken, tencentAccount and a system
 * string beside the shared origin and destination URIs, with the provider type fixed to TENCENT.
 * Lombok adds getters and a toString that starts with the parent's text.
 */
package app.registration;

import com.dramevik.selrotia.api.device.ProviderType;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class TencentRegistrationData extends RegistrationData {
    private final String tencentToken;
    private final String tencentAccount;
    private final String system;

    public TencentRegistrationData(
            String originURI,
            String destinationURI,
            String tencentToken,
            String tencentAccount,
            String system) {
        super(originURI, destinationURI, ProviderType.TENCENT);
        this.tencentToken = tencentToken;
        this.tencentAccount = tencentAccount;
        this.system = system;
    }
}
