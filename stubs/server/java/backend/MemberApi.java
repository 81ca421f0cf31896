// Part of the backend stand-in: members, SMS codes, sign-up and login.
package backend;

import java.util.Random;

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
    }

    /** Whether CODE is the last code sent to MOBILE; a code is used once. */
    static boolean checkSms(Backend b, String mobile, String code) {
        return code != null && !code.isEmpty() && code.equals(b.sms.remove(mobile));
    }
}
