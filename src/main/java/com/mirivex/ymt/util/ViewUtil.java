/*
 * Static UI helpers: one shared loading dialog, RecyclerView settings for nesting, an SMS-code
 * request with a button countdown, and the navigation-bar height. showLoading and cancelLoading
 * share a single static ProgressDialog. setGetSmsFunction shows that dialog before its request and
 * clears it in the response handler.
 */
package com.mirivex.ymt.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.NetRequestManager;
import com.mirivex.ymt.net.ResponseBase;

import org.json.JSONObject;

public class ViewUtil {
    /**
     * Only one loading dialog exists at a time, and the static field keeps the Context it was made
     * with until cancelLoading runs.
     */
    private static ProgressDialog loading;

    public static void showLoading(Context context) {
        // Closing the previous dialog first stops two spinners from stacking and prevents the
        // first reference from being lost.
        cancelLoading();
        loading = new ProgressDialog(context);
        loading.setMessage("加载中...");
        loading.setCanceledOnTouchOutside(false);
        loading.show();
    }

    public static void cancelLoading() {
        if (loading != null) {
            // dismiss can throw if the owning window is already gone; the error is ignored so that
            // the field is still cleared.
            try {
                loading.dismiss();
            } catch (Exception ignored) {
            }
            loading = null;
        }
    }

    /** 列表放在 NestedScrollView 里：不单独滚动，刷新条目时不闪 */
    public static void recyclerView(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 获取短信验证码：请求 sendSMS，成功后按钮倒计时 60 秒
     */
    public static void setGetSmsFunction(final Activity activity, final TextView tv_code, String mobile) {
        JSONObject jo = new JSONObject();
        JSONUtil.putObject(jo, "mobile", mobile);
        showLoading(activity);
        NetRequestManager.request(AppConstants.Url_sendSMS, jo, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase response) {
                cancelLoading();
                ToastUtil.show(activity, "验证码已发送");
                // Disabling the view blocks repeat requests during the countdown.
                tv_code.setEnabled(false);
                // Ticks every 1000 ms for 60000 ms. With 45500 ms left, the text shows 45s,
                // because the division truncates.
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_code.setText(millisUntilFinished / 1000 + "s后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        tv_code.setEnabled(true);
                        tv_code.setText("获取验证码");
                    }
                }.start();
            }
        });
    }

    /** 底部导航栏占的高度（没有时为 0） */
    public static int getNavigationBarHeightIfRoom(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        // This is the real screen height minus the usable height, for example 2340 - 2214 = 126,
        // and it is never negative. A side bar in landscape does not change y, so it gives 0.
        return Math.max(0, real.y - usable.y);
    }
}
