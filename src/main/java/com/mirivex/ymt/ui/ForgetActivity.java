/*
 * First step of the password reset: the user types a mobile number, and the next button is enabled
 * only while it is an 11-digit number starting with 1. Tapping it opens ForgetConfirmActivity with
 * the number, and when that screen returns result code 70 this one passes the code back to its own
 * caller and closes.
 */
package com.mirivex.ymt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirivex.ymt.R;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.StringUtil;

public class ForgetActivity extends BaseActivity {
    EditText et_mobile;
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }

        et_mobile.addTextChangedListener(new TextWatcher() {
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

        // Run once at start so the button state matches the initial text before any edit.
        isCanClick();
    }

    private void isCanClick() {
        // The pattern is a 1 followed by exactly ten digits, so 13800000000 enables the button and
        // a ten-digit entry does not.
        if (StringUtil.isPattern(et_mobile.getText().toString(), "^[1]\\d{10}$")) {
            btn_next.setEnabled(true);
            btn_next.getBackground().setAlpha(255);

        } else {
            btn_next.setEnabled(false);
            btn_next.getBackground().setAlpha(50);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_forget;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                Intent intent=new Intent(mActivity,ForgetConfirmActivity.class);
                intent.putExtra("mobile", et_mobile.getText().toString());
                startActivityForResult(intent,10);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode; ForgetConfirmActivity sets 70 after a
        // successful reset, while its back path sets 50, which leaves this screen open.
        if(70==resultCode){
            setResult(resultCode);
            finish();
        }

    }
}
