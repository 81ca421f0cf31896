/*
 * Sets the inherited upload page's title, the extra key for the order data and the post URL, then
 * on completion returns result 91 carrying the incoming id.
 */
package com.mirivex.ymt.ui;

import android.content.Intent;

import com.mirivex.ymt.constants.AppConstants;

/**
 * 上传磅单：同确认函的做法，订单数据在 data，提交到 OrderPound（Url_insert），以 91 返回
 */
public class UploadPoundListActivity extends UploadLetterActivity {
    @Override
    protected String title() {
        return "上传磅单";
    }

    @Override
    protected String dataExtra() {
        return "data";
    }

    @Override
    protected String postUrl() {
        return AppConstants.Url_insert;
    }

    @Override
    protected void done() {
        // The id is echoed back unchanged, or 0 when the launching intent carried none.
        setResult(91, new Intent().putExtra("id", getIntent().getIntExtra("id", 0)));
        finish();
    }
}
