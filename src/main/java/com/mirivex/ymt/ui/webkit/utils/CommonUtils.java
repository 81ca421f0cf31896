/*
 * Builds a timestamp-based image file name from the current time, down to milliseconds, with an
 * IMG_ prefix.
 */
package com.mirivex.ymt.ui.webkit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    /**
     * 以拍照时间命名的文件名（不带扩展名）
     */
    public static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
    }
}
