package com.mirivex.ymt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.mirivex.ymt.R;
import com.mirivex.ymt.Waits;
import com.mirivex.ymt.ui.webkit.WebKitCommon;
import com.mirivex.ymt.ui.weight.X5WebView;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jiguang.chat.database.UserEntry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** IM accounts live for the whole run: each test's members get ids no other test uses. */
    private static final AtomicInteger IDS = new AtomicInteger(7000);
    Backend server;

    @Before
    public void start() throws Exception {
        server = Waits.server();
        // Each test starts its member ids at the next block of 100: the first test to run gets
        // members 7101, 7102 and so on, and the next one gets 7201 onward.
        server.ids.set(IDS.addAndGet(100));
    }

    @After
    public void stop() {
        server.stop();
    }

    private String member(String mobile, String password) throws Exception {
        String id = String.valueOf(server.ids.incrementAndGet());
        server.list("members").put(new JSONObject().put("id", id).put("mobile", mobile).put("password", password)
                .put("nickname", "n" + id).put("picPath", "").put("jpushRegCode", ""));
        return id;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(); // the binding's click debounce lets the next click through
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast's text is compared, so a toast with the same text shown earlier
     * satisfies this at once.
     */
    private void awaitToast(String text) throws Exception {
        Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SMS button's countdown runs out, and a new code reaches the mobile. */
    private String newCode(Activity a, String mobile) throws Exception {
        // Runs past the button's countdown after the previous code, so the button is enabled
        // again.
        for (int i = 0; i < 61; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(a.findViewById(R.id.tv_code).isEnabled());
        click(a, R.id.tv_code);
        Waits.until(() -> server.sms.containsKey(mobile));
        return server.sms.get(mobile);
    }

    /**
     * Waits for the screen to finish, then checks the code it passed to setResult.
     */
    private void awaitResult(Activity a, int code) throws Exception {
        Waits.until(a::isFinishing);
        assertEquals(code, shadowOf(a).getResultCode());
    }

    @Test
    public void passwordLoginRegistersTheImAccountOnFirstLoginAndSavesTheUser() throws Exception {
        String id = member("13900000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.btn_login);
        // performClick runs the listener even while the button is disabled, so the empty-field
        // toasts can still be reached.
        assertFalse(button.isEnabled());
        click(login, R.id.btn_login);
        assertEquals("请输入手机号/邮箱", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_name, "13900000001");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A five-character password keeps the button disabled; the seven-character one enables it.
        type(login, R.id.et_pass, "secre");
        assertFalse(button.isEnabled());
        type(login, R.id.et_pass, "secret1");
        assertTrue(button.isEnabled());
        click(login, R.id.btn_login);
        awaitResult(login, 60);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        PreferenceCenter p = PreferenceCenter.getInstance();
        String token = p.loadAuthorization(login);
        assertEquals(id, server.tokens.get(token).getString("id"));
        assertEquals(token, new JSONObject(p.loadUserData(login)).getString("msgToken"));
        assertEquals(id, p.loadMemberId(login));
        assertEquals("13900000001", p.loadMobile(login));
        // On first login the IM account ymtname<id> is made, written back to the member's
        // jpushRegCode, and logged in.
        assertEquals("ymtname" + id, server.memberById(id).getString("jpushRegCode"));
        assertEquals("ymtname" + id, JMessageClient.getMyInfo().getUserName());
        // The IM user is also cached in the local UserEntry table under its app key.
        assertNotNull(UserEntry.getUser("ymtname" + id, JMessageClient.getMyInfo().getAppKey()));
        // the member has no avatar: the nickname reaches the IM profile all the same
        Waits.until(() -> ("n" + id).equals(JMessageClient.getMyInfo().getNickname()));

        // the next login: a wrong password is refused; the right one logs in to the IM account made before
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_name, "13900000001");
        type(again, R.id.et_pass, "secret2");
        click(again, R.id.btn_login);
        awaitToast("账号或密码错误");
        assertFalse(again.isFinishing());
        type(again, R.id.et_pass, "secret1");
        click(again, R.id.btn_login);
        awaitResult(again, 60);
    }

    @Test
    public void smsLoginChecksTheMobileAndTheServerRefusesAWrongCode() throws Exception {
        String id = member("13900000002", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching to SMS login relabels the screen, shows the code button and hides the
        // forgotten-password link.
        click(login, R.id.tv_login_phone);
        assertEquals("短信登录", text(login, R.id.tv_title));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.tv_forget).getVisibility());
        click(login, R.id.tv_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused before any SMS is sent.
        type(login, R.id.et_name, "1390000");
        click(login, R.id.tv_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pass, "123456");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled()); // a code needs the whole mobile

        type(login, R.id.et_name, "13900000002");
        click(login, R.id.tv_code);
        Waits.until(() -> server.sms.containsKey("13900000002"));
        String code = server.sms.get("13900000002");
        // Picks a six-digit code that differs from the one sent, so the server has to refuse it.
        type(login, R.id.et_pass, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.btn_login);
        awaitToast("验证码错误");
        assertFalse(login.isFinishing());

        // newCode waits out the countdown and asks for a fresh code, which this login then uses.
        type(login, R.id.et_pass, newCode(login, "13900000002"));
        click(login, R.id.btn_login);
        awaitResult(login, 60);
        assertEquals(id, PreferenceCenter.getInstance().loadMemberId(login));
    }

    @Test
    public void weChatLoginTakesTheCodeFromTheEntryActivity() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // Registering a com.tencent.mm package makes WeChat look installed, so the click starts
        // WeChat's activity with the snsapi_userinfo scope.
        shadowOf(login.getPackageManager()).installPackage(weChat);
        click(login, R.id.iv_login_wx);
        Intent req = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));

        // WeChat answers the app's entry activity through the same SDK
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode" + server.ids.get();
        // Packs the response the way the SDK sends it: toBundle fills the bundle, and send starts
        // this app's entry activity with it.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(login, args);
        Intent reply = shadowOf(login).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());

        // Creating the entry activity runs onCreate, which hands the intent to the SDK; by the
        // time the activity finishes, onResp has started LoginActivity with the code.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(resp.code, back.getStringExtra("code"));
        assertTrue(entry.isFinishing());

        // newIntent delivers the code to the running login screen through onNewIntent, as the
        // entry activity's flags arrange.
        controller.newIntent(back);
        awaitResult(login, 60);
        JSONObject m = server.memberById(PreferenceCenter.getInstance().loadMemberId(login));
        assertEquals("wx_" + resp.code, m.getString("openId"));
        assertEquals("ymtname" + m.getString("id"), JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void signUpRefusesAKnownMobileAndLogsTheNewMemberIn() throws Exception {
        member("13900000003", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        // Ten digits keep Next disabled; eleven enable it.
        type(register, R.id.et_mobile, "1390000000");
        assertFalse(register.findViewById(R.id.btn_next).isEnabled());
        type(register, R.id.et_mobile, "13900000003");
        assertTrue(register.findViewById(R.id.btn_next).isEnabled());
        click(register, R.id.btn_next);
        awaitToast("该手机号已注册");
        // A known mobile leaves the user on this screen, and nothing is started.
        assertNull(shadowOf(register).peekNextStartedActivityForResult());

        type(register, R.id.et_mobile, "13900000004");
        click(register, R.id.btn_next);
        // The confirm screen opens only after the server has answered, so the test waits for it.
        Waits.until(() -> shadowOf(register).peekNextStartedActivityForResult() != null);
        IntentForResult toConfirm = shadowOf(register).getNextStartedActivityForResult();
        RegisterConfirmActivity confirm = Robolectric.buildActivity(RegisterConfirmActivity.class, toConfirm.intent).setup().get();
        // The confirm screen shows the mobile that the register screen passed to it.
        assertEquals("短信验证码已发送至+86 13900000004", text(confirm, R.id.tv_sms));
        click(confirm, R.id.tv_code);
        Waits.until(() -> server.sms.containsKey("13900000004"));
        type(confirm, R.id.et_code, server.sms.get("13900000004"));
        type(confirm, R.id.et_pass, "newpass1");
        click(confirm, R.id.btn_register);
        awaitResult(confirm, 60);
        String id = PreferenceCenter.getInstance().loadMemberId(confirm);
        assertEquals("13900000004", server.memberById(id).getString("mobile"));
        assertEquals("ymtname" + id, server.memberById(id).getString("jpushRegCode"));
        assertEquals("ymtname" + id, JMessageClient.getMyInfo().getUserName());

        // Feeding result 60 back closes the register screen and then the login screen with the
        // same code, which ends the whole chain.
        shadowOf(register).receiveResult(toConfirm.intent, 60, null);
        assertEquals(60, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(toRegister.intent, 60, null);
        assertEquals(60, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aPasswordWithUrlCharactersSignsUpAndLogsIn() throws Exception {
        // Starts the confirm screen on its own, with the mobile it would otherwise get from the
        // register screen.
        Intent start = new Intent().putExtra("mobile", "13900000006");
        RegisterConfirmActivity confirm = Robolectric.buildActivity(RegisterConfirmActivity.class, start).setup().get();
        click(confirm, R.id.tv_code);
        Waits.until(() -> server.sms.containsKey("13900000006"));
        type(confirm, R.id.et_code, server.sms.get("13900000006"));
        // The password holds &, + and #, which carry meaning in URLs and form bodies, so they must
        // reach the server unchanged for sign-up and login to succeed.
        type(confirm, R.id.et_pass, "a&b+c#1");
        click(confirm, R.id.btn_register);
        awaitResult(confirm, 60);

        // This member's login name is an e-mail address containing +, and it logs in with the same
        // password.
        member("a+b@mail.example", "a&b+c#1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name, "a+b@mail.example");
        type(login, R.id.et_pass, "a&b+c#1");
        click(login, R.id.btn_login);
        awaitResult(login, 60);
    }

    @Test
    public void aRefusedImAccountEndsTheLoadingAndSaysWhy() throws Exception {
        // recorded, but missing in the IM cloud: its login is refused
        String lost = member("13900000007", "secret1");
        // Its jpushRegCode now names an IM account that was never made, so the app tries the IM
        // login and that login fails.
        server.memberById(lost).put("jpushRegCode", "ymtname" + lost);
        // in the IM cloud, but never recorded: making it again is refused
        String made = member("13900000008", "secret1");
        // The IM account is made here while the server record stays empty, so the app's own
        // attempt to register it is refused.
        JMessageClient.register("ymtname" + made, "password" + made, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        String[][] cases = {{"13900000007", "用户不存在"}, {"13900000008", "用户名已存在"}};
        for (String[] c : cases) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.et_name, c[0]);
            type(login, R.id.et_pass, "secret1");
            click(login, R.id.btn_login);
            awaitToast(c[1]);
            // Either failure must close the loading dialog and keep the screen open.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(login.isFinishing());
        }
    }

    @Test
    public void resetPasswordThenOnlyTheNewPasswordLogsIn() throws Exception {
        member("13900000005", "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget);
        IntentForResult toForget = shadowOf(login).getNextStartedActivityForResult();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, toForget.intent).setup().get();
        // Next stays disabled until a mobile is typed.
        assertFalse(forget.findViewById(R.id.btn_next).isEnabled());
        type(forget, R.id.et_mobile, "13900000005");
        click(forget, R.id.btn_next);
        IntentForResult toConfirm = shadowOf(forget).getNextStartedActivityForResult();
        ForgetConfirmActivity confirm = Robolectric.buildActivity(ForgetConfirmActivity.class, toConfirm.intent).setup().get();
        click(confirm, R.id.tv_code);
        Waits.until(() -> server.sms.containsKey("13900000005"));
        type(confirm, R.id.et_code, server.sms.get("13900000005"));
        type(confirm, R.id.et_pass, "newpass1");
        click(confirm, R.id.btn_register);
        // A reset finishes with result code 70, not the 60 of a login.
        awaitResult(confirm, 70);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        shadowOf(forget).receiveResult(toConfirm.intent, 70, null);
        assertTrue(forget.isFinishing());
        // Result 70 closes the forgot screen but leaves the login screen open for the new
        // password.
        shadowOf(login).receiveResult(toForget.intent, 70, null);
        assertFalse(login.isFinishing());

        type(login, R.id.et_name, "13900000005");
        type(login, R.id.et_pass, "oldpass1");
        click(login, R.id.btn_login);
        // The old password is refused after the reset.
        awaitToast("账号或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_pass, "newpass1");
        click(login, R.id.btn_login);
        awaitResult(login, 60);
    }

    @Test
    public void agreementLinksOpenTheirPagesWithTheTitleInTheBar() throws Exception {
        String[] urls = {"file:///android_asset/ymt_agreement.html", "file:///android_asset/ymt_privacy_policy.html"};
        String[] titles = {"用户注册协议", "隐私条款"};
        for (Class<? extends Activity> screen : new Class[]{LoginActivity.class, RegisterActivity.class}) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            TextView ps = a.findViewById(R.id.tv_ps);
            ClickableSpan[] links = ((Spanned) ps.getText()).getSpans(0, ps.length(), ClickableSpan.class);
            // The agreement text on both screens carries exactly two links: the agreement first,
            // then the privacy policy.
            assertEquals(2, links.length);
            for (int i = 0; i < 2; i++) {
                links[i].onClick(ps);
                Intent page = shadowOf(a).getNextStartedActivity();
                assertEquals(WebKitCommon.class.getName(), page.getComponent().getClassName());
                assertEquals(urls[i], page.getStringExtra("url"));

                WebKitCommon web = Robolectric.buildActivity(WebKitCommon.class, page).setup().get();
                View bar = web.findViewById(R.id.lay_actionbar);
                // Until a title arrives, the bar shows the loading text.
                assertEquals("加载中", text(web, R.id.actionBar_tvTitle));
                android.webkit.WebView view = (android.webkit.WebView) ((X5WebView) web.findViewById(R.id.web_view)).getView();
                assertEquals(urls[i], shadowOf(view).getLastLoadedUrl());
                // the renderer reads the page's title from the shipped asset
                String html;
                try (InputStream in = web.getAssets().open(urls[i].substring("file:///android_asset/".length()))) {
                    html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                }
                // (?s) lets .* span line breaks, so the whole file is replaced by the text between
                // the title tags.
                String title = html.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
                // Hands that title to the page's WebChromeClient as a loading page would, and the
                // bar must then show it.
                shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
                assertEquals(titles[i], ((TextView) bar.findViewById(R.id.actionBar_tvTitle)).getText().toString());
            }
        }
    }
}
