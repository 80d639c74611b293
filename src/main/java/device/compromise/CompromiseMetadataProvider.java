/*
 * Builds a device compromise report from a code plus the device id, battery level, manufacturer,
 * model, SDK level, time zone name, lowercase locale, platform name, a fixed version string and
 * the current timestamp.
 */
package device.compromise;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import compromise.CompromiseMetadata;
import keyless.DeviceIdProvider;

public final class CompromiseMetadataProvider {
    public final DeviceIdProvider deviceIdProvider;
    public final Context context;

    public CompromiseMetadataProvider(DeviceIdProvider deviceIdProvider, Context context) {
        this.deviceIdProvider = deviceIdProvider;
        this.context = context;
    }

    public final CompromiseMetadata buildMetadata(String code) {
        CompromiseMetadata.CompromiseMetadataBuilder builder = CompromiseMetadata.builder();
        if (code == null) {
            // A null code becomes the default 0_0, so the report always carries a code.
            code = "0_0";
        }
        // Property 4 is BatteryManager.BATTERY_PROPERTY_CAPACITY, the remaining charge as a
        // percentage.
        CompromiseMetadata.CompromiseMetadataBuilder reportTime = builder.setCompromiseCode(code).setDeviceId(this.deviceIdProvider.getDeviceId()).setBatteryLevel(String.valueOf(((BatteryManager) this.context.getSystemService("batterymanager")).getIntProperty(4))).setDeviceManufacturer(Build.MANUFACTURER).setDeviceModel(Build.MODEL).setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        // Pattern z gives the short zone name, such as UTC, for the default time zone.
        DateFormat dateFormat = new SimpleDateFormat("z", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        // Instant.toString yields an ISO-8601 time in UTC, e.g. 2000-01-01T00:00:00Z.
        return reportTime.setTimezone(dateFormat.format(new Date())).setLocale(Locale.getDefault().toString().toLowerCase()).setPlatform("ANDROID").setDaVersion("4.3.1").setTimestamp(Instant.now().toString()).build();
    }
}
