package keyless;

import java.util.List;

/**
 * Ids of the notifications already received for a key info, sent to the key service when the
 * notifications are synchronized.
 */
public interface NotificationSource {

	List<String> getNotifications(String keyInfoId);
}
