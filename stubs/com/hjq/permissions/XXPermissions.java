// Replacement for XXPermissions: checks runtime permissions and asks the platform for the missing ones through PermissionFragment.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) { this.context = context; }

    public static XXPermissions with(Context context) { return new XXPermissions(context); }

    public XXPermissions permission(String... permissions) { return permission(Arrays.asList(permissions)); }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) permission(Arrays.asList(group));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        for (String p : permissions) if (!this.permissions.contains(p)) this.permissions.add(p);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // With no permissions added, this calls onGranted with an empty list and all true;
        // XXPermissions itself rejects an empty request, throwing in its debug mode.
        if (getDenied(context, permissions.toArray(new String[0])).isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Context c = context;
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        // Without an activity, the current state is reported at once; XXPermissions instead does
        // nothing, or throws in its debug mode.
        if (c instanceof FragmentActivity) PermissionFragment.request((FragmentActivity) c, permissions, callback);
        else report(context, permissions, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return getDenied(context, permissions).isEmpty();
    }

    public static List<String> getDenied(Context context, String[]... groups) {
        List<String> denied = new ArrayList<>();
        for (String[] group : groups)
            for (String p : group)
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED && !denied.contains(p)) denied.add(p);
        return denied;
    }

    /** Reports the current state of the requested permissions: granted ones first, then denied ones. */
    static void report(Context context, List<String> requested, OnPermissionCallback callback) {
        List<String> denied = getDenied(context, requested.toArray(new String[0]));
        List<String> granted = new ArrayList<>(requested);
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (denied.isEmpty()) return;
        boolean never = false;
        if (context instanceof Activity)
            for (String p : denied) never |= !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p);
        callback.onDenied(denied, never);
    }
}
