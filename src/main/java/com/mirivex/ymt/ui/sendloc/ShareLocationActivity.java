/*
 * Picks a location to send, starting from the current position given by the AMap helper. A search
 * button opens SearchAddressActivity, and its RESULT_OK reply replaces the choice. choose() is the
 * only place that stores the JSON string and shows its address field. Send refuses until a
 * location exists, then returns result 80 with the incoming id and that string.
 */
package com.mirivex.ymt.ui.sendloc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.MapUtils;
import com.mirivex.ymt.util.ToastUtil;

import org.json.JSONObject;

/**
 * 选择位置：先定位到当前位置，也可搜索其他地址；确定后以 80 返回 id 和 location（address、longitude、latitude）
 */
public class ShareLocationActivity extends BaseActivity {
    private static final int REQUEST_SEARCH = 1;
    TextView tv_address;
    /**
     * JSON string with address, longitude and latitude; null until a position fix or a search
     * result arrives.
     */
    private String location;

    @Override
    protected int getLayout() {
        return R.layout.activity_share_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_address = findViewById(R.id.tv_address);
        findViewById(R.id.btn_search).setOnClickListener(v ->
                startActivityForResult(new Intent(mContext, SearchAddressActivity.class), REQUEST_SEARCH));
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        new MapUtils().getLonLat(mContext, new MapUtils.LonLatListener() {
            @Override
            public void getLonLat(AMapLocation amapLocation) {
                // Error code 0 is a successful fix. The location == null check keeps a late fix
                // from overwriting an address already picked by search.
                if (amapLocation != null && amapLocation.getErrorCode() == 0 && location == null) {
                    JSONObject json = new JSONObject();
                    JSONUtil.putObject(json, "address", amapLocation.getAddress());
                    JSONUtil.putObject(json, "longitude", amapLocation.getLongitude());
                    JSONUtil.putObject(json, "latitude", amapLocation.getLatitude());
                    choose(json.toString());
                } else if (location == null) {
                    tv_address.setText("定位失败，请搜索地址");
                }
            }
        });
    }

    private void choose(String json) {
        location = json;
        // The string is parsed back to show only its address field.
        tv_address.setText(JSONUtil.getString(JSONUtil.getJsonObject(json), "address"));
    }

    private void send() {
        // isEmpty also covers null, the state before any fix or search.
        if (TextUtils.isEmpty(location)) {
            ToastUtil.show(mContext, "请先选择位置");
            return;
        }
        Intent data = new Intent();
        data.putExtra("id", getIntent().getIntExtra("id", 0));
        data.putExtra("location", location);
        // The id extra is echoed back, 0 if it was missing.
        setResult(80, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the search page gives no RESULT_OK, so the current choice stays.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            choose(data.getStringExtra("location"));
        }
    }
}
