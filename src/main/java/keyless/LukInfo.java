/*
 * Immutable Serializable model for the lukInfo of a KeyInfo, with its name, permission list,
 * counter and start and expiration times.
 */
package keyless;

import com.dramevik.selrotia.api.Permission;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class LukInfo implements Serializable {

	private final String name;
	private final List<Permission> permissionList;
	private final Integer counter;
	private final Long startDate;
	private final Long expirationDate;

	@Override
	public String toString() {
		// Hand-written so the text starts with "LUKInfo", not the class name.
		return "LUKInfo(name=" + getName() + ", permissionList=" + getPermissionList() + ", counter=" + getCounter()
				+ ", startDate=" + getStartDate() + ", expirationDate=" + getExpirationDate() + ")";
	}
}
