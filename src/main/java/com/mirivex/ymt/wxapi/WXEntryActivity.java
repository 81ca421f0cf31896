/*
 * Receives WeChat's answer through the open SDK and, for a successful authorization, passes its
 * code to LoginActivity as the "code" extra. onCreate and onNewIntent both give the intent to
 * handleIntent, which reports back through onResp; the activity shows nothing and finishes
 * straight away.
 */
package com.mirivex.ymt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirivex.ymt.ui.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：授权登录成功后把 code 交给 LoginActivity（onNewIntent 里读 "code"）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failed or cancelled authorizations, and response types other than SendAuth, start
        // nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            // With CLEAR_TOP and SINGLE_TOP, a running LoginActivity is brought forward and gets
            // the code in onNewIntent instead of a second instance being made.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
