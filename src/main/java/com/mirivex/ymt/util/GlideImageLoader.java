/*
 * Banner image loader that hands each path, whatever its type, to the app's generated Glide API
 * and loads it into the given ImageView.
 */
package com.mirivex.ymt.util;

import android.content.Context;
import android.widget.ImageView;

import com.mirivex.ymt.application.GlideApp;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图用 Glide 加载图片
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).into(imageView);
    }
}
