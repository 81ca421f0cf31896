/*
 * Base activity whose optional VideoView follows the activity lifecycle: it is resumed in
 * onResume, paused in onPause, released in onDestroy, and it gets the first chance to handle a
 * back press. onCreate sets the content from getLayoutResId, or else from getContentView, binds
 * views with ButterKnife, sets the action bar title and up arrow, and then calls initView.
 * Subclasses override these hooks rather than onCreate. The request helpers pass calls to
 * NetRequestManager, and some of them show a loading indicator first.
 */
package com.mirivex.ymt.ui.tiktok;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;

import butterknife.ButterKnife;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.mirivex.ymt.R;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.NetRequestManager;
import com.mirivex.ymt.util.ViewUtil;

import org.json.JSONObject;

public class BaseActivity<T extends VideoView> extends AppCompatActivity {

    /**
     * Assigned by subclasses. While it is null, every lifecycle and back-press forwarding below is
     * skipped.
     */
    protected T mVideoView;
    protected Activity mActivity;
    protected Context mContext;


    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    protected boolean enableBack() {
        return true;
    }

    protected int getLayoutResId() {
        // Returning 0 means there is no layout resource, so onCreate falls back to getContentView.
        return 0;
    }

    protected View getContentView() {
        return null;
    }

    protected int getTitleResId() {
        return R.string.app_name;
    }

    protected void initView() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // A layout id takes precedence over getContentView. If neither hook is overridden, no
        // content is set and ButterKnife is not bound. getContentView is called twice, and
        // setContentView receives the view from the second call.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
            ButterKnife.bind(this);
        } else if (getContentView() != null) {
            setContentView(getContentView());
            ButterKnife.bind(this);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitleResId());
            if (enableBack()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // Runs after binding and action bar setup, so bound fields and the title are ready when
        // initView runs.
        initView();

    }


    public void request(String url, JSONObject jsonObject, IHandleBase iHandleBase) {
        ViewUtil.showLoading(mContext);
        NetRequestManager.request(url, jsonObject, iHandleBase);
    }

    /**
     * showLoading is called here whatever not_loading holds, and the flag is only passed on to
     * NetRequestManager.
     */
    public void request(String url, JSONObject jsonObject, IHandleBase iHandleBase, boolean not_loading) {
        ViewUtil.showLoading(mContext);
        NetRequestManager.request(url, jsonObject, iHandleBase, not_loading);
    }

    /**
     * Same call as request, but without showing the loading indicator first.
     */
    public void requestSilent(String url, JSONObject jsonObject, IHandleBase iHandleBase) {
        NetRequestManager.request(url, jsonObject, iHandleBase);
    }

    public void requestNotLoading(String url, JSONObject jsonObject, IHandleBase iHandleBase) {
        NetRequestManager.request(url, jsonObject, iHandleBase);
    }

    protected void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void setStatusBarTransparent() {
        // Below Lollipop this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Zeroes only the top system inset and keeps left, right and bottom, so content draws
            // under the status bar.
            decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                WindowInsets defaultInsets = view.onApplyWindowInsets(windowInsets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(), 0,
                        defaultInsets.getSystemWindowInsetRight(), defaultInsets.getSystemWindowInsetBottom());
            });
            // Makes the listener run now instead of waiting for the next inset pass.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the event still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        // super handles the back press only when there is no video view or the video view did not
        // consume it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

}
