/*
 * Second step of the password reset: the user enters the SMS code sent to the mobile number from
 * the intent, plus a new password, and submits both. Text watchers on the two fields keep the
 * submit button enabled only while the code has exactly 6 characters and the password at least 6,
 * and show the visibility toggle only while a password is typed. onClick dispatches the three
 * clickable views; a successful reset ends with result code 70, which ForgetActivity forwards, and
 * back returns 50.
 */
package com.mirivex.ymt.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mirivex.ymt.R;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.vondear.rxtool.view.RxToast;

import org.json.JSONObject;

public class ForgetConfirmActivity extends BaseActivity {
    TextView tv_sms;
    EditText et_code;
    TextView tv_code;
    EditText et_pass;
    ToggleButton tb_yee;
    Button btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        tv_sms.setText("短信验证码已发送至+86 " + getIntent().getStringExtra("mobile"));


        tb_yee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked sets only the password variation with no input class, which TextView
                // does not treat as a password, so the text shows; unchecked adds TYPE_CLASS_TEXT
                // and the text is masked again.
                if (b) {
                    et_pass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    et_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the caret, so it is put back after the last
                // character.
                Editable spannable = et_pass.getText();
                Selection.setSelection(spannable, spannable.length());
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isCanClick();
            }
        });

        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!TextUtils.isEmpty(charSequence)) {
                    tb_yee.setVisibility(View.VISIBLE);
                } else {
                    tb_yee.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                isCanClick();
            }
        });
        isCanClick();
    }

    private void isCanClick() {
        // For example, code 12345 with password abcdef keeps the button disabled; typing a sixth
        // code digit enables it.
        if (et_code.getText().length() == 6 && et_pass.getText().length() >= 6) {
            btn_register.setEnabled(true);
            btn_register.getBackground().setAlpha(255);
        } else {
            btn_register.setEnabled(false);
            btn_register.getBackground().setAlpha(50);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_confirm;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(50);
                ForgetConfirmActivity.this.finish();
                break;
            case R.id.tv_code:
                ViewUtil.setGetSmsFunction(mActivity, tv_code, getIntent().getStringExtra("mobile"));
                break;
            case R.id.btn_register:
                checkFull();
                break;
            default:
        }
    }

    private void checkFull() {
        // These checks run before the request, so an empty code or password is reported with a
        // toast and nothing is sent.
        if (TextUtils.isEmpty(et_code.getText())) {
            RxToast.normal("请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(et_pass.getText())) {
            RxToast.normal("请输入密码");
            return;
        }
        JSONObject object = new JSONObject();
        JSONUtil.putObject(object, "mobile", getIntent().getStringExtra("mobile"));
        JSONUtil.putObject(object, "password", et_pass.getText().toString());
        JSONUtil.putObject(object, "smsCode", et_code.getText().toString());

        // The reset endpoint takes the mobile number from the intent, and the new password and SMS
        // code from the fields.
        request("https://app.example/member-gate/no-auth/member/reset", object, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase resultObj) {
                ViewUtil.cancelLoading();
                RxToast.normal("重置密码成功");
                // 70 makes ForgetActivity close as well, so both reset screens are left together.
                setResult(70);
                ForgetConfirmActivity.this.finish();

            }
        });
    }
}
