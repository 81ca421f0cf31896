package com.mirivex.ymt.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class JApplication extends Application {
    /** 当前显示的页面，由 BaseActivity 设置 */
    public static Activity currentActivity;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
