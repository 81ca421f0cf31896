/*
 * Looks up typed text with the platform Geocoder (Chinese locale, at most 10 matches) and lists
 * the results. On API 33+ the listener overload of getFromLocationName is used; on older versions
 * the blocking call runs on a new thread. Either way show() runs on the main thread, keeps only
 * results that have both coordinates, and fills addresses and the displayed lines in the same
 * order. Tapping a row uses its position to pick the Address, returns it as a JSON string and
 * closes.
 */
package com.mirivex.ymt.ui.sendloc;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 地址搜索：输入地址，右上角搜索，点选一条结果后带着 location（address、longitude、latitude）返回
 */
public class SearchAddressActivity extends BaseActivity {
    ImageView actionBar_ivLeft;
    ImageView actionBar_ivRight;
    EditText et_search;
    ListView lv_address;
    Geocoder geocoder;
    /**
     * Parallel to the displayed lines, so a row position indexes this list directly; cleared and
     * refilled on each search.
     */
    private final List<Address> addresses = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_search_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        geocoder = new Geocoder(this, Locale.CHINA);
        et_search = findViewById(R.id.et_search);
        lv_address = findViewById(R.id.lv_address);
        // Rows come from addresses in the same order, so position maps straight to the matching
        // Address.
        lv_address.setOnItemClickListener((parent, view, position, id) -> {
            Address a = addresses.get(position);
            JSONObject location = new JSONObject();
            JSONUtil.putObject(location, "address", a.getAddressLine(0));
            JSONUtil.putObject(location, "longitude", a.getLongitude());
            JSONUtil.putObject(location, "latitude", a.getLatitude());
            // The location is passed as a JSON string with address, longitude and latitude fields.
            setResult(RESULT_OK, new Intent().putExtra("location", location.toString()));
            finish();
        });
    }

    /**
     * Closes without calling setResult, so the caller gets RESULT_CANCELED.
     */
    public void left() {
        finish();
    }

    public void onClick(View v) {
        String text = et_search.getText().toString().trim();
        // Checked after trim(), so input of only spaces also counts as empty.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(mContext, "请输入地址");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(text, 10, list -> runOnUiThread(() -> show(list)));
        } else {
            new Thread(() -> {
                List<Address> list;
                try {
                    list = geocoder.getFromLocationName(text, 10);
                } catch (IOException e) {
                    // A lookup error is treated like no matches, so the user sees the not-found
                    // toast.
                    list = new ArrayList<>();
                }
                final List<Address> found = list;
                runOnUiThread(() -> show(found));
            }).start();
        }
    }

    private void show(List<Address> list) {
        // Cleared before refilling so a row position never points at a result from an earlier
        // search.
        addresses.clear();
        List<String> lines = new ArrayList<>();
        for (Address a : list) {
            // Results without both latitude and longitude are dropped, since the returned location
            // needs both.
            if (a.hasLatitude() && a.hasLongitude()) {
                addresses.add(a);
                lines.add(a.getAddressLine(0));
            }
        }
        if (lines.isEmpty()) {
            ToastUtil.show(mContext, "没有找到该地址");
        }
        // The adapter is replaced even when empty, which clears rows left from an earlier search.
        lv_address.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
