package com.mirivex.ymt.application;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 生成 GlideApp
 */
@GlideModule
public class YmtGlideModule extends AppGlideModule {
}
