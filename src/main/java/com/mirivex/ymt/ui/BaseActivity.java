/*
 * Base for the app's activities. onCreate stores context references, marks the activity as current
 * in JApplication, sets the subclass's layout, binds its views with ButterKnife and applies
 * status-bar settings, so subclasses must call super.onCreate before touching bound fields. The
 * request helpers forward to NetRequestManager. The variants that show a loading view leave it to
 * the caller's callback to close it.
 */
package com.mirivex.ymt.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.mirivex.ymt.application.JApplication;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.NetRequestManager;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;

import org.json.JSONObject;

public abstract class BaseActivity extends Activity{
    protected Context mContext;
    protected Activity mActivity;
    Application mApplication;
    Context appContext;

    /**
     * Layout resource id passed to setContentView in onCreate.
     */
    protected abstract int getLayout();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        this.appContext = getApplicationContext();
        this.mApplication = this.getApplication();
        JApplication.currentActivity = this;
        // setContentView must come before ButterKnife.bind, because bind looks the views up in the
        // content just set.
        setContentView(getLayout());
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        /**
         * 防止工程对字体设置了大小设置的问题。
         */
        Resources resources = super.getResources();
        // A default Configuration resets the font scale along with the other settings, so text is
        // not scaled by the system font size setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    //带加载等待条
    public void request(final String url, final JSONObject jo, final IHandleBase callback) {
        ViewUtil.showLoading(mContext);
        NetRequestManager.request(url, jo, callback);
    }

    public void request(final String url, final JSONObject jo, final IHandleBase callback, boolean hasToken) {
        ViewUtil.showLoading(mContext);
        NetRequestManager.request(url, jo, callback, hasToken);
    }

    //不带等待条,还可响应点击事件
    public void requestNotLoading(final String url, final JSONObject jo, final IHandleBase callback) {
        NetRequestManager.request(url, jo, callback);
    }

    /**
     * Behaves the same as requestNotLoading: no loading view is shown.
     */
    public void requestSilent(final String url, final JSONObject jo, final IHandleBase callback) {
        NetRequestManager.request(url, jo, callback);
    }
    /**
     * 关闭软键盘
     */
    public void closeInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when nothing has focus; the resulting
            // NullPointerException is caught, so the call then does nothing.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void darkenBackground(Activity activity,Float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window alpha ranges from 0 (transparent) to 1 (opaque); a null bgAlpha throws when it is
        // unboxed.
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

}
