/*
 * Drives ShareLocationActivity as it is opened with an id extra. With coarse-location permission
 * and a shadowed GPS fix, the screen resolves an address; SearchAddressActivity, backed by a
 * stubbed geocoder, can replace it, and sending returns code 80 with the id and a JSON location.
 * Without a place the screen refuses to send and stays open.
 */
package com.mirivex.ymt.ui.sendloc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.mirivex.ymt.R;
import com.mirivex.ymt.Waits;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** As the bridge's ymt_map starts it. */
    private ShareLocationActivity open() {
        // The id 11 given here must come back in the result unchanged.
        return Robolectric.buildActivity(ShareLocationActivity.class,
                new Intent(app, ShareLocationActivity.class).putExtra("id", 11)).setup().get();
    }

    @Test
    public void theFoundPlaceOrASearchedAddressIsSentBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The enabled provider and last known fix are what the screen reads to locate itself.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ShareLocationActivity share = open();
        // The wait ends once the placeholder text has been replaced by the resolved address.
        Waits.until(() -> !"定位中…".contentEquals(share.tv_address.getText()));

        share.findViewById(R.id.btn_search).performClick();
        Intent searchIntent = shadowOf(share).getNextStartedActivityForResult().intent;
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class, searchIntent).setup().get();
        // An empty query only shows a toast; the geocoder is not asked.
        search.onClick(search.actionBar_ivRight); // nothing typed
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        Address found = new Address(Locale.CHINA);
        found.setAddressLine(0, "北京市东城区");
        found.setLatitude(39.9);
        found.setLongitude(116.4);
        // The shadow geocoder returns this one address for the query that follows.
        shadowOf(search.geocoder).setFromLocation(Collections.singletonList(found));
        search.et_search.setText("东城区");
        search.onClick(search.actionBar_ivRight);
        Waits.until(() -> search.lv_address.getAdapter() != null && search.lv_address.getAdapter().getCount() == 1);
        ListView list = search.lv_address;
        // Tapping row 0 finishes the search; its result is then passed to the share screen by
        // hand, since screens built separately are not linked.
        list.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(share).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("北京市东城区", share.tv_address.getText().toString());

        share.findViewById(R.id.btn_send).performClick();
        // Sending answers 80, and the longitude 116.4 comes from the searched address, not from
        // the GPS fix.
        assertEquals(80, shadowOf(share).getResultCode());
        Intent result = shadowOf(share).getResultIntent();
        assertEquals(11, result.getIntExtra("id", 0));
        JSONObject location = new JSONObject(result.getStringExtra("location"));
        assertEquals(116.4, location.getDouble("longitude"), 0);
        assertEquals("北京市东城区", location.getString("address"));
    }

    @Test
    public void withoutAPlaceNothingIsSent() throws Exception {
        ShareLocationActivity share = open(); // no location permission
        // With no permission granted, locating fails and the status text asks for a search.
        Waits.until(() -> "定位失败，请搜索地址".contentEquals(share.tv_address.getText()));
        share.findViewById(R.id.btn_send).performClick();
        assertEquals("请先选择位置", ShadowToast.getTextOfLatestToast());
        // Send is refused with a toast and the screen does not finish.
        assertFalse(share.isFinishing());
    }
}
