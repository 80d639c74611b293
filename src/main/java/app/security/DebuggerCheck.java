/*
 * Detects debugging of the running process in three stages. The stages are an attached Java
 * debugger, a nonzero TracerPid in /proc/self/status, and the adb_enabled system setting set to 1.
 * The first hit throws a SecurityException with a code for that stage. The stages run in that
 * order with tick() between them, and runChecks returns normally only if none fires.
 */
package app.security;

import app.drarolio.ping.ErrorCodes;
import app.security.keystore.CryptoUtils;
import app.util.ByteUtils;

import android.content.Context;
import android.os.Debug;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class DebuggerCheck extends SecurityCheck {
    public final Context context;

    public DebuggerCheck(Context context) {
        this.context = context;
    }

    @Override
    public void runChecks() {
        if (Debug.isDebuggerConnected()) {
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.DebuggerDetectionCode.DEBUG_CONNECTED));
        }
        bytes.ByteArray random = (bytes.ByteArray) CryptoUtils.randomBytes(4);
        ByteUtils.toInt(random.bytes);
        tick();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/status")), 1000);
            String line;
            String key = "TracerPid";
            while ((line = bufferedReader.readLine()) != null) {
                // Matches the TracerPid key case-insensitively at the start of a line and stops at
                // the first such line; if no line matches, this stage passes.
                if (line.length() > key.length() && line.substring(0, key.length()).equalsIgnoreCase(key)) {
                    // The value starts after the ten characters "TracerPid:", so "TracerPid:\t0"
                    // trims to 0 and passes, while a nonzero pid means a tracer is attached; a
                    // non-numeric value lands in the generic catch below.
                    if (Integer.decode(line.substring(10).trim()) > 0) {
                        throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.DebuggerDetectionCode.DEBUG_TRACE_PID));
                    }
                    break;
                }
            }
        } catch (SecurityException e) {
            // Rethrown so that the TracerPid code is not replaced by the generic
            // DEBUG_TRACE_PID_EXCEPTION code below.
            throw e;
        } catch (Exception e) {
            // unreadable status or malformed TracerPid value
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.DebuggerDetectionCode.DEBUG_TRACE_PID_EXCEPTION));
        } finally {
            ByteUtils.closeQuietly(bufferedReader);
            tick();
        }
        // A missing setting reads as 0 and passes.
        if (Settings.System.getInt(context.getContentResolver(), "adb_enabled", 0) == 1) {
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.DeviceCheckErrorCode.ADB_ENABLED));
        }
        tick();
    }

    @Override
    public int getInterval() {
        return 3;
    }

}
