/*
 * Static helper that encodes a Bitmap as PNG bytes at quality 100 and can recycle the bitmap
 * afterwards.
 */
package com.mirivex.ymt.ui.wx;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * 图片转成 PNG 字节（微信分享的缩略图）
     *
     * @param needRecycle 转完后回收图片
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after compress, so the bytes are complete, but the caller must not
            // use bmp afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
