/*
 * Second registration step: it collects the SMS code and a password, calls the register endpoint,
 * then logs in through the check endpoint. After login it makes sure a JMessage IM account exists,
 * creating one and reporting it to the backend when the login response has no "jpushRegCode". It
 * then logs in to JMessage, stores a local UserEntry and the user info, and finishes with result
 * 60. login() sets jUserId and jPassword from the member id, and jLogin reads them, so jLogin must
 * not run before login() has set them.
 */
package com.mirivex.ymt.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.mirivex.ymt.R;
import com.mirivex.ymt.info.UserInfo;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;
import com.socks.library.KLog;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.HandleResponseCode;
import jiguang.chat.utils.SharePreferenceManager;

import org.json.JSONObject;

/**
 * RegisterConfirmActivity
 * 注册确认页
 */
public class RegisterConfirmActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pass)
    EditText et_pass;
    @BindView(R.id.tb_yee)
    ToggleButton tb_yee;
    @BindView(R.id.tv_sms)
    TextView tv_sms;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.btn_register)
    Button btn_register;

    /**
     * Both are built in login() from the server's member id and are empty until then.
     */
    String jPassword;
    String jUserId;

    @Override
    protected int getLayout() {
        return R.layout.activity_register_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        // The number comes from the "mobile" extra set by RegisterActivity; the same extra is used
        // for the SMS resend, registration and login.
        tv_sms.setText("短信验证码已发送至+86 " + getIntent().getStringExtra("mobile"));

        tb_yee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two branches set different input types: checked sets only the password
                // variation bits, and unchecked sets TYPE_CLASS_TEXT combined with the password
                // variation.
                if (isChecked) {
                    et_pass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    et_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 光标移到末尾
                Editable etext = et_pass.getText();
                Selection.setSelection(etext, etext.length());
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCanClick();
            }
        });

        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 密码切换Button
                if (!TextUtils.isEmpty(s))
                    tb_yee.setVisibility(View.VISIBLE);
                else
                    tb_yee.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                isCanClick();
            }
        });

        // Runs once with both fields empty so Register starts disabled.
        isCanClick();
    }

    /**
     * 按钮控制
     */
    private void isCanClick() {
        // The code must be exactly 6 characters and the password at least 6. For example, code
        // "12345" with password "abcdef" stays disabled, and code "123456" enables the button.
        if (et_code.getText().length() == 6 && et_pass.getText().length() >= 6) {
            btn_register.setEnabled(true);
            btn_register.getBackground().setAlpha(255);
        } else {
            btn_register.setEnabled(false);
            btn_register.getBackground().setAlpha(50);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_register, R.id.tv_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(50);
                finish();
                break;
            case R.id.tv_code:
                // Hands the resend label and the mobile number to ViewUtil, which handles the SMS
                // request for this screen.
                ViewUtil.setGetSmsFunction(mActivity, tv_code, getIntent().getStringExtra("mobile"));
                break;
            case R.id.btn_register:
                //注册
                if (TextUtils.isEmpty(et_code.getText())) {
                    RxToast.normal("请输入短信验证码");
                    return;
                } else if (TextUtils.isEmpty(et_pass.getText())) {
                    RxToast.normal("请输入密码");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                JSONUtil.putObject(jsonObject,"jPushId",PreferenceCenter.getInstance().loadJPushId(mContext));
                // The register body sends loginType 0, while the later check call in login() sends
                // loginType=1 in its query string.
                JSONUtil.putObject(jsonObject,"loginType",0);
                JSONUtil.putObject(jsonObject, "mobile", getIntent().getStringExtra("mobile"));
                JSONUtil.putObject(jsonObject, "password", et_pass.getText().toString());
                JSONUtil.putObject(jsonObject, "smsCode", et_code.getText().toString());
                request("https://app.example/member-gate/no-auth/member/register", jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase responseBase) {
                        // The handler does not read the registration response; it always moves
                        // straight on to logging in.
                        login();
                    }
                });
                break;
        }
    }

    /**
     * login 登录方法
     */
    private void login() {
        final JSONObject j = new JSONObject();
        // All login parameters go in the query string by concatenation. Only the password is
        // passed through Uri.encode, so "a&b" becomes "a%26b" and cannot split into an extra
        // parameter. The mobile number and jPushId are inserted as they are.
        String jPushId = "?jPushId="+PreferenceCenter.getInstance().loadJPushId(mContext);
        String urlFront = "https://app.example/member-gate/no-auth/member/check" + jPushId + "&loginType=1&mobile="+getIntent().getStringExtra("mobile") + "&orgId=1";
        String urlAfter = "&password=" + Uri.encode(et_pass.getText().toString());
        // The JSON body stays empty because everything is carried in the URL.
        request(urlFront+urlAfter, j, new IHandleBase() {
            @Override
            public void handleResponse(ResponseBase userBase) {
                ViewUtil.cancelLoading();
                //登录成功,调用注册极光服务
                JSONObject JResponse = JSONUtil.getJsonObject(userBase.getData());
                // IM credentials are derived from the member id: an id of "42" gives user
                // "ymtname42" and password "password42".
                jUserId = "ymtname"+JSONUtil.getString(JResponse,"id");
                jPassword = "password"+JSONUtil.getString(JResponse,"id");
                // An empty "jpushRegCode" means the member has no IM account yet. In that case the
                // chain is register, then report to jPushReg, then jLogin; otherwise it goes
                // straight to jLogin.
                if (TextUtils.isEmpty(JSONUtil.getString(JResponse,"jpushRegCode"))){
                    JMessageClient.register(jUserId, jPassword, new BasicCallback() {
                        @Override
                        public void gotResult(final int status, String desc) {
                            if (status == 0) {
                                //注册成功
                                SharePreferenceManager.setRegisterName(jUserId);
                                SharePreferenceManager.setRegistePass(jPassword);
                                final String mUserName = SharePreferenceManager.getRegistrName();
                                SharePreferenceManager.getRegistrPass();
                                SharePreferenceManager.setRegisterUsername(mUserName);
                                JSONObject jPushRegParam = new JSONObject();
                                JSONUtil.putObject(jPushRegParam,"jPushCode",jUserId);
                                JSONUtil.putObject(jPushRegParam,"memberId",JSONUtil.getString(JResponse,"id"));
                                // Sends the new IM user name and member id to the backend, and
                                // jLogin runs only after that call responds.
                                request("https://app.example/member-gate/no-auth/member/jPushReg" ,jPushRegParam , new IHandleBase() {
                                    @Override
                                    public void handleResponse(ResponseBase responseBase) {
                                        KLog.d("机关注册接口");
                                        jLogin(userBase);
                                        KLog.d("机关注册接口222");
                                    }
                                });
                            } else {
                                // If IM registration fails, HandleResponseCode reports the status
                                // and no IM login is attempted, so the screen stays open.
                                HandleResponseCode.onHandle(mContext, status, false);
                            }
                        }
                    });
                }else{
                    //直接调用登录服务
                    jLogin(userBase);
                }
            }
        });
    }

    /**
     * 极光登录
     */
    public void jLogin(final ResponseBase userBase){
        KLog.d("极光登录 "+jUserId);
        JMessageClient.login(jUserId,jPassword, new BasicCallback() {
            @Override
            public void gotResult(final int status, String desc) {
                if (status == 0) {
                    //注入用户基本信息
                    String username = JMessageClient.getMyInfo().getUserName();
                    String appkey = JMessageClient.getMyInfo().getAppKey();
                    // Creates a local UserEntry for this username and app key only if none exists,
                    // so repeated logins do not add duplicate rows.
                    UserEntry user = UserEntry.getUser(username, appkey);
                    if(user == null){
                        UserEntry userEntry = new UserEntry(username, appkey);
                        userEntry.save();
                    }
                    UserInfo.saveUserInfo(mContext, userBase);

                    ViewUtil.cancelLoading();
                    RxToast.normal("登录成功");
                    // Result 60 makes RegisterActivity finish in turn and pass 60 to its own
                    // caller.
                    setResult(60);
                    finish();
                } else {
                    ViewUtil.cancelLoading();
                    // On IM login failure the loading indicator is cleared and the status is
                    // reported, but no result is set and the screen stays open for another try.
                    HandleResponseCode.onHandle(mContext, status, false);
                }
            }
        });
    }

}
