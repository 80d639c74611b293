/*
 * Maps Android permission names to integer codes; only the internet permission has an entry.
 */
package app.keyless;

import android.Manifest;

import java.util.HashMap;

public final class PermissionCodes {

	public static final HashMap<String, Integer> PERMISSION_CODES = new HashMap<>();

	static {
		PERMISSION_CODES.put(Manifest.permission.INTERNET, 8110);
	}

}
