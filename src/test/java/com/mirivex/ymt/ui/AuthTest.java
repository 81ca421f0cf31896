/*
 * Runs the certification screens under Robolectric against a backend started per test by
 * Waits.server(), then checks toasts, finishing state, started activities and the records and
 * files the backend stored. start() logs in member "1", grants storage and location permissions
 * and plants a GPS fix that the enterprise form is expected to send back as positionX and
 * positionY. Photos go in as faked gallery, camera or picker results built by certificate and
 * pick. tap and idle drain the main looper so ButterKnife's shared debounce reopens between taps.
 * photosAndSend chains these helpers into one full submission.
 */
package com.mirivex.ymt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import backend.Backend;

import com.mirivex.ymt.R;
import com.mirivex.ymt.Waits;
import com.mirivex.ymt.util.PreferenceCenter;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import butterknife.internal.DebouncingOnClickListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * Fresh for each test; its data lists and files map are what the assertions read back after a
     * submit.
     */
    Backend server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = Waits.server();
        // Runs before any screen is built, so the first tap of this test is not swallowed by a
        // debounce left shut elsewhere.
        clicksOn();
        // Member "1" is the one whose enterprise the first test waits to see loaded. The saved
        // mobile is what AuthMemberActivity prefills, as the last test asserts.
        PreferenceCenter.getInstance().saveMemberId(app, "1");
        PreferenceCenter.getInstance().saveMobile(app, "13800000001");
        PreferenceCenter.getInstance().saveUserData(app, "{\"id\":1}");
        // Granted up front so the screens can read the picked pictures and the location without
        // asking.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION");
        // This fix is what the first test expects the enterprise record to carry: latitude 31.23
        // as positionX, longitude 121.47 as positionY.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider must be enabled and hold this last known fix, so that a lookup of the
        // last GPS location returns it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Writes a real 40x30 black JPEG into the app's files directory, so uploads carry image bytes;
     * the same name overwrites the earlier file.
     */
    static File jpg(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /**
     * Runs every task already queued on the main looper, such as posted callbacks and the
     * debounce's re-enable.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs: ButterKnife's click debounce lets the next tap through then. */
    static void tap(View v) {
        v.performClick();
        idle();
    }

    /** That debounce is static: a test elsewhere that ended right after a tap leaves it shut. */
    static void clicksOn() throws Exception {
        // The flag is a private static field, so it is reached by reflection; setting it to true
        // reopens clicks for every listener.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /** Taps VIEW, then the given popup button, and answers the gallery or camera with FILE. */
    static void certificate(Activity a, int view, int button, File file) throws Exception {
        // The tapped certificate image is expected to open a popup holding the select and take
        // buttons.
        tap(a.findViewById(view));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(button).performClick();
        // Consumes the request the button started (gallery or camera), so the result is answered
        // to that same request.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        if (button == R.id.btn_take) {
            // the camera app writes where it was asked: here the picture's file
            com.vondear.rxtool.RxPhotoTool.imageUriFromCamera = Uri.fromFile(file);
            shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent());
        } else {
            // The gallery path gets the picture back as the result's data URI.
            shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        idle();
    }

    /** Taps the picture grid's add cell and answers the picker with FILE. */
    static void personal(Activity a, RecyclerView grid, File file) {
        pick(a, grid, new Intent().setData(Uri.fromFile(file)));
    }

    /** Taps the picture grid's add cell and answers the picker with PICKED. */
    public static void pick(Activity a, RecyclerView grid, Intent picked) {
        // Robolectric lays nothing out by itself, and findViewHolderForAdapterPosition returns
        // null for unlaid positions. A 1000px exact width with unspecified height lays out every
        // cell, including the add cell at the last adapter position (itemCount - 1).
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 1000, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.tv_grid_add).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, picked);
        idle();
    }

    /**
     * Used for validation: the expected message must be the latest toast right after the submit
     * tap.
     */
    static void submitAndSee(Activity a, String toast) {
        tap(a.findViewById(R.id.btn_submit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Adds a licence, a permit and a personal photo, then sends the form. */
    static void photosAndSend(AuthActivity a) throws Exception {
        // The licence goes through the gallery and the permit through the camera, so both branches
        // of certificate are exercised in one submission.
        certificate(a, R.id.iv_entBhUrl, R.id.btn_select, jpg("licence.jpg"));
        certificate(a, R.id.iv_hGGLUrl, R.id.btn_take, jpg("permit.jpg"));
        personal(a, a.recyclerView, jpg("me.jpg"));
        tap(a.findViewById(R.id.btn_submit));
    }

    @Test
    public void enterpriseFormIsFilledCheckedAndSentWithPhotosAndLocation() throws Exception {
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class, new Intent()).setup().get();
        // The enterprise for member 1 loads asynchronously, so the title is awaited before the
        // other fields are read.
        Waits.until(() -> "示例燃气有限公司".equals(a.entTitle.getText().toString()));
        assertEquals("加气站", a.entType.getText().toString());
        assertEquals("张三", a.memberName.getText().toString());

        // The type row opens a single-choice dialog; item 1 plus the positive button changes the
        // type, and idle lets the text update.
        tap(a.findViewById(R.id.cl_entType));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("气源厂", a.entType.getText().toString());

        a.entBh.setText("91310000MA1FL00002");
        a.memberName.setText("李四");
        a.et_mobile.setText("13900000002");
        photosAndSend(a);
        // The licence's delete icon becomes visible once a licence picture is set.
        assertEquals(View.VISIBLE, a.entBhUrl_del.getVisibility());
        // The screen finishes only after the backend accepts the submission; then the success
        // toast and the web page with the given path follow.
        Waits.until(a::isFinishing);
        assertEquals("认证申请提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(IntentControl.WEB_URL + "/M020105/02", shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        // The first enterprise record holds the changed type and the planted fix; entUrl is a
        // comma-separated list, here 2 entries for licence and permit.
        JSONObject ent = server.data.getJSONArray("enterprises").getJSONObject(0);
        assertEquals("气源厂", ent.getString("entType"));
        assertEquals(31.23, ent.getDouble("positionX"), 1e-9);
        assertEquals(121.47, ent.getDouble("positionY"), 1e-9);
        assertEquals(2, ent.getString("entUrl").split(",").length);
        JSONObject auth = server.data.getJSONArray("auths").getJSONObject(0);
        assertEquals("李四", auth.getString("name"));
        // memberUrl must name a file the backend actually received, not just any string.
        assertTrue(server.files.containsKey(auth.getString("memberUrl")));
    }

    @Test
    public void aLicenceAnotherOwnerCertifiedIsOfferedToJoin() throws Exception {
        // Seeds member "2" with an existing certification, then switches the logged-in id before
        // building the screen, so the form loads that member's name.
        server.list("members").put(new JSONObject().put("id", "2"));
        server.list("auths").put(new JSONObject().put("memberId", "2").put("name", "李四").put("mobile", "13900000002"));
        PreferenceCenter.getInstance().saveMemberId(app, "2");
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class, new Intent()).setup().get();
        Waits.until(() -> "李四".equals(a.memberName.getText().toString()));
        a.entTitle.setText("示例燃气");
        a.entBh.setText("91310000MA1FL00001");
        a.entAddress2.setText("示例路 1 号");
        a.entPhone.setText("021-55550001");
        photosAndSend(a);
        // The submission ends in a sure/cancel dialog rather than finishing, so the dialog's type
        // is awaited.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel);
        assertEquals(1, server.list("enterprises").length());

        RxDialogSureCancel offer = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        // The cancel view carries the join label; tapping it finishes the screen with result code
        // 90.
        assertEquals("加入企业", offer.getCancelView().getText().toString());
        offer.getCancelView().performClick();
        assertEquals(90, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void enterpriseChecksStopAtTheFirstMissingFieldAndAPhotoCanBeDropped() throws Exception {
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class, new Intent()).setup().get();
        // The loaded title shows the form is ready; the stored file count is taken afterwards so
        // only uploads from this test would change it.
        Waits.until(() -> a.entTitle.length() > 0);
        int stored = server.files.size();
        // Each submit stops at the first failing check, so fields are fixed one at a time and each
        // step expects the next message in order.
        a.entTitle.setText("");
        submitAndSee(a, "请输入公司名称");
        a.entTitle.setText("新公司");
        submitAndSee(a, "请添加营业执照");
        certificate(a, R.id.iv_entBhUrl, R.id.btn_select, jpg("licence.jpg"));
        // The delete icon removes the licence and hides itself, so the same licence message comes
        // back on the next submit.
        tap(a.findViewById(R.id.iv_entBhUrl_del));
        assertEquals(View.GONE, a.entBhUrl_del.getVisibility());
        submitAndSee(a, "请添加营业执照");
        certificate(a, R.id.iv_entBhUrl, R.id.btn_select, jpg("licence.jpg"));
        submitAndSee(a, "请添加危险品经营许可证或危化品生产许可证");
        certificate(a, R.id.iv_dGBLUrl, R.id.btn_select, jpg("reply.jpg"));
        // Ten digits starting with 2 fail the mobile check; the valid number then moves on to the
        // personal-certification requirement.
        a.et_mobile.setText("2380000000");
        submitAndSee(a, "请输入正确的手机号码");
        a.et_mobile.setText("13800000001");
        submitAndSee(a, "至少添加一种个人认证方式");
        // Failed checks must upload nothing: the backend's file count is unchanged from before the
        // first submit.
        assertEquals(stored, server.files.size());
    }

    @Test
    public void personalCertificationIsSentAndOpensItsPage() throws Exception {
        // The enterprise id is passed as an int extra but is expected back in the record as the
        // string "501".
        Intent start = new Intent(app, AuthMemberActivity.class).putExtra("entId", 501);
        AuthMemberActivity a = Robolectric.buildActivity(AuthMemberActivity.class, start).setup().get();
        assertEquals("13800000001", a.et_mobile.getText().toString());
        // With no name, the name check fails first; "138" then fails the mobile check because it
        // is too short.
        submitAndSee(a, "请输入姓名");
        a.et_nickname.setText("王五");
        a.et_mobile.setText("138");
        submitAndSee(a, "请输入正确的手机号码");
        a.et_mobile.setText("13900000003");
        personal(a, a.findViewById(R.id.recycler), jpg("me.jpg"));
        tap(a.findViewById(R.id.btn_submit));
        Waits.until(a::isFinishing);

        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("com.mirivex.ymt.ui.webkit.WebViewKit", web.getComponent().getClassName());
        assertEquals(IntentControl.WEB_URL + "/M020105/02", web.getStringExtra("url"));
        JSONArray auths = server.data.getJSONArray("auths");
        // The newest certification is the last entry of the list, since earlier records may
        // already be present.
        JSONObject auth = auths.getJSONObject(auths.length() - 1);
        assertEquals("王五", auth.getString("name"));
        assertEquals("13900000003", auth.getString("mobile"));
        assertEquals("501", auth.getString("entId"));
        assertTrue(server.files.containsKey(auth.getString("memberUrl")));
    }
}
