package com.mirivex.ymt.ui.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Backend;

import com.mirivex.ymt.Waits;
import com.mirivex.ymt.ui.IntentControl;
import com.mirivex.ymt.ui.UploadLetterActivity;
import com.mirivex.ymt.ui.UploadPoundListActivity;
import com.mirivex.ymt.ui.sendloc.ShareLocationActivity;
import com.mirivex.ymt.util.PreferenceCenter;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    Backend server;
    Application app;

    @Before
    public void start() throws Exception {
        server = Waits.server();
        app = RuntimeEnvironment.getApplication();
        PreferenceCenter.getInstance().saveUserData(app, "{\"id\":\"1\",\"nickname\":\"demo\"}");
        PreferenceCenter.getInstance().saveMemberId(app, "1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The container as IntentControl starts it from a screen. */
    private ActivityController<WebViewKit> open(String route) {
        Activity host = Robolectric.setupActivity(Activity.class);
        IntentControl.webControl(host, route);
        return Robolectric.buildActivity(WebViewKit.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static WebView web(WebViewKit kit) {
        return (WebView) kit.webView.getView();
    }

    private static String loaded(WebViewKit kit) {
        return shadowOf(web(kit)).getLastLoadedUrl();
    }

    /** The page navigates to URL. */
    private static void go(WebViewKit kit, String url) {
        shadowOf(web(kit)).getWebViewClient().shouldOverrideUrlLoading(web(kit), url);
    }

    private static void command(WebViewKit kit, String json) throws Exception {
        go(kit, "yimaotong:" + URLEncoder.encode(json, "utf-8"));
    }

    private static Intent next(Activity a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void containerLoadsTheRouteHandsTheUserToTheFirstPageAndDialsTel() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        com.mirivex.ymt.application.JApplication.currentActivity = host;
        IntentControl.jPushControl(host, "/M020101/01", "4", "2");
        WebViewKit kit = Robolectric.buildActivity(WebViewKit.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(IntentControl.WEB_URL + "/M020101/01", loaded(kit));
        shadowOf(web(kit)).getWebViewClient().onPageFinished(web(kit), loaded(kit));
        String user = loaded(kit);
        assertTrue(user, user.startsWith("javascript:window.Jockey.trigger('addressBook','0',{"));
        assertTrue(user, user.contains("\"nickname\":\"demo\"") && user.contains("\"tabIndex\":\"4\"") && user.contains("\"swithchIndex\":\"2\""));
        go(kit, IntentControl.WEB_URL + "/M020101/02");
        shadowOf(web(kit)).getWebViewClient().onPageFinished(web(kit), loaded(kit));
        assertEquals(IntentControl.WEB_URL + "/M020101/02", loaded(kit)); // only the first page gets the user

        go(kit, "tel:10086");
        Intent dial = shadowOf(kit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        kit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(kit.isFinishing()); // no history left
    }

    @Test
    public void resultsOfOpenedScreensGoToThePage() throws Exception {
        WebViewKit kit = open("/M020101/01").get();
        kit.onActivityResult(10, 91, new Intent().putExtra("id", 5));
        assertEquals("javascript:Jockey.triggerCallback( 5, {\"uploadFlag\":\"1\"})", loaded(kit));
        kit.onActivityResult(10, 92, new Intent().putExtra("id", 6).putExtra("uploadLetterFlag", "1"));
        assertEquals("javascript:Jockey.triggerCallback( 6, {\"uploadLetterFlag\":\"1\"})", loaded(kit));
        kit.onActivityResult(10, 94, new Intent().putExtra("id", 7).putExtra("removeVideoIndexList", "1,3"));
        assertEquals("javascript:Jockey.triggerCallback( 7, {\"removeVideoIndexList\":\"1,3\"})", loaded(kit));
        kit.onActivityResult(10, 80, new Intent().putExtra("id", 8).putExtra("location", "{\"address\":\"a\"}"));
        assertEquals("javascript:Jockey.triggerCallback( 8, {\"address\":\"a\"})", loaded(kit));
        kit.onActivityResult(10, 90, null);
        assertEquals(IntentControl.WEB_URL + "/M020105/04", loaded(kit));
        kit.onActivityResult(10, 51, null);
        assertEquals(51, shadowOf(kit).getResultCode());
        assertTrue(kit.isFinishing());
    }

    @Test
    public void fileInputTakesAPhotoOrTellsThatTheGalleryIsRefused() throws Exception {
        ActivityController<WebViewKit> controller = open("/M020101/01");
        WebViewKit kit = controller.get();
        final AtomicReference<Object> picked = new AtomicReference<>("none");
        android.webkit.ValueCallback<Uri[]> callback = value -> picked.set(value);
        android.webkit.WebChromeClient.FileChooserParams images = new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(web(kit)).getWebChromeClient().onShowFileChooser(web(kit), callback, images);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(kit).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.mirivex.ymt.fileProvider", photo.getAuthority());
        kit.onActivityResult(0x2222, Activity.RESULT_OK, null);
        assertEquals(photo, ((Uri[]) picked.get())[0]);

        // the gallery needs storage, which the user refuses and then won't open in settings
        shadowOf(web(kit)).getWebChromeClient().onShowFileChooser(web(kit), callback, images);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        controller.pause().resume(); // the system's permission dialog came and went
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(picked.get());
        assertEquals("未获取到权限", ShadowToast.getTextOfLatestToast());
    }
}
