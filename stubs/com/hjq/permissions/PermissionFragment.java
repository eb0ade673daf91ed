// Part of the XXPermissions replacement: a headless fragment that runs one platform permission request and reports it.
package com.hjq.permissions;

import android.os.Bundle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Added without a view by request, it launches the copied permission list in onCreate; on the
 * result it removes itself and passes that list and the callback to XXPermissions.report, then
 * clears the callback so it reports once.
 */
public final class PermissionFragment extends Fragment {
    private List<String> permissions;
    private OnPermissionCallback callback;
    private final ActivityResultLauncher<String[]> launcher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onResult());

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment f = new PermissionFragment();
        f.permissions = new ArrayList<>(permissions);
        f.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(f, null).commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after a configuration change: the caller's callback is gone, so the request is dropped.
        if (callback == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        else launcher.launch(permissions.toArray(new String[0]));
    }

    private void onResult() {
        FragmentActivity activity = requireActivity();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback != null) XXPermissions.report(activity, permissions, callback);
        callback = null;
    }
}
