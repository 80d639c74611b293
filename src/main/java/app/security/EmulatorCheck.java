/*
 * Looks for signs that the app runs in an emulator, in fixed stages that stop at the first hit.
 * The stages are build fields, QEMU device paths, output of a spawned command, Genymotion socket
 * paths, system properties read through reflection, and the network operator name. Each stage
 * throws a SecurityException with its own code. tick() is called between stages, and the method
 * returns normally only when every stage passes.
 */
package app.security;

import app.drarolio.ping.ErrorCodes;
import app.util.FileUtils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EmulatorCheck extends SecurityCheck {
    /**
     * The existence of any one of these paths counts as detection; both lists are scanned with
     * safeFile(...).exists(), and the scan stops at the first existing path.
     */
    public static final String[] qemuPaths = { "/dev/socket/qemud", "/dev/qemu_pipe" };
    public static final String[] genyPaths = { "/dev/socket/genyd", "/dev/socket/baseband_genyd" };
    public final Context context;

    public EmulatorCheck(Context context) {
        this.context = context;
    }

    @Override
    public void runChecks() {
        String board = Build.BOARD;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // These are substring tests, so a model such as "sdk_gphone" or a board containing
        // "unknown" fails too, not only exact values.
        if (board.contains("unknown") || brand.contains("generic") || device.contains("generic") ||
                model.contains("sdk") || product.contains("sdk") || hardware.contains("goldfish")) throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.EmulatorDetectionCode.EMULATOR_BUILD));
        tick();
        boolean b = false;
        for (final String s : EmulatorCheck.qemuPaths) {
            if (FileUtils.safeFile(s).exists()) {
                b = true;
                break;
            }
        }
        if (b) throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.EmulatorDetectionCode.QEMU_PIPE));
        tick();
        b = false;
        // Runtime.exec treats this array as a program plus its arguments, with no shell, and any
        // line of output at all counts as detection.
        final String[] array2 = { "find", "|", "grep", "-i", "qemu" };
        List<String> list = new ArrayList<>();
        try {
            BufferedReader bufferedReader;
            String line;
            final Process exec = Runtime.getRuntime().exec(array2);
            bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
            try {
                // A read error keeps the lines collected so far, so partial output can still
                // trigger detection.
                while ((line = bufferedReader.readLine()) != null) {
                    list.add(line);
                }
            } catch (final Exception ignored) {
                // keep the lines read so far
            } finally {
                try {
                    bufferedReader.close();
                } catch (final Exception closeError) {
                    // nothing more to read
                }
                // The process is destroyed whether or not reading finished, so the child does not
                // outlive the check.
                exec.destroy();
            }
        } catch (final Exception ex2) {
            // If the command cannot be started, list becomes null and this stage passes.
            list = null;
        }
        if (list != null && !list.isEmpty()) b = true;
        if (b) throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.EmulatorDetectionCode.QEMU_FILE));
        tick();
        b = false;
        for (final String s2 : EmulatorCheck.genyPaths) {
            if (FileUtils.safeFile(s2).exists()) {
                b = true;
                break;
            }
        }
        if (b) throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.EmulatorDetectionCode.GENY_FILE));
        tick();
        // A null expected value means the property must be empty or absent. A non-null one fails
        // the check when the property contains it, for example ro.hardware containing "goldfish"
        // or ro.kernel.qemu containing "1".
        for (SystemPropertyCheck systemPropertyCheck : new SystemPropertyCheck[]{
                new SystemPropertyCheck("init.svc.qemud", null),
                new SystemPropertyCheck("init.svc.qemu-props", null),
                new SystemPropertyCheck("ro.debuggable", "1"),
                new SystemPropertyCheck("qemu.sf.fake_camera", null),
                new SystemPropertyCheck("qemu.sf.lcd_density", null),
                new SystemPropertyCheck("ro.kernel.qemu", "1"),
                new SystemPropertyCheck("ro.hardware", "goldfish"),
                new SystemPropertyCheck("ro.kernel.android.qemud", null),
                new SystemPropertyCheck("ro.product.device", "generic"),
                new SystemPropertyCheck("ro.product.model", "sdk"),
                new SystemPropertyCheck("ro.product.name", "sdk")}) {
            String property;
            Context context = this.context;
            String key = systemPropertyCheck.name;
            try {
                // SystemProperties is not public API, so get(String) is looked up by reflection.
                // Any reflection failure aborts with QEMU_PROPERTIES_INVALID rather than skipping
                // that property.
                ClassLoader cl = context.getClassLoader();
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");

                //Parameters Types
                Class[] paramTypes = new Class[1];
                paramTypes[0] = String.class;
                Method get = SystemProperties.getMethod("get", paramTypes);

                //Parameters
                Object[] params = new Object[1];
                params[0] = new String(key);
                // get is a static method, so invoke ignores the receiver passed here.
                property = (String) get.invoke(SystemProperties, params);
            } catch (Exception ex){
                throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.EmulatorDetectionCode.QEMU_PROPERTIES_INVALID));
            }
            // For example, init.svc.qemud returning "running" fails here, while "" passes.
            if (systemPropertyCheck.expectedValue == null && (property != null && !property.equals(""))) throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.EmulatorDetectionCode.QEMU_PROPERTIES_NON_NULL));
            if (systemPropertyCheck.expectedValue != null && property.contains(systemPropertyCheck.expectedValue)) throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.EmulatorDetectionCode.QEMU_PROPERTIES_NULL));
        }
        tick();
        tick();
        // The name is lowercased before matching, so "Android" and "ANDROID" are both caught.
        if (((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase().contains("android")) throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.EmulatorDetectionCode.OPERATOR_NAME));
        tick();
    }

    @Override
    public int getInterval() {
        return 7;
    }
}
