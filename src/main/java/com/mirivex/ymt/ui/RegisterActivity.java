/*
 * First registration step: the user types a mobile number, and Next stays disabled until the
 * number matches the expected format. The screen also shows a consent line with tappable links
 * that open the bundled agreement and privacy pages. Next sends the number to the isRegister
 * endpoint, and when a response arrives it opens RegisterConfirmActivity for a result. Back and
 * the login link finish with result 50. A result of 60 from the confirm screen is passed up the
 * same way so the caller can continue.
 */
package com.mirivex.ymt.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirivex.ymt.R;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.webkit.WebKitCommon;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.StringUtil;
import com.vondear.rxtool.RxTextTool;

import org.json.JSONObject;

/**
 * RegisterActivity
 * 注册页
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_ps)
    TextView tv_ps;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        // Only afterTextChanged does work, so the button state is re-checked after every edit,
        // paste or deletion.
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCanClick();
            }
        });

        // 用户协议
        ClickableSpan clickAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // WebKitCommon reads the page address from the "url" extra; the page is an HTML
                // file packaged in the app's assets.
                Intent intent = new Intent(mContext,WebKitCommon.class);
                intent.putExtra("url","file:///android_asset/ymt_agreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link text in blue with no underline, overriding the default span
                // style.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };

        // 隐私条款
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext,WebKitCommon.class);
                intent.putExtra("url","file:///android_asset/ymt_privacy_policy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };

        // Without LinkMovementMethod, taps on the ClickableSpans in tv_ps would not call their
        // onClick methods.
        tv_ps.setMovementMethod(LinkMovementMethod.getInstance());
        // Each setClickSpan applies to the text appended just before it, so only the two bracketed
        // titles are tappable.
        RxTextTool.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("登录/注册即视为同意")
                .append("《用户注册协议》").setClickSpan(clickAgreement)
                .append("及")
                .append("《隐私条款》").setClickSpan(clickPrivacy)
                .into(tv_ps);

        // Runs once with the empty field so that Next starts disabled and faded.
        isCanClick();
    }

    /**
     * 按钮控制
     */
    private void isCanClick() {
        // Accepts exactly 11 digits starting with 1. For example, "13800000000" passes, while
        // "1380000000" (10 digits), "+8613800000000" and numbers with spaces fail.
        if (StringUtil.isPattern(et_mobile.getText().toString(), "^[1]\\d{10}$")){
            btn_next.setEnabled(true);
            // The enabled state is also shown by alpha: 255 is fully opaque and 50 is faded.
            btn_next.getBackground().setAlpha(255);
        }else{
            btn_next.setEnabled(false);
            btn_next.getBackground().setAlpha(50);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_next, R.id.tv_login_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back and the login link both return 50, so the caller gets the same result from
                // either exit.
                setResult(50);
                finish();
                break;
            case R.id.btn_next:
                JSONObject jsonObject = new JSONObject();
                JSONUtil.putObject(jsonObject, "mobile", et_mobile.getText().toString());
                // The handler does not read the response body; once it runs, the confirm screen
                // opens with the number as it is in the field at that moment.
                request("https://app.example/member-gate/no-auth/member/isRegister", jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase responseBase) {
                        Intent intent = new Intent(mActivity, RegisterConfirmActivity.class);
                        intent.putExtra("mobile", et_mobile.getText().toString());
                        // Request code 10 is not checked on return; onActivityResult acts on
                        // resultCode alone.
                        startActivityForResult(intent, 10);
                    }
                });
                break;
            case R.id.tv_login_go:
                setResult(50);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册完成后，继续登录
        if (60 == resultCode) {
            setResult(resultCode);
            finish();
        }
    }
}
