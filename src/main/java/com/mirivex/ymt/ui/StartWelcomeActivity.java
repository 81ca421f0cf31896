package com.mirivex.ymt.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.levey.bannerlib.RxBanner;

import com.mirivex.ymt.R;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;

/**
 * 欢迎页：欢迎图铺满屏幕，点“立即进入”记下已用过并进入首页
 */
public class StartWelcomeActivity extends BaseActivity {
    RxBanner banner;

    @Override
    protected int getLayout() {
        return R.layout.activity_start_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        findViewById(R.id.btn_enter).setOnClickListener(v -> {
            PreferenceCenter.getInstance().saveIsFirstUse(mContext, false);
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        });
    }
}
