package app.permission;

/**
 * Runs the action that needed storage access once PermissionHelper finds it granted.
 */
public interface PermissionRequestCallback {
    void onGranted();
}
