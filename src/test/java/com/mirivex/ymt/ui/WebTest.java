/*
 * Runs the splash, home, welcome and entry screens under Robolectric against the per-test backend.
 * The splash is driven by advancing the main looper's clock with idleFor. Helpers are shared:
 * login() writes the preferences the screens read as a logged-in user, and next() consumes the
 * next started intent and checks its target class. layout() sizes the whole window at 480x800 so
 * lists and scroll views get children, and text() searches a view tree for a given label.
 */
package com.mirivex.ymt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.mirivex.ymt.R;
import com.mirivex.ymt.Waits;
import com.mirivex.ymt.ui.sendloc.ShareLocationActivity;
import com.mirivex.ymt.ui.webkit.WebViewKit;
import com.mirivex.ymt.util.PreferenceCenter;
import com.vondear.rxui.view.dialog.RxDialogSure;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    Backend server;
    Application app;

    @Before
    public void start() throws Exception {
        server = Waits.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void login() {
        // A non-empty user-data JSON together with member id "1" is what the screens are expected
        // to treat as logged in.
        PreferenceCenter.getInstance().saveUserData(app, "{\"id\":\"1\",\"nickname\":\"demo\"}");
        PreferenceCenter.getInstance().saveMemberId(app, "1");
    }

    private static Intent next(Activity a, Class<?> screen) {
        // Consumes the intent, so successive calls check successive starts; with nothing started,
        // getComponent throws.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Both dimensions are exact, so the window always lays out at 480x800 whatever it holds.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** A tap, then the debounce lets go. */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashCountsThreeTicksHoldingTheCountWhileAwayOrCoveredThenOpensHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<StartLoadingActivity> c = Robolectric.buildActivity(StartLoadingActivity.class, launch).setup();
        // Two seconds run, then the splash is stopped for five seconds with no start. After
        // resuming, one more second opens home: 2 + 1 = 3 seconds of running time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        c.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(c.get(), MainActivity.class);
        assertTrue(c.get().isFinishing());

        // a dialog over the splash pauses it without stopping it
        c = Robolectric.buildActivity(StartLoadingActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Paused but not stopped for five seconds. The count still holds, so 1 + 2 = 3 running
        // seconds again open home.
        c.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        c.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(c.get(), MainActivity.class);
    }

    @Test
    public void homeFetchesTheNewVersionAndShowsBannersTodaysOrdersAndPagesOfNews() throws Exception {
        // The backend's first version record is raised to 1.1.0, so home fetches an update and
        // saves the apk under the cache's update folder.
        server.data.getJSONArray("versions").getJSONObject(0).put("version", "1.1.0");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        File apk = new File(app.getCacheDir(), "update/ymt_1.0.0.apk");
        RecyclerView today = home.findViewById(R.id.rv_today);
        // Four things load asynchronously: 10 news items, the downloaded apk, today's orders and
        // the banner pager, which is the banner's first child.
        Waits.until(() -> home.mAdapter.getData().size() == 10 && apk.exists() && today.getAdapter() != null
                && ((ViewPager) home.banner.getChildAt(0)).getAdapter() != null);
        assertEquals(3, ((ViewPager) home.banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(2, today.getAdapter().getItemCount()); // the cancelled order is left out
        layout(home);
        // A huge offset is clamped to the bottom, which asks for the next page and brings the
        // total to 12.
        home.scrollView.scrollTo(0, 100000); // to the bottom: the next page
        Waits.until(() -> home.mAdapter.getData().size() == 12);
        assertFalse(home.canLoadMore);

        layout(home);
        // Logged out, a news tap goes to login with the news path; after login, the same tap opens
        // the page with newsID "1".
        tap(home.mRecyclerView.getChildAt(0)); // nobody logged in
        assertEquals("/M010102/02", next(home, LoginActivity.class).getStringExtra("jsonControl"));
        login();
        tap(home.mRecyclerView.getChildAt(0));
        assertEquals("1", next(home, WebViewKit.class).getStringExtra("newsID"));
    }

    @Test
    public void tilesOpenNewsTradeAfterPermissionsAndTheMiniProgramAfterLogin() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = c.get();
        tap(home.findViewById(R.id.constrain_2));
        // Before login, this tile starts login for a result with request code 10.
        assertEquals(10, shadowOf(home).getNextStartedActivityForResult().requestCode); // login first
        login();
        tap(home.findViewById(R.id.constrain_0));
        assertTrue(next(home, WebViewKit.class).getStringExtra("url").endsWith("/M010102/01"));
        tap(home.findViewById(R.id.constrain_1));
        // The refused permissions surface only after a pause and resume; the dialog's label is
        // then looked up in its view tree.
        c.pause().resume(); // the four permissions refused
        assertEquals("请同意相应应用权限", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请同意相应应用权限"));
        // Granting all four lets the same tile open the trade page.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        tap(home.findViewById(R.id.constrain_1));
        assertTrue(next(home, WebViewKit.class).getStringExtra("url").endsWith("/M020101/01"));

        tap(home.findViewById(R.id.constrain_2)); // the signed parameters, then WeChat (a host)
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // After login the tile loads data behind a loading dialog. Once that dialog closes, no
        // toast may have appeared.
        Waits.until(() -> !loading.isShowing());
        assertNull(org.robolectric.shadows.ShadowToast.getLatestToast()); // not refused
    }

    /**
     * Depth-first over the view tree. It returns the wanted text when any TextView shows exactly
     * that text, otherwise null, so assertEquals against wanted is a presence check.
     */
    private static String text(View root, String wanted) {
        if (root instanceof TextView && wanted.equals(((TextView) root).getText().toString())) {
            return wanted;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                String t = text(((android.view.ViewGroup) root).getChildAt(i), wanted);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void homeAsksToAllowNotificationsWhenTheyAreOff() {
        // Notifications are turned off before home is created, so home opens its sure dialog at
        // once.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        RxDialogSure dialog = (RxDialogSure) ShadowDialog.getLatestDialog();
        assertEquals("请在应用管理中开启“通知”权限！", text(dialog.getWindow().getDecorView(), "请在应用管理中开启“通知”权限！"));
        // The sure button opens the app's notification settings, with the package name in the
        // app_package extra.
        dialog.getSureView().performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("app_package"));
    }

    @Test
    public void entryScreenAndWelcome() {
        login();
        Main main = Robolectric.buildActivity(Main.class, new Intent(app, Main.class)).setup().get();
        // The typed path is what the chat button opens as a web page.
        main.et_hash.setText("/M010102/01");
        tap(main.findViewById(R.id.btn_chat));
        assertTrue(next(main, WebViewKit.class).getStringExtra("url").endsWith("/M010102/01"));
        tap(main.findViewById(R.id.btn_register));
        Intent loc = next(main, ShareLocationActivity.class);
        // The location screen's result, code 80 with a location JSON extra, is shown as-is in
        // tvPic.
        shadowOf(main).receiveResult(loc, 80, new Intent().putExtra("location", "{\"address\":\"a\"}"));
        assertEquals("{\"address\":\"a\"}", main.tvPic.getText().toString());
        tap(main.findViewById(R.id.btn_login));
        next(main, LoginActivity.class);

        StartWelcomeActivity welcome = Robolectric.buildActivity(StartWelcomeActivity.class, new Intent(app, StartWelcomeActivity.class)).setup().get();
        // Entering from the welcome screen opens home and clears the first-use flag.
        tap(welcome.findViewById(R.id.btn_enter));
        next(welcome, MainActivity.class);
        assertFalse(PreferenceCenter.getInstance().loadIsFirstUse(app));
    }
}
