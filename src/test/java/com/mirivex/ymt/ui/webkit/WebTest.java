/*
 * Robolectric tests for WebViewKit, the web container that loads routes under
 * IntentControl.WEB_URL and takes commands from its pages through "yimaotong:" URLs, and for the
 * face page in MainActivity. Each test starts a Backend and saves user data and member id "1". The
 * helpers play the page's side. go passes a URL to the WebViewClient's shouldOverrideUrlLoading as
 * a navigation would, and cmd URL-encodes a JSON command behind the "yimaotong:" scheme. loaded
 * reads the last URL the WebView loaded, which is how the container answers, usually as a
 * javascript: call shaped like the one callback builds. Screens the container opens are built, and
 * their results fed back through onActivityResult, by hand.
 */
package com.mirivex.ymt.ui.webkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Backend;

import com.mirivex.ymt.R;
import com.mirivex.ymt.Waits;
import com.mirivex.ymt.application.JApplication;
import com.mirivex.ymt.ui.AuthMemberActivity;
import com.mirivex.ymt.ui.AuthTest;
import com.mirivex.ymt.ui.IntentControl;
import com.mirivex.ymt.ui.LoginActivity;
import com.mirivex.ymt.ui.TaskReminderActivity;
import com.mirivex.ymt.ui.UploadPoundListActivity;
import com.mirivex.ymt.ui.live.RecordActivity;
import com.mirivex.ymt.ui.live.RecordVideoCutActivity;
import com.mirivex.ymt.ui.sendloc.ShareLocationActivity;
import com.mirivex.ymt.ui.tiktok.TikTok2Activity;
import com.mirivex.ymt.ui.video.VideoComplainsActivity;
import com.mirivex.ymt.ui.weight.X5WebView;
import com.mirivex.ymt.util.PreferenceCenter;
import com.vondear.rxui.view.dialog.RxDialogSure;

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
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = Waits.server();
        // The nickname "demo" saved here is what the first page's injected user data is checked to
        // contain.
        PreferenceCenter.getInstance().saveUserData(app, "{\"id\":\"1\",\"nickname\":\"demo\"}");
        PreferenceCenter.getInstance().saveMemberId(app, "1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The container as IntentControl starts it from a screen. */
    private ActivityController<WebViewKit> open() {
        // A plain Activity hosts the call, so the intent used is exactly the one
        // IntentControl.webControl builds for the route.
        Activity host = Robolectric.setupActivity(Activity.class);
        IntentControl.webControl(host, "/M020101/01");
        return Robolectric.buildActivity(WebViewKit.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static WebView web(WebViewKit kit) {
        // The container's webView wraps a view; getView gives the Android WebView that the shadow
        // records loads for.
        return (WebView) kit.webView.getView();
    }

    private static String loaded(WebViewKit kit) {
        return shadowOf(web(kit)).getLastLoadedUrl();
    }

    private static String callback(int id, String json) {
        // Swapping ' for " lets expected JSON be written without escapes: callback(5,
        // "{'uploadFlag':'1'}") gives javascript:Jockey.triggerCallback( 5, {"uploadFlag":"1"}),
        // with a space after the opening parenthesis.
        return "javascript:Jockey.triggerCallback( " + id + ", " + json.replace('\'', '"') + ")";
    }

    /** The page navigates to URL. */
    private static void go(WebViewKit kit, String url) {
        // The boolean result is ignored; tests judge the outcome by what was loaded or started.
        shadowOf(web(kit)).getWebViewClient().shouldOverrideUrlLoading(web(kit), url);
    }

    /** The page runs a bridge command (JSON written with ' for "). */
    private static void cmd(WebViewKit kit, String json) throws Exception {
        // URLEncoder turns the JSON into percent form, for example { into %7B, " into %22 and :
        // into %3A, behind the scheme prefix.
        go(kit, "yimaotong:" + URLEncoder.encode(json.replace('\'', '"'), "utf-8"));
    }

    private static Intent next(Activity a, Class<?> screen) {
        // If nothing was started, getComponent on a null intent throws instead of failing with an
        // assertion message.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(View root, String text) {
        // The search is depth-first and clicks every TextView whose text matches, not only the
        // first one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static FileChooserParams accept(String type) {
        // A minimal chooser request: only the accept type carries data, and createIntent returns
        // null, so the container must build its own picker intent.
        return new FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void containerLoadsTheRouteHandsTheUserToTheFirstPageDialsAndGoesBack() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // currentActivity is set to the host before jPushControl, which is given the route and two
        // index values.
        JApplication.currentActivity = host;
        IntentControl.jPushControl(host, "/M020101/01", "4", "2");
        WebViewKit kit = Robolectric.buildActivity(WebViewKit.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The first load is WEB_URL followed by the route.
        assertEquals(IntentControl.WEB_URL + "/M020101/01", loaded(kit));
        // Finishing the first page makes the container load a javascript event with the saved user
        // data and the two indexes, "4" and "2", that jPushControl was given.
        shadowOf(web(kit)).getWebViewClient().onPageFinished(web(kit), loaded(kit));
        String user = loaded(kit);
        assertTrue(user, user.startsWith("javascript:window.Jockey.trigger('addressBook','0',{"));
        assertTrue(user, user.contains("\"nickname\":\"demo\"") && user.contains("\"tabIndex\":\"4\"") && user.contains("\"swithchIndex\":\"2\""));
        go(kit, IntentControl.WEB_URL + "/M020101/02");
        shadowOf(web(kit)).getWebViewClient().onPageFinished(web(kit), loaded(kit));
        assertEquals(IntentControl.WEB_URL + "/M020101/02", loaded(kit)); // only the first page gets the user

        // a page of another site gets no answer from the bridge; the app's own pages do
        go(kit, "http://other.org/a");
        // onPageStarted with a foreign URL makes that site the current page, and the command after
        // it leaves the last loaded URL unchanged.
        shadowOf(web(kit)).getWebViewClient().onPageStarted(web(kit), "http://other.org/a", null);
        cmd(kit, "{'id':4,'type':'ymt_nativeInfo'}");
        assertEquals("http://other.org/a", loaded(kit));
        // Starting one of the app's own routes again makes the same command load a callback with
        // id 4.
        shadowOf(web(kit)).getWebViewClient().onPageStarted(web(kit), IntentControl.WEB_URL + "/M020101/02", null);
        cmd(kit, "{'id':4,'type':'ymt_nativeInfo'}");
        assertTrue(loaded(kit), loaded(kit).startsWith("javascript:Jockey.triggerCallback( 4, "));

        go(kit, "tel:10086");
        // A tel: URL starts an activity whose data is that URL.
        assertEquals("tel:10086", shadowOf(kit).getNextStartedActivity().getDataString());
        kit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back with no history finishes the container.
        assertTrue(kit.isFinishing()); // no history left
    }

    @Test
    public void resultsOfOpenedScreensGoToThePage() throws Exception {
        WebViewKit kit = open().get();
        // Result code 91 gives uploadFlag "1" with no extra to read; the callback id always comes
        // from the "id" extra.
        kit.onActivityResult(10, 91, new Intent().putExtra("id", 5));
        assertEquals(callback(5, "{'uploadFlag':'1'}"), loaded(kit));
        kit.onActivityResult(10, 92, new Intent().putExtra("id", 6).putExtra("uploadLetterFlag", "1"));
        assertEquals(callback(6, "{'uploadLetterFlag':'1'}"), loaded(kit));
        // For 94, the removeVideoIndexList extra is passed on as given, for example "1,3".
        kit.onActivityResult(10, 94, new Intent().putExtra("id", 7).putExtra("removeVideoIndexList", "1,3"));
        assertEquals(callback(7, "{'removeVideoIndexList':'1,3'}"), loaded(kit));
        // For 80, the location extra is itself the callback's JSON body.
        kit.onActivityResult(10, 80, new Intent().putExtra("id", 8).putExtra("location", "{\"address\":\"a\"}"));
        assertEquals(callback(8, "{'address':'a'}"), loaded(kit));
        kit.onActivityResult(10, 90, null);
        // For 90, the container loads the route /M020105/04 instead of answering.
        assertEquals(IntentControl.WEB_URL + "/M020105/04", loaded(kit));
        kit.onActivityResult(10, 51, null);
        // Code 51 is passed on as the container's own result, and it finishes.
        assertEquals(51, shadowOf(kit).getResultCode());
        assertTrue(kit.isFinishing());
    }

    @Test
    public void fileInputTakesAPhotoOrTellsThatTheGalleryIsRefused() throws Exception {
        ActivityController<WebViewKit> controller = open();
        WebViewKit kit = controller.get();
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(web(kit)).getWebChromeClient().onShowFileChooser(web(kit), picked::set, accept("image/*"));
        // The chooser shows a dialog of options, picked here by label text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // The started request wraps the camera intent in EXTRA_INTENT; its output Uri comes from
        // the app's FileProvider authority.
        Intent camera = shadowOf(kit).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.mirivex.ymt.fileProvider", photo.getAuthority());
        // Request code 0x2222 with RESULT_OK and no data makes the container return the photo Uri
        // it created for the camera.
        kit.onActivityResult(0x2222, Activity.RESULT_OK, null);
        assertEquals(photo, picked.get()[0]);

        // the gallery needs storage, which the user refuses and then won't open in settings
        shadowOf(web(kit)).getWebChromeClient().onShowFileChooser(web(kit), picked::set, accept("image/*"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        controller.pause().resume(); // the system's permission dialog came and went
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(picked.get());
        assertEquals("未获取到权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeCommandsOpenTheirScreens() throws Exception {
        // Every permission the commands need is granted, so no system dialog comes between a
        // command and its screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        WebViewKit kit = open().get();
        cmd(kit, "{'id':3,'type':'ymt_goTaskReminder'}");
        // The command's id is passed on as an extra so the opened screen's result can find the
        // page's callback.
        assertEquals(3, next(kit, TaskReminderActivity.class).getIntExtra("id", 0));
        cmd(kit, "{'id':1,'type':'ymt_userAuth','payload':{'entId':9}}");
        assertEquals(9, next(kit, AuthMemberActivity.class).getIntExtra("entId", 0));
        cmd(kit, "{'id':1,'type':'ymt_goNewsContent','payload':{'router':'/M010102/02','newsID':'5'}}");
        assertEquals("5", next(kit, WebViewKit.class).getStringExtra("newsID"));
        cmd(kit, "{'id':1,'type':'ymt_nativeHtml','payload':{'url':'agreement'}}");
        assertEquals("file:///android_asset/ymt_agreement.html", next(kit, WebKitCommon.class).getStringExtra("url"));
        cmd(kit, "{'id':2,'type':'ymt_lookVideo','payload':{'videoFlag':'all','videoIndex':'4'}}");
        assertEquals(4, next(kit, TikTok2Activity.class).getIntExtra("position", 0));
        cmd(kit, "{'id':1,'type':'ymt_shootVideo'}");
        next(kit, RecordActivity.class);
        cmd(kit, "{'id':1,'type':'ymt_selectVideo'}");
        assertEquals("video/*", shadowOf(kit).getNextStartedActivity().getType());
        // Request code 105 with a video Uri opens the cutting screen with that file's path.
        kit.onActivityResult(105, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/a.mp4"))));
        assertEquals("/sdcard/a.mp4", next(kit, RecordVideoCutActivity.class).getStringExtra("path"));
        shadowOf(app).checkActivities(true); // as on Android: an intent without a screen throws
        cmd(kit, "{'id':2,'type':'ymt_lookVideo','payload':{'videoFlag':'collect','videoIndex':'0'}}");
        assertNull(shadowOf(kit).getNextStartedActivity()); // no screen plays the collected videos
        cmd(kit, "{'id':11,'type':'ymt_map'}");
        assertEquals(11, next(kit, ShareLocationActivity.class).getIntExtra("id", 0));
        cmd(kit, "{'id':1,'type':'ymt_entAuthBack'}");
        // The enterprise-auth back command opens another container with goBack set.
        assertTrue(next(kit, WebViewKit.class).getBooleanExtra("goBack", false));
        cmd(kit, "{'id':1,'type':'ymt_goLogin'}");
        next(kit, LoginActivity.class);
        // Going to login also finishes the container.
        assertTrue(kit.isFinishing());
    }

    @Test
    public void bridgeCommandsAnswerThePageOrEndIt() throws Exception {
        WebViewKit kit = open().get();
        cmd(kit, "{'id':4,'type':'ymt_nativeInfo'}");
        assertEquals(callback(4, "{'deviceType':'Android','softVersion':'1.0.0'}"), loaded(kit));

        // Each row pairs a command with the expected visibility: 8 is View.GONE and 0 is
        // View.VISIBLE.
        String[][] bar = {{"ymt_hiddenLeftBtn", "8"}, {"ymt_showLeftBtn", "0"}, {"ymt_hiddenRightBtn", "8"}, {"ymt_showRightBtn", "0"}};
        for (String[] b : bar) {
            cmd(kit, "{'id':1,'type':'" + b[0] + "'}");
            // The command name picks the left or right action-bar icon by whether it contains
            // "Left".
            View button = kit.lay_actionbar.findViewById(b[0].contains("Left") ? R.id.actionBar_ivLeft : R.id.actionBar_ivRight);
            assertEquals(b[0], Integer.parseInt(b[1]), button.getVisibility());
        }
        cmd(kit, "{'id':1,'type':'ymt_WXshare','payload':{'title':'t','webpageUrl':'http://h5.example/a'}}");
        android.widget.PopupWindow share = shadowOf(app).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.btn_0).performClick(); // to WeChat, a host
        assertFalse(share.isShowing());

        // a photo from the gallery goes to the page as base64
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ymt_camera opens a popup; btn_select takes the gallery path, whose result comes back
        // with request code 5002.
        cmd(kit, "{'id':6,'type':'ymt_camera'}");
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_select).performClick();
        File photo = new File(app.getCacheDir(), "p.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        kit.onActivityResult(5002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The bytes 1, 2, 3 encode to AQID followed by a newline, and JSONObject writes the slash
        // in image/png as an escaped slash.
        assertEquals(callback(6, "{'encodedImageStr':'data:image\\/png;base64,AQID\\n'}"), loaded(kit));
        kit.onActivityResult(5002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));
        assertEquals(callback(6, "{}"), loaded(kit)); // a picture that can't be read: no image

        // videoMenu opens a popup whose complain entry starts the report list with the command's
        // videoId.
        cmd(kit, "{'id':7,'type':'videoMenu','payload':{'videoId':'12'}}");
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_complain).performClick();
        assertEquals("12", next(kit, VideoComplainsActivity.class).getStringExtra("videoId"));

        cmd(kit, "{'id':1,'type':'ymt_logout','payload':{'logoutFlag':'1','message':'账号已在别处登录'}}");
        ((RxDialogSure) ShadowDialog.getLatestDialog()).getSureView().performClick();
        assertEquals("", PreferenceCenter.getInstance().loadUserData(app));
        assertEquals(62, shadowOf(kit).getResultCode());
        assertTrue(kit.isFinishing());

        // Each row pairs an ending command with the result code it sets; a new container is opened
        // for each, since the one before has finished.
        String[][] ends = {{"ymt_timeout", "50"}, {"goBack", "50"}, {"ymt_goNative", "50"}, {"ymt_goMainNative", "51"}};
        for (String[] end : ends) {
            kit = open().get();
            cmd(kit, "{'id':1,'type':'" + end[0] + "'}");
            assertEquals(end[0], Integer.parseInt(end[1]), shadowOf(kit).getResultCode());
            assertTrue(kit.isFinishing());
        }
    }

    @Test
    public void autoLocationAskedForThenGivenAndImagesSaved() throws Exception {
        ActivityController<WebViewKit> controller = open();
        WebViewKit kit = controller.get();
        cmd(kit, "{'id':9,'type':'ymt_autoLocation'}");
        // The permission was never granted, so the pause and resume stand in for a refusal, which
        // leads to a toast.
        controller.pause().resume(); // refused in the system's dialog
        assertEquals("您拒绝了定位权限，无法自动定位", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With a GPS fix of 31.25, 121.5 set as the last known location, the next request can
        // answer with those values.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        cmd(kit, "{'id':9,'type':'ymt_autoLocation'}");
        Waits.until(() -> loaded(kit).startsWith("javascript:Jockey.triggerCallback( 9, {"));
        // Everything from the first { to just before the closing parenthesis is parsed as the
        // callback's JSON.
        JSONObject at = new JSONObject(loaded(kit).substring(loaded(kit).indexOf("{"), loaded(kit).length() - 1));
        assertEquals(121.5, at.getDouble("longitude"), 0);
        assertEquals(31.25, at.getDouble("latitude"), 0);

        cmd(kit, "{'id':1,'type':'ymt_downloadImage','payload':{'url':'http://upload.example/files/banner2.png'}}");
        Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ymt").listFiles();
        // The saved file under Pictures/ymt must match the server's bytes exactly.
        assertArrayEquals(server.files.get("banner2.png"), Files.readAllBytes(saved[0].toPath()));
        cmd(kit, "{'id':1,'type':'ymt_downloadImage','payload':{'url':'http://upload.example/files/none.png'}}");
        // A file the server does not have leads to a failure toast.
        Waits.until(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void letterAndPoundSlipsAreUploadedPostedWithTheirOrderAndHandedBack() throws Exception {
        WebViewKit kit = open().get();
        File slip = new File(app.getCacheDir(), "slip.png");
        Files.write(slip.toPath(), new byte[]{7, 7, 7});
        // Columns: the command, the payload key for the order, the server list that stores it, and
        // the callback the page should get back.
        String[][] cases = {{"uploadLetter", "uploadData", "letters", "{'uploadLetterFlag':'1'}"},
                {"ymt_goUploadPoundList", "data", "pounds", "{'uploadFlag':'1'}"}};
        for (String[] c : cases) {
            cmd(kit, "{'id':21,'type':'" + c[0] + "','payload':{'" + c[1] + "':{'orderId':'3'}}}");
            Intent start = shadowOf(kit).getNextStartedActivity();
            // The screen class is looked up from the started intent's component and built with
            // that intent.
            Activity screen = Robolectric.buildActivity(Class.forName(start.getComponent().getClassName())
                    .asSubclass(Activity.class), start).setup().get();
            AuthTest.pick(screen, screen.findViewById(R.id.rv_pics), new Intent().setData(Uri.fromFile(slip)));
            if (c[2].equals("letters")) { // nobody logged in: the server refuses
                screen.findViewById(R.id.btn_submit).performClick();
                Waits.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(screen.isFinishing());
                // The token "tok" is mapped to member 1 and saved as the authorization; the pound
                // case runs second and reuses it.
                server.tokens.put("tok", server.memberById("1"));
                PreferenceCenter.getInstance().saveAuthorization(app, "tok");
            }
            screen.findViewById(R.id.btn_submit).performClick();
            Waits.until(screen::isFinishing);
            JSONObject stored = server.list(c[2]).getJSONObject(0);
            assertEquals("3", stored.getString("orderId"));
            assertArrayEquals(new byte[]{7, 7, 7}, server.files.get(stored.getString("fileName")));
            // The screen's result code and intent are relayed to the container, which turns them
            // into the page's callback.
            kit.onActivityResult(10, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals(callback(21, c[3]), loaded(kit));
        }
    }

    @Test
    public void poundSlipsPickedInTwoGoesAreAllShownAndUploaded() throws Exception {
        server.tokens.put("tok", server.memberById("1"));
        PreferenceCenter.getInstance().saveAuthorization(app, "tok");
        WebViewKit kit = open().get();
        cmd(kit, "{'id':21,'type':'ymt_goUploadPoundList','payload':{'data':{'orderId':'3'}}}");
        Activity screen = Robolectric.buildActivity(UploadPoundListActivity.class, shadowOf(kit).getNextStartedActivity()).setup().get();
        Uri[] slips = new Uri[3];
        for (int i = 0; i < 3; i++) {
            File slip = new File(app.getCacheDir(), "slip" + i + ".png");
            Files.write(slip.toPath(), new byte[]{(byte) i});
            slips[i] = Uri.fromFile(slip);
        }
        // The first pick returns two Uris in a ClipData and the second a single data Uri, so both
        // shapes of picker result are covered.
        ClipData two = ClipData.newRawUri("", slips[0]);
        two.addItem(new ClipData.Item(slips[1]));
        Intent picked = new Intent();
        picked.setClipData(two);
        RecyclerView grid = screen.findViewById(R.id.rv_pics);
        AuthTest.pick(screen, grid, picked);
        AuthTest.pick(screen, grid, new Intent().setData(slips[2]));
        assertEquals(4, grid.getAdapter().getItemCount()); // and the add cell
        screen.findViewById(R.id.btn_submit).performClick();
        Waits.until(screen::isFinishing);
        // The stored fileName holds three names joined with commas, in pick order, so name i holds
        // the single byte i.
        String[] names = server.list("pounds").getJSONObject(0).getString("fileName").split(",");
        assertEquals(3, names.length);
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(new byte[]{(byte) i}, server.files.get(names[i]));
        }
    }

    @Test
    public void facePageRecordsAVideoForTheFileInput() throws Exception {
        // The webkit MainActivity loads the bundled demo page with JavaScript on.
        MainActivity face = Robolectric.setupActivity(MainActivity.class);
        WebView page = (WebView) ((X5WebView) face.findViewById(R.id.main_webview)).getView();
        assertEquals("file:///android_asset/demo.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, picked::set, accept("video/*"));
        Intent record = shadowOf(face).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        Uri clip = Uri.parse("content://media/external/video/media/1");
        shadowOf(face).receiveResult(record, Activity.RESULT_OK, new Intent().setData(clip));
        // The recorded clip's Uri from the result data is what the page's file callback receives.
        assertEquals(clip, picked.get()[0]);
    }
}
