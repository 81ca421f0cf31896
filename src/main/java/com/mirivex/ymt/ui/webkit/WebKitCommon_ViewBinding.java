/*
 * ButterKnife binding for WebKitCommon: the constructors find the action bar, progress bar and web
 * view by id and assign them to the activity's fields. A missing view or one of the wrong type
 * throws, naming the field description. unbind clears those fields and the stored target, so a
 * second call throws.
 */
package com.mirivex.ymt.ui.webkit;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.ui.weight.X5WebView;

public class WebKitCommon_ViewBinding implements Unbinder {
    private WebKitCommon target;

    public WebKitCommon_ViewBinding(WebKitCommon target) {
        // Without an explicit view, lookups start from the window's decor view, which holds the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public WebKitCommon_ViewBinding(WebKitCommon target, View source) {
        this.target = target;

        target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
        target.pg1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'pg1'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    }

    @Override
    public void unbind() {
        WebKitCommon target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind fails the null check above.
        this.target = null;

        target.lay_actionbar = null;
        target.pg1 = null;
        target.webView = null;
    }
}
