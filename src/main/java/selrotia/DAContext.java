/*
 * Lombok-built holder of storage, notification client, broadcast sender and hardware manager; only
 * the last two have getters.
 */
package selrotia;

import hardware.DeviceAgentManager;
import lombok.Builder;
import lombok.Getter;
import service.NotificationService;

@Builder
public final class DAContext {

    private Storage storage;
    private NotificationService notificationServer;
    @Getter
    private SelroTiaListener broadcastSender;
    @Getter
    private DeviceAgentManager hardwareManager;
}
