// Stand-in for RxTool's RxToast (com.vondear.rxtool), which no registry serves: a plain Toast
// on the application context.
package com.vondear.rxtool.view;

import android.app.ActivityThread;
import android.widget.Toast;

public class RxToast {
    public static void normal(String message) {
        Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
