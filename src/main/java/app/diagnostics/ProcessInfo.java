/*
 * Builds Firebase Crashlytics ProcessDetails records that describe Android processes.
 * getAppProcesses asks ActivityManager for the running processes and keeps those that share this
 * app's uid. It turns each one into a record and marks as default the one whose name equals the
 * application's process name. findCurrentProcess searches that list for this process's pid; when
 * the pid is absent, it builds a record from getCurrentProcessName through createInfoWithDefaults,
 * which passes on to buildInfo. The class keeps no mutable state and is reached through its static
 * instance.
 */
package app.diagnostics;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails;

public final class ProcessInfo {
    public static final ProcessInfo instance = new ProcessInfo();

    private ProcessInfo() {
    }

    /**
     * Returns the name of the running process. API 33 and up use Process.myProcessName; API 28 to
     * 32 use Application.getProcessName, with null mapped to ""; older releases get "". The result
     * is never null.
     */
    private final String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= 33) {
            String processName = android.os.Process.myProcessName();
            Intrinsics.checkNotNullExpressionValue(processName, "{\n      Process.myProcessName()\n    }");
            return processName;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            return processName == null ? "" : processName;
        }
        return "";
    }

    /**
     * Builds a record with the given name, pid and importance; mask 8 sets isDefaultProcess to
     * false. A null processName throws before any record is built.
     */
    public final ProcessDetails createInfo(String processName, int pid, int importance) {
        Intrinsics.checkNotNullParameter(processName, "processName");
        return createInfoWithDefaults(this, processName, pid, importance, false, 8, null);
    }

    // Bits 2, 4 and 8 of the mask replace pid, importance and isDefaultProcess with their defaults.
    public static ProcessDetails createInfoWithDefaults(ProcessInfo processInfo, String processName, int pid, int importance, boolean isDefaultProcess, int mask, Object unused) {
        if ((mask & 2) != 0) {
            pid = 0;
        }
        if ((mask & 4) != 0) {
            importance = 0;
        }
        if ((mask & 8) != 0) {
            isDefaultProcess = false;
        }
        return processInfo.buildInfo(processName, pid, importance, isDefaultProcess);
    }

    /**
     * Assembles the ProcessDetails through its builder; unlike createInfo, the caller chooses
     * isDefaultProcess.
     */
    public final ProcessDetails buildInfo(String processName, int pid, int importance, boolean isDefaultProcess) {
        Intrinsics.checkNotNullParameter(processName, "processName");
        ProcessDetails details = ProcessDetails.builder().setProcessName(processName).setPid(pid).setImportance(importance).setDefaultProcess(isDefaultProcess).build();
        Intrinsics.checkNotNullExpressionValue(details, "builder()\n      .setProc\u2026ltProcess)\n      .build()");
        return details;
    }

    /**
     * Returns one record per running process whose uid matches this app's uid, in the order
     * ActivityManager reports them. A missing ActivityManager or a null process list gives an
     * empty list.
     */
    public final List getAppProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int uid = context.getApplicationInfo().uid;
        // Despite the variable name, this holds the application's process name; the process with
        // exactly this name is marked as the default one.
        String packageName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List runningAppProcesses = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (runningAppProcesses == null) {
            runningAppProcesses = CollectionsKt.emptyList();
        }
        ArrayList sameUidProcesses = new ArrayList();
        // Null entries in the system list are dropped before the uid check.
        for (Object process : CollectionsKt.filterNotNull(runningAppProcesses)) {
            if (((ActivityManager.RunningAppProcessInfo) process).uid == uid) {
                sameUidProcesses.add(process);
            }
        }
        ArrayList processDetails = new ArrayList(CollectionsKt.collectionSizeOrDefault(sameUidProcesses, 10));
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : (ArrayList<ActivityManager.RunningAppProcessInfo>) sameUidProcesses) {
            processDetails.add(ProcessDetails.builder().setProcessName(runningAppProcessInfo.processName).setPid(runningAppProcessInfo.pid).setImportance(runningAppProcessInfo.importance).setDefaultProcess(Intrinsics.areEqual(runningAppProcessInfo.processName, packageName)).build());
        }
        return processDetails;
    }

    /**
     * Returns this process's record from getAppProcesses, matched by pid; the first match wins.
     */
    public final ProcessDetails findCurrentProcess(Context context) {
        Object next;
        Intrinsics.checkNotNullParameter(context, "context");
        int myPid = android.os.Process.myPid();
        Iterator it = getAppProcesses(context).iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((ProcessDetails) next).getPid() == myPid) {
                break;
            }
        }
        ProcessDetails found = (ProcessDetails) next;
        // With no match, mask 12 (4 + 8) resets importance and isDefaultProcess, which are already
        // 0 and false here. The record therefore carries the current process name, myPid,
        // importance 0 and isDefaultProcess false.
        return found == null ? createInfoWithDefaults(this, getCurrentProcessName(), myPid, 0, false, 12, null) : found;
    }
}
