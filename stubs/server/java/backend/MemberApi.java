// Part of the backend stand-in: members, SMS codes, sign-up and login.
package backend;

import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberApi {
    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        // member/sendSMS: makes a six-digit code for the mobile (Backend.sms shows it)
        b.route("member/sendSMS", call -> {
            String mobile = call.body.optString("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Backend.Refused("手机号码不正确");
            }
            call.server.sms.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        // member/isRegister: passes only a mobile nobody has registered yet
        b.route("member/isRegister", call -> {
            if (byMobile(call.server, call.body.optString("mobile")) != null) {
                throw new Backend.Refused("该手机号已注册");
            }
            return null;
        });
        // member/register: mobile, password and the SMS code; stores the new member
        b.route("member/register", call -> {
            String mobile = call.body.optString("mobile");
            if (byMobile(call.server, mobile) != null) {
                throw new Backend.Refused("该手机号已注册");
            }
            if (call.body.optString("password").length() < 6) {
                throw new Backend.Refused("密码至少6位");
            }
            if (!checkSms(call.server, mobile, call.body.optString("smsCode"))) {
                throw new Backend.Refused("验证码错误");
            }
            JSONObject m = new JSONObject().put("id", String.valueOf(call.server.ids.incrementAndGet()))
                    .put("mobile", mobile).put("password", call.body.optString("password"))
                    .put("nickname", mobile).put("picPath", "").put("jpushRegCode", "")
                    .put("jPushId", call.body.optString("jPushId"));
            call.server.list("members").put(m);
            return shown(m);
        });
        // member/check: login with mobile and password or SMS code; the token goes in msg
        b.route("member/check", call -> {
            String mobile = call.body.optString("mobile");
            JSONObject m = byMobile(call.server, mobile);
            if (call.body.has("smsCode")) {
                if (m == null || !checkSms(call.server, mobile, call.body.optString("smsCode"))) {
                    throw new Backend.Refused(m == null ? "该手机号未注册" : "验证码错误");
                }
            } else if (m == null || !m.optString("password").equals(call.body.optString("password"))) {
                throw new Backend.Refused("账号或密码错误");
            }
            return login(call, m);
        });
        // member/reset: a new password for the mobile, with the SMS code
        b.route("member/reset", call -> {
            String mobile = call.body.optString("mobile");
            JSONObject m = byMobile(call.server, mobile);
            if (m == null) {
                throw new Backend.Refused("该手机号未注册");
            }
            if (call.body.optString("password").length() < 6) {
                throw new Backend.Refused("密码至少6位");
            }
            if (!checkSms(call.server, mobile, call.body.optString("smsCode"))) {
                throw new Backend.Refused("验证码错误");
            }
            m.put("password", call.body.optString("password"));
            return null;
        });
        // member/jPushReg: the member's IM account name
        b.route("member/jPushReg", call -> {
            JSONObject m = call.server.memberById(call.body.optString("memberId"));
            if (m == null) {
                throw new Backend.Refused("用户不存在");
            }
            m.put("jpushRegCode", call.body.optString("jPushCode"));
            return null;
        });
        // member/webCatLogin: WeChat's sign-in is a host; the code it gave stands for the WeChat user,
        // whose member is made on first sight
        b.route("member/webCatLogin", call -> {
            String openId = "wx_" + call.body.optString("code");
            if (openId.equals("wx_")) {
                throw new Backend.Refused("微信授权失败");
            }
            JSONObject m = null;
            JSONArray members = call.server.list("members");
            for (int i = 0; i < members.length(); i++) {
                if (openId.equals(members.getJSONObject(i).optString("openId"))) {
                    m = members.getJSONObject(i);
                }
            }
            if (m == null) {
                m = new JSONObject().put("id", String.valueOf(call.server.ids.incrementAndGet()))
                        .put("openId", openId).put("mobile", "").put("nickname", "微信用户")
                        .put("picPath", "").put("jpushRegCode", "");
                members.put(m);
            }
            return login(call, m);
        });
    }

    /** Whether CODE is the last code sent to MOBILE; a code is used once. */
    static boolean checkSms(Backend b, String mobile, String code) {
        return code != null && !code.isEmpty() && code.equals(b.sms.remove(mobile));
    }

    static JSONObject byMobile(Backend b, String mobile) throws JSONException {
        JSONArray members = b.list("members");
        for (int i = 0; i < members.length(); i++) {
            if (!mobile.isEmpty() && mobile.equals(members.getJSONObject(i).optString("mobile"))) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    /** A new token for the member (in msg) and the member as the app reads it. */
    private static JSONObject login(Backend.Call call, JSONObject m) throws JSONException {
        if (call.body.has("jPushId")) {
            m.put("jPushId", call.body.optString("jPushId"));
        }
        call.msg = UUID.randomUUID().toString();
        call.server.tokens.put(call.msg, m);
        return shown(m);
    }

    /** The member without its password. */
    private static JSONObject shown(JSONObject m) throws JSONException {
        JSONObject copy = new JSONObject(m.toString());
        copy.remove("password");
        return copy;
    }
}
