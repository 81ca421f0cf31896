// Stand-in for levey RxBanner (cn.levey.bannerlib), which no registry serves: only a layout names
// it, so it is a plain FrameLayout.
package cn.levey.bannerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RxBanner extends FrameLayout {
    public RxBanner(Context context) {
        super(context);
    }

    public RxBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
