/*
 * Holds a regex check, a digit-string pattern and a helper that turns server picture paths into
 * full URLs.
 */
package com.mirivex.ymt.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * The whole string must match, ignoring case; a bad pattern or null input is logged and gives
     * false.
     */
    public static boolean isPattern (String str, String regular) {
        try {
            final Pattern pattern =
                    Pattern.compile(regular, Pattern.CASE_INSENSITIVE);
            final Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String ENT_PHONE =
            "^(0[0-9]{2,3})?([2-9][0-9]{6,7})([0-9]{1,4})?$";

    public static String getPicPath (String fromServer) {
        String result = "";
        if (fromServer.startsWith("http")){
            result = fromServer;
        }else {
            result = "http://app.example" + fromServer;
        }
        return result;
    }
}
