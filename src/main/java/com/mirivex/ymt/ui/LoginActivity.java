/*
 * Runs the sign-in screen, which switches in place between account/password mode and SMS-code mode
 * and also offers WeChat authorization. The login button sends a check request. On success,
 * chat-account credentials are derived from the returned member id. If the response lacks
 * jpushRegCode, the account is registered with JMessage and reported back through jPushReg before
 * jLogin. jLogin signs in to JMessage, stores the user info, and finishes with result 60. The
 * WeChat reply arrives through onNewIntent as a "code" extra and follows the same
 * register-then-jLogin path. The passwordLogin flag is shared by the click handlers, the text
 * watchers and isCanClick.
 */
package com.mirivex.ymt.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Selection;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.mirivex.ymt.R;
import com.mirivex.ymt.info.UserInfo;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.ui.webkit.WebKitCommon;
import com.mirivex.ymt.util.ConstraintUtil;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.StringUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.RxTextTool;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.HandleResponseCode;
import jiguang.chat.utils.SharePreferenceManager;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * True selects account/password mode and false selects SMS mode; onClick flips it, and
     * isCanClick and the et_pass watcher read it.
     */
    private boolean passwordLogin = true;
    Button btn_login;
    TextView tv_login_phone, tv_login_no;
    TextView tv_title;
    TextView tv_code, tv_forget, tv_86, tv_ps;
    ImageView iv_clear_name;
    EditText et_name, et_pass;
    ToggleButton tb_yee;
    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    private IWXAPI api;
    private static int mTargetScene;
    ConstraintLayout main;
    /**
     * Chat credentials filled in by the response handlers; jLogin reads these fields, so they must
     * be assigned before jLogin runs.
     */
    String jUserId;
    String jPassword;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the dark status-bar text style cannot be applied, it falls back to a translucent
        // black (alpha 0x55) status bar colour.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        // Opens the bundled agreement page from the app assets in WebKitCommon.
        ClickableSpan clickAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebKitCommon.class);
                intent.putExtra("url", "file:///android_asset/ymt_agreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//重写此方法可以改变形式
                ds.setColor(Color.BLUE);//设置文字颜色
                ds.setUnderlineText(false); //去掉下划线
            }
        };

        // Same as clickAgreement but loads the bundled privacy-policy asset.
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebKitCommon.class);
                intent.putExtra("url", "file:///android_asset/ymt_privacy_policy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//重写此方法可以改变形式
                ds.setColor(Color.BLUE);//设置文字颜色
                ds.setUnderlineText(false); //去掉下划线
            }
        };


        // Without LinkMovementMethod, the ClickableSpans in tv_ps would draw but taps on them
        // would never reach onClick.
        tv_ps.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds the centred, bold consent sentence with the two bracketed titles as tappable
        // links.
        RxTextTool.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("登录/注册即视为同意")
                .append("《用户注册协议》")
                .setClickSpan(clickAgreement)
                .append("及")
                .append("《隐私条款》")
                .setClickSpan(clickPrivacy)
                .into(tv_ps);


        // WeChat API handle used by the iv_login_wx tap; the authorization reply comes back later
        // through onNewIntent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        tb_yee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    et_pass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    //隐藏密码
                    et_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the caret, so it is put back at the end of the
                // existing text.
                Editable etable = et_pass.getText();
                Selection.setSelection(etable, etable.length());
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear-name icon is visible only while the name field holds text.
                if (TextUtils.isEmpty(s)) {
                    iv_clear_name.setVisibility(View.GONE);
                } else {
                    iv_clear_name.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the login button after every edit of either field.
                isCanClick();
            }
        });
        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show/hide toggle stays hidden when the field is empty and also in SMS mode,
                // where the field holds a numeric code.
                if (TextUtils.isEmpty(s) || !passwordLogin) {
                    tb_yee.setVisibility(View.GONE);
                } else {
                    tb_yee.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCanClick();
            }
        });
        // The button starts disabled and faded (alpha 50 of 255) until isCanClick accepts the
        // input; isCanClick uses the same two alpha values.
        btn_login.setEnabled(false);
        btn_login.getBackground().setAlpha(50);
    }

    /**
     * The name must be non-empty and the second field must hold at least 6 characters; in SMS mode
     * the name must also be exactly 11 characters. For example, in SMS mode "1381234567" (10
     * digits) with "123456" stays disabled, and adding one digit enables the button. In password
     * mode "abc" with "secret1" is enabled.
     */
    private void isCanClick() {
        if ((passwordLogin || et_name.getText().length() == 11) && !TextUtils.isEmpty(et_name.getText()) && et_pass.getText().length() >= 6) {
            btn_login.setEnabled(true);
            btn_login.getBackground().setAlpha(255);
        } else {
            btn_login.setEnabled(false);
            btn_login.getBackground().setAlpha(50);
        }
    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Result 50 tells the caller the screen was left without logging in; a successful
                // login returns 60 instead.
                setResult(50);
                finish();
                break;
            case R.id.tv_code:
                //验证码
                if (TextUtils.isEmpty(et_name.getText())) {
                    RxToast.normal("请输入手机号");
                    return;
                }
                // Requires 11 digits beginning with 1: "13812345678" passes, while "23812345678"
                // and "1381234567" are rejected.
                if (!StringUtil.isPattern(et_name.getText().toString(), "^[1]\\d{10}$")) {
                    RxToast.normal("请输入正确的手机号");
                    return;
                }
                ViewUtil.setGetSmsFunction(mActivity, tv_code, et_name.getText().toString());
                break;
            case R.id.tv_register:
                // Request code 10; if the child screen returns 60, onActivityResult forwards it
                // and closes this screen.
                startActivityForResult(new Intent(mActivity, RegisterActivity.class), 10);
                break;
            case R.id.tv_forget:
                startActivityForResult(new Intent(mActivity, ForgetActivity.class), 10);
                break;
            case R.id.iv_clear_name:
                et_name.setText("");
                break;
            case R.id.iv_login_wx:
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                api.sendReq(req);
                break;

            case R.id.tv_login_phone:
                // The flag is set before the fields are cleared, because setText fires the
                // watchers, which then recompute the button and toggle under the new mode.
                passwordLogin = false;
                tv_login_phone.setVisibility(View.GONE);
                tv_login_no.setVisibility(View.VISIBLE);
                tv_forget.setVisibility(View.GONE);
                tv_code.setVisibility(View.VISIBLE);
                tv_86.setVisibility(View.VISIBLE);
                // Anchors the end of et_pass to the send-code view, which only this mode shows.
                setPassEnd(R.id.tv_code);
                et_name.setText("");
                et_name.setFocusable(true);
                et_name.setFocusableInTouchMode(true);
                et_name.requestFocus();
                et_name.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Limits input to 11 digits for the mobile number and, below, to 6 digits for the
                // code, matching the thresholds in isCanClick.
                et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                et_pass.setText("");
                et_pass.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                tv_title.setText("短信登录");
                et_name.setHint("短信登录仅限中国大陆用户");
                et_pass.setHint("请填写验证码");
                break;
            case R.id.tv_login_no:
                // Restores password mode: text input, a 50-character name, a 16-character masked
                // password, and et_pass anchored to the toggle.
                passwordLogin = true;
                tv_login_phone.setVisibility(View.VISIBLE);
                tv_login_no.setVisibility(View.GONE);
                tv_forget.setVisibility(View.VISIBLE);
                tv_code.setVisibility(View.GONE);
                tv_86.setVisibility(View.GONE);
                setPassEnd(R.id.tb_yee);
                et_name.setText("");
                et_name.setFocusable(true);
                et_name.setFocusableInTouchMode(true);
                et_name.requestFocus();
                et_name.setInputType(InputType.TYPE_CLASS_TEXT);
                et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                et_pass.setText("");
                et_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et_pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                tv_title.setText("账号登录");
                et_name.setHint("手机号/邮箱");
                et_pass.setHint("密码");
                break;
            case R.id.btn_login:
                // The button is normally disabled until both fields are filled, but these checks
                // still guard the request and show a toast.
                if (TextUtils.isEmpty(et_name.getText())) {
                    RxToast.normal("请输入手机号/邮箱");
                    return;
                }
                if (TextUtils.isEmpty(et_pass.getText())) {
                    RxToast.normal("请输入密码");
                    return;
                }
                final JSONObject jsonObject = new JSONObject();
                // Builds the query from the stored push id, the fixed loginType and orgId values,
                // and the URL-encoded account. The mode then decides whether the encoded password
                // or the SMS code is appended; the JSON body stays empty.
                String uri = "https://app.example/member-gate/no-auth/member/check" + "?jPushId=" + PreferenceCenter.getInstance().loadJPushId(mContext) + "&loginType=1&mobile=" + Uri.encode(et_name.getText().toString()) + "&orgId=1";
                if (passwordLogin)
                    uri = uri + "&password=" + Uri.encode(et_pass.getText().toString());
                else
                    uri = uri + "&smsCode=" + et_pass.getText().toString();
                request(uri, jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(final ResponseBase userBase) {
                        JSONObject object = JSONUtil.getJsonObject(userBase.getData());
                        // Both credentials come from the member id: an id of "42" yields
                        // "ymtname42" and "password42". They are also saved through
                        // PreferenceCenter.
                        jUserId = "ymtname" + JSONUtil.getString(object, "id");
                        jPassword = "password" + JSONUtil.getString(object, "id");
                        PreferenceCenter.getInstance().saveJUserId(mContext, jUserId);
                        PreferenceCenter.getInstance().saveJPassword(mContext, jPassword);

                        // With no jpushRegCode in the response, the chat account is registered
                        // first, its name and password are stored in the chat preferences, and
                        // jUserId is reported through jPushReg before jLogin runs. Otherwise
                        // jLogin runs directly.
                        if (TextUtils.isEmpty(JSONUtil.getString(object, "jpushRegCode"))) {
                            JMessageClient.register(jUserId, jPassword, new BasicCallback() {
                                @Override
                                public void gotResult(int status, String desc) {
                                    if (status == 0) {
                                        SharePreferenceManager.setRegisterName(jUserId);
                                        SharePreferenceManager.setRegistePass(jPassword);
                                        String name = SharePreferenceManager.getRegistrName();
                                        SharePreferenceManager.getRegistrPass();
                                        SharePreferenceManager.setRegisterUsername(name);
                                        JSONObject jPushRegParam = new JSONObject();
                                        JSONUtil.putObject(jPushRegParam, "jPushCode", jUserId);
                                        JSONUtil.putObject(jPushRegParam, "memberId", JSONUtil.getString(object, "id"));
                                        request("https://app.example/member-gate/no-auth/member/jPushReg", jPushRegParam, new IHandleBase() {
                                            @Override
                                            public void handleResponse(ResponseBase base) {
                                                KLog.d("更新成功");
                                                jLogin(userBase);
                                            }
                                        });
                                    } else {
                                        // A failed registration hides the loading indicator and
                                        // hands the status to HandleResponseCode; login stops
                                        // here, and no user info has been saved yet.
                                        ViewUtil.cancelLoading();
                                        HandleResponseCode.onHandle(mContext, status, false);
                                    }
                                }
                            });
                        } else {
                            jLogin(userBase);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Signs in to JMessage with jUserId and jPassword. On status 0 it creates a local UserEntry
     * for the username and app key only if none exists, then saves the response as user info and
     * finishes with 60. Any other status leaves the screen open and reports the error.
     */
    public void jLogin(final ResponseBase responseBase) {
        KLog.d("极光登录");
        JMessageClient.login(jUserId, jPassword, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    String myUsername = JMessageClient.getMyInfo().getUserName();
                    String myAppkey = JMessageClient.getMyInfo().getAppKey();
                    if (UserEntry.getUser(myUsername, myAppkey) == null) {
                        UserEntry userEntry = new UserEntry(myUsername, myAppkey);
                        userEntry.save();
                    }
                    UserInfo.saveUserInfo(mContext, responseBase);
                    ViewUtil.cancelLoading();
                    RxToast.normal("登录成功");
                    setResult(60);
                    finish();
                } else {
                    ViewUtil.cancelLoading();
                    HandleResponseCode.onHandle(mContext, status, false);
                }
            }
        });
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Re-anchors the end of et_pass to the start of the given view with a margin of 10, animated.
     * The old END constraint is cleared first so that only the new anchor applies.
     */
    public void setPassEnd(int res) {
        ConstraintUtil util = new ConstraintUtil(main);
        ConstraintUtil.ConstraintBegin begin = util.beginWithAnim();
        begin.clear(R.id.et_pass, ConstraintSet.END);
        begin.End_toStartOf(R.id.et_pass, res);
        begin.setMarginEnd(R.id.et_pass, 10);
        begin.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 60 is the same value jLogin sets on success, so a child that logged the user in
        // closes this screen too and passes 60 to its own caller; other codes leave it open.
        if (60 == resultCode) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls return the WeChat reply rather than the
        // intent that first opened the screen.
        setIntent(intent);
        JSONObject jsonObject = new JSONObject();
        JSONUtil.putObject(jsonObject, "jPushId", PreferenceCenter.getInstance().loadJPushId(mContext));
        // The "code" extra from the WeChat reply is sent with the push id to the server, which
        // answers with the member data.
        JSONUtil.putObject(jsonObject, "code", intent.getStringExtra("code"));
        request("https://app.example/member-gate/no-auth/member/webCatLogin", jsonObject, new IHandleBase() {
            @Override
            public void handleResponse(final ResponseBase userBase) {
                // Here the loading indicator is dismissed and user info is saved before any chat
                // step, unlike the button path, so a later registration failure only reports its
                // status.
                ViewUtil.cancelLoading();
                UserInfo.saveUserInfo(mContext, userBase);
                JSONObject object = JSONUtil.getJsonObject(userBase.getData());
                jUserId = "ymtname" + JSONUtil.getString(object, "id");
                jPassword = "password" + JSONUtil.getString(object, "id");

                if (TextUtils.isEmpty(JSONUtil.getString(object, "jpushRegCode"))) {
                    JMessageClient.register(jUserId, jPassword, new BasicCallback() {
                        @Override
                        public void gotResult(int status, String desc) {
                            if (status == 0) {
                                SharePreferenceManager.setRegisterName(jUserId);
                                SharePreferenceManager.setRegistePass(jPassword);
                                String name = SharePreferenceManager.getRegistrName();
                                SharePreferenceManager.getRegistrPass();
                                SharePreferenceManager.setRegisterUsername(name);
                                JSONObject jPushRegParam = new JSONObject();
                                JSONUtil.putObject(jPushRegParam, "jPushCode", jUserId);
                                JSONUtil.putObject(jPushRegParam, "memberId", JSONUtil.getString(object, "id"));
                                request("https://app.example/member-gate/no-auth/member/jPushReg", jPushRegParam, new IHandleBase() {
                                    @Override
                                    public void handleResponse(ResponseBase base) {
                                        KLog.d("更新成功");
                                        jLogin(userBase);
                                    }
                                });
                            } else {
                                HandleResponseCode.onHandle(mContext, status, false);
                            }
                        }
                    });
                } else {
                    jLogin(userBase);
                }

            }
        });
    }
}
