/*
 * Decides whether the code runs in the app's main process by finding the running process whose pid
 * equals the current pid and comparing its name with the application package name. The process
 * list comes from the activity manager.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public class ProcessChecker {

    Context context;

    public ProcessChecker(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * @return The name of the running process whose pid is this process's pid, or null if it is not listed.
     */
    public String getCurrentProcessName() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.pid == getPid()) {
                    return processInfo.processName;
                }
            }
        }
        // Reached when the system returns no list or no entry has the current pid.
        return null;
    }

    public String getPackageName2() {
        return context.getApplicationContext().getPackageName();
    }

    public int getPid() {
        return android.os.Process.myPid();
    }

    public boolean isMainProcess() {
        // Calling equals on the package name means a null process name gives false instead of
        // throwing.
        return getPackageName2().equals(getCurrentProcessName());
    }
}
