/*
 * Probes the device for signs of root access and throws SecurityException at the first one found.
 * runChecks walks nine stages in fixed order: su lookups by shell, su and busybox files, build
 * tags, read-write system mounts, installed root or hooking packages, insecure system properties,
 * and an su daemon in /system/xbin. After each stage it calls tick() to bump the counter inherited
 * from SecurityCheck, and getInterval reports the same stage count so validate can confirm that
 * every stage ran. Shell and I/O failures are swallowed, so a stage that cannot run passes rather
 * than fails.
 */
package app.security;

import app.drarolio.ping.ErrorCodes;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;

import app.util.ByteUtils;

public final class RootChecker extends SecurityCheck {

    public static final String[] suBinaryPaths = new String[]{
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/"
    };

    public static final String[] rootPackages = new String[]{
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.devadvance.rootcloak",
            "de.robv.android.xposed.installer",
            "com.saurik.substrate",
            "com.devadvance.rootcloakplus",
            "com.zachspong.temprootremovejb",
            "com.amphoras.hidemyroot",
            "com.formyhm.hideroot",
            "com.koushikdutta.rommanager",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine"
    };

    public static final String[] systemPaths = new String[]{
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/etc"
    };

    public final Context context;

    public RootChecker(Context context) {
        this.context = context;
    }

    @Override
    public final int getInterval() {
        // Must equal the nine tick() calls in runChecks. One clean run leaves counter at 9, and 9
        // % 9 == 0 passes validate. Adding a stage without updating this gives 10 % 9 == 1, which
        // fails.
        return 9;
    }

    @Override
    public final void runChecks() {
        // which prints a path only when su is found on its search path; any output line counts as
        // a hit.
        runCommandChecked(new String[]{"/system/xbin/which", "su"});
        tick();

        // If /data/su is missing or unreadable, cd fails, ls never runs and stdout stays empty, so
        // only a listable directory triggers the throw.
        runCommandChecked(new String[]{"sh", "-c", "cd /data/su && ls"});
        tick();

        // Each search path ends in '/', so concatenation yields full names such as
        // /system/xbin/su.
        checkFilesWithSuffix("su", suBinaryPaths);
        tick();

        checkFilesWithSuffix("busybox", suBinaryPaths);
        tick();

        // Build tags containing test-keys or dev-keys mean the system image was not signed with
        // release keys.
        if(Build.TAGS != null && (Build.TAGS.contains("test-keys") || Build.TAGS.contains("dev-keys"))) {
            throw new SecurityException("404");
        }
        tick();

        String[] lines = null;
        InputStream mountStream = null;
        Process mountProcess = null;
        try {
            // If mount cannot be started, the stream stays null and this stage is skipped, though
            // it still ticks.
            mountProcess = Runtime.getRuntime().exec("mount");
            mountStream = mountProcess.getInputStream();
        } catch (IOException ignored) {}

        if (mountStream != null) {

            String lineString = "";
            try {
                Scanner scanner = new Scanner(mountStream);
                // The pattern \\A matches only at the start of input, so next() returns the whole
                // output as one token. Empty output throws NoSuchElementException and leaves
                // lineString empty, which matches nothing below.
                lineString = scanner.useDelimiter("\\A").next();
            } catch (NoSuchElementException ignored) {
            } finally {
                ByteUtils.closeQuietly(mountStream);
                // mountProcess cannot be null here because mountStream came from it.
                mountProcess.destroy();
            }
            lines = lineString.split("\n");
        }

        // A system partition mounted read-write points to a modified system
        if (lines != null) {
            for (String line : lines) {
                for (String systemPath : systemPaths) {
                    if (line.contains(systemPath)) {
                        // For example, '/dev/block/dm-0 /system ext4 rw,seclabel 0 0' contains
                        // both '/system' and ' rw,' and throws.
                        if (line.contains(" rw,")) {
                            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.RootDetectionCode.WRITABLE_PATHS));
                        }
                    }
                }
            }
        }
        tick();

        boolean rootedPackage = false;

        for (String packageName : rootPackages) {
            // getPackageInfo throws NameNotFoundException for an absent package, so a normal
            // return means the package is installed, and the loop throws on the first one found.
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packageName,0);
                rootedPackage = true;
            } catch (PackageManager.NameNotFoundException e) {

            }

            if (rootedPackage) {
                throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.RootDetectionCode.PACKAGES));
            }
        }
        tick();

        HashMap<String, String> systemPropertiesMap = new HashMap<>();
        // Each value is the setting that marks a debuggable or insecure build, not the normal one.
        systemPropertiesMap.put("ro.debuggable", "1");
        systemPropertiesMap.put("ro.secure", "0");
        systemPropertiesMap.put("service.adb.root", "1");
        systemPropertiesMap.put("ro.adb.secure", "0");

        InputStream in = null;
        String[] linesProperties = null;
        Process getpropProcess = null;
        try {
            getpropProcess = Runtime.getRuntime().exec("getprop");
            in = getpropProcess.getInputStream();
            Scanner scanner = new Scanner(in);
            linesProperties = scanner.useDelimiter("\\A").next().split("\n");
        } catch (IOException e) {
            linesProperties = new String[0];
        } finally {
            ByteUtils.closeQuietly(in);
            if (getpropProcess != null) getpropProcess.destroy();
        }

        // getprop prints lines like "[key]: [value]"
        for (String lineProperty : linesProperties) {
            for (String key : systemPropertiesMap.keySet()) {
                if (lineProperty.contains(key)) {
                    // A line '[ro.secure]: [0]' contains the key and '[0]', so it throws;
                    // '[ro.secure]: [1]' passes.
                    if (lineProperty.contains("[" + systemPropertiesMap.get(key) + "]")) {
                        throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.RootDetectionCode.SYSTEM_PROPERTIES));
                    }
                }
            }
        }
        tick();

        ArrayList<String> result = new ArrayList<>();
        result.add("sh");
        result.add("-c");
        result.add("ls -l /system/xbin/");

        ProcessBuilder processBuilder = new ProcessBuilder(result);
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            Process process = processBuilder.start();
            // The listing is read only after ls has exited.
            process.waitFor();

            inputStream = process.getInputStream();
            byte[] buffer = new byte[4096];

            outputStream = new ByteArrayOutputStream();
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // Decoded with the platform default charset; only the ASCII text daemonsu is searched
            // for.
            String output2 = new String(outputStream.toByteArray());

            if (output2.contains("daemonsu")) {
                throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.RootDetectionCode.SU_DAEMON));
            }
        } catch (IOException | InterruptedException ignored) {
        } finally {
            try {
                ByteUtils.closeQuietly(inputStream);
                ByteUtils.closeQuietly(outputStream);
            } catch (Exception e) {
            }
            // Placed in finally so this stage ticks even when ls fails or is interrupted. When
            // SU_DAEMON is thrown the tick still happens, but the exception leaves runChecks
            // before validate counts.
            tick();
        }
    }

    public final void runCommandChecked(final String[] command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.RootDetectionCode.SU_RUNTIME));
            }
        } catch (SecurityException e) {
            // Rethrown so the Throwable catch below does not swallow the hit; any other failure,
            // such as a missing binary, is ignored and the check passes.
            throw e;
        } catch (Throwable ignored) {
        } finally {
            // Destroyed on every path, since only the first stdout line is read and the process
            // may still be running.
            if (process != null) process.destroy();
        }
    }

    public final void checkFilesWithSuffix(final String fileSuffix, final String[] searchPaths) {
        for (String path : searchPaths) {
            if (new java.io.File(path + fileSuffix).exists()) {
                // Throws at the first existing file, so later paths are not checked.
                throw new SecurityException("405");
            }
        }
    }
}
