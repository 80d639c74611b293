/*
 * Request body for synchronizeNotifications, wrapping the notification id list under the
 * notificationIds field for Gson.
 */
package keyless;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
public class NotificationIds {

	private final List<String> notificationIds;

	public static NotificationIds of(List<String> notificationIds) {
		return new NotificationIds(notificationIds);
	}
}
