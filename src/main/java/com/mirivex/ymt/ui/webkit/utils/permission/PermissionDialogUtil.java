/*
 * Asks the user to enable a denied permission in the system app settings and reports the outcome.
 * The dialog's cancel button and dismissal both report failure. The settings button first
 * registers an activity lifecycle watcher and then opens the app details screen. When the same
 * activity resumes, the watcher unregisters itself and checks the permission again. If the
 * activity is destroyed first, the watcher is removed and no callback is made.
 */
package com.mirivex.ymt.ui.webkit.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * 权限被拒绝后的提示：去系统设置里打开，回到页面时再看权限是否已打开
 */
public class PermissionDialogUtil {
    private Activity activity;

    /**
     * Instances are created only through create(), each bound to one activity.
     */
    private PermissionDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionDialogUtil create(Activity activity) {
        return new PermissionDialogUtil(activity);
    }

    public void startSystemPermissionSetting(String title, String content, final String permission,
                                             final PermissionSystemSettingCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFail();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Registered before opening settings, so the resume that follows the
                        // user's return is not missed.
                        waitForReturn(permission, callback);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onFail();
                    }
                })
                .show();
    }

    /** 页面重新回到前台时检查权限 */
    private void waitForReturn(final String permission, final PermissionSystemSettingCallback callback) {
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                // Resumes of other activities are ignored; only the activity that showed the
                // dialog triggers the check.
                if (resumed != activity) {
                    return;
                }
                // Unregistered first so the check runs once, even if the activity resumes again
                // later.
                application.unregisterActivityLifecycleCallbacks(this);
                // The permission is read again after the return, because the user may or may not
                // have switched it on.
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Removes the watcher if the activity is destroyed before resuming; in that case
                // neither onSuccess nor onFail is called.
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }
}
