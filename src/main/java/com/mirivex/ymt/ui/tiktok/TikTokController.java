/*
 * Video controller that turns off the mobile-network warning and supplies no layout of its own.
 */
package com.mirivex.ymt.ui.tiktok;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否显示移动网络下提示
     */
    @Override
    public boolean showNetWarning() {
        // Returning false lets playback start on mobile data without a prompt.
        return false;
    }

    @Override
    protected int getLayoutId() {
        // 0 means no controller layout id is provided.
        return 0;
    }

}
