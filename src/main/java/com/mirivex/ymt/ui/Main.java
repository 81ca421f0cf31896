package com.mirivex.ymt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.sendloc.ShareLocationActivity;

/**
 * 入口调试页：登录、选择位置（结果显示在 tvPic）、按 et_hash 的路由打开网页
 */
public class Main extends BaseActivity {
    EditText et_hash;
    EditText tvPic;

    @Override
    protected int getLayout() {
        return R.layout.activity_entry;
    }

    public void login(View view) {
        startActivityForResult(new Intent(mContext, LoginActivity.class), 10);
    }

    public void loc(View view) {
        startActivityForResult(new Intent(mContext, ShareLocationActivity.class), 10);
    }

    public void web() {
        IntentControl.webControl(mActivity, et_hash.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 80 && data != null) {
            tvPic.setText(data.getStringExtra("location"));
        }
    }
}
