package com.mirivex.ymt.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import backend.Backend;

import com.mirivex.ymt.Waits;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.ViewUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    Backend server;

    @Before
    public void start() throws Exception {
        server = Waits.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void settingRewritesOnlyExampleHosts() {
        assertEquals(server.url() + "/article-gate/x", NetRequestManager.rewrite("https://api.example:12080/article-gate/x"));
        assertEquals("http://other.org/a", NetRequestManager.rewrite("http://other.org/a"));
        // With the setting cleared, even example hosts are left as they are; the next test's
        // @Before sets it again.
        System.clearProperty(NetRequestManager.SERVER_SETTING);
        assertEquals("http://app.example/a", NetRequestManager.rewrite("http://app.example/a"));
    }

    @Test
    public void replyArrivesOnTheMainThreadWithTheSavedAuthorization() throws Exception {
        final AtomicReference<Thread> thread = new AtomicReference<>();
        final AtomicReference<ResponseBase> reply = new AtomicReference<>();
        // The echo route answers with the Authorization the request carried and the body's "a"
        // field, so both the header and the body can be checked.
        server.route("echo", call -> new JSONObject().put("auth", call.authorization).put("in", call.body.optString("a")));
        PreferenceCenter.getInstance().saveAuthorization(RuntimeEnvironment.getApplication(), "tok");
        JSONObject body = new JSONObject().put("a", "b");
        NetRequestManager.request("http://api.example/echo", body, response -> {
            thread.set(Thread.currentThread());
            reply.set(response);
        });
        Waits.until(() -> reply.get() != null);
        // The callback must run on the main looper's thread, not on the thread that made the call.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals(0, reply.get().getStatus());
        JSONObject data = new JSONObject(reply.get().getData());
        assertEquals("tok", data.getString("auth"));
        assertEquals("b", data.getString("in"));
    }

    @Test
    public void refusedCallIsToldToTheUserAndNotDelivered() throws Exception {
        final AtomicBoolean delivered = new AtomicBoolean();
        // The mobile "12" is refused: the refusal's message shows as a toast, and the callback is
        // not called.
        NetRequestManager.request(AppConstants.Url_sendSMS, new JSONObject().put("mobile", "12"), response -> delivered.set(true));
        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(delivered.get());
    }

    @Test
    public void uploadArrivesAndDownloadLandsWhereTheCallerReads() throws Exception {
        File pic = File.createTempFile("pic", ".jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        final AtomicReference<ResponseBase> reply = new AtomicReference<>();
        // The progress listener does nothing here; only the final response is checked.
        HttpUtil.postFileImgs(AppConstants.URL_BATCHUPLOAD, (c, t, d) -> { }, new IHandleUploadBase() {
            @Override
            public void onResponse(ResponseBase response) {
                reply.set(response);
            }

            @Override
            public void onFailure() {
            }
        }, pic);
        Waits.until(() -> reply.get() != null);
        String name = new JSONObject(reply.get().getData()).getString("fileName");
        // The stored name may carry more at the front, but it ends with the uploaded file's name.
        assertTrue(name.endsWith(pic.getName()));

        final AtomicBoolean done = new AtomicBoolean();
        // A file asked for under bgm/ as a.mp3 is expected at AppConstants.RECORD_BGM_PATH/a.mp3,
        // holding the 3 uploaded bytes.
        DownloadUtil.get().download(RuntimeEnvironment.getApplication(), "http://upload.example/files/" + name, "bgm/", "a.mp3",
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        done.set(true);
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed() {
                    }
                });
        Waits.until(done::get);
        File landed = new File(AppConstants.RECORD_BGM_PATH, "a.mp3");
        assertEquals(3, Files.readAllBytes(landed.toPath()).length);
    }

    @Test
    public void smsCodeIsSentAndTheButtonCountsDown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView button = new TextView(activity);
        ViewUtil.setGetSmsFunction(activity, button, "13800000009");
        Waits.until(() -> !button.isEnabled());
        assertTrue(server.sms.containsKey("13800000009"));
        // After 2 s the label shows the remaining seconds and ends in s后重新获取.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(button.getText().toString().endsWith("s后重新获取"));
        // Another 60 one-second steps outlast the countdown, after which the label and the enabled
        // state are restored.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
