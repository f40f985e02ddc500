/*
 * Receives outcomes from PermissionHelper.onRequestPermissionsResult, as one method per pending
 * request kind or a typed onPermissionDenied.
 */
package app.permission;

/* 权限请求回调 */
public interface PermissionCallback {
    /* 授予权限回调 */
    void onPermissionGranted();
    void onStorageGranted();
    void onNotificationGranted();
    void onMicrophoneGranted();

    /* 按权限类型回调 */
    void onPermissionDenied(PermissionType type);
}
