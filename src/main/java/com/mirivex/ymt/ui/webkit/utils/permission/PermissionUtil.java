/*
 * Wraps an Activity to check one runtime permission at a time. It asks the system only when the
 * permission is not already held, and it reports the result through a PermissionCallback.
 */
package com.mirivex.ymt.ui.webkit.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 单项权限检查：已允许时 onFinish(true)，否则申请，结果走 onGuarantee / onDeny
 */
public class PermissionUtil {
    private Activity activity;

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtil create(Activity activity) {
        return new PermissionUtil(activity);
    }

    public void checkCameraePermission(PermissionCallback callback) {
        checkSinglePermission(Manifest.permission.CAMERA, callback);
    }

    public void checkSinglePermission(final String permission, final PermissionCallback callback) {
        // When the permission is already granted, this path calls onFinish(true) and returns, so
        // onGuarantee and onDeny run only after a real request.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onFinish(true);
            return;
        }
        new RxPermissions(activity).request(permission).subscribe(granted -> {
            if (granted) {
                // Both result methods get back the requested permission name plus a fixed 0.
                callback.onGuarantee(permission, 0, true);
            } else {
                callback.onDeny(permission, 0);
            }
        });
    }
}
