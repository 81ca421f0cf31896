/*
 * A two-method callback with no arguments: one method reports success and the other reports
 * failure.
 */
package com.mirivex.ymt.ui.webkit.utils.permission;

/**
 * 从系统设置回来后，权限是否已打开
 */
public interface PermissionSystemSettingCallback {
    void onSuccess();

    void onFail();
}
