/*
 * Types that PermissionHelper passes to PermissionCallback.onPermissionDenied.
 */
package app.permission;

/* 权限类型 */
public enum  PermissionType {
    READ,
    READ_13,
    WRITE,
    NOTIFICATION,
    READ_14
}
