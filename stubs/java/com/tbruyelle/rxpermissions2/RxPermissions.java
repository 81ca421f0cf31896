// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which no registry serves: asks
// Android's permission state. request(...) emits true at once when every permission is granted;
// otherwise it asks through the activity (the system's permission dialog) and, when the activity
// comes back (resumes after pausing), emits whether every permission is granted now.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                if (granted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // Unlike the library, which reads the answer in a hidden fragment's
                // onRequestPermissionsResult, this stub checks the grant state again when the
                // activity resumes after a pause. If the activity is destroyed first, it completes
                // without emitting anything.
                final Application app = mActivity.getApplication();
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    private boolean paused;

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (activity == mActivity) {
                            paused = true;
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (activity == mActivity && paused) {
                            app.unregisterActivityLifecycleCallbacks(this);
                            emitter.onNext(granted(permissions));
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (activity == mActivity) {
                            app.unregisterActivityLifecycleCallbacks(this);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }
                });
                ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
            }
        });
    }

    private boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
