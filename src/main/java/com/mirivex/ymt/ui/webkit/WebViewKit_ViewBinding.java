/*
 * Binds WebViewKit's view fields by looking up each required id in a source view and casting it to
 * the field's type. The one-argument constructor uses the activity window's decor view as that
 * source. unbind nulls every field and detaches from the target.
 */
package com.mirivex.ymt.ui.webkit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.ui.weight.X5WebView;

public class WebViewKit_ViewBinding implements Unbinder {
  private WebViewKit target;

  public WebViewKit_ViewBinding(WebViewKit target) {
    // The decor view is the root of the activity window, so each bound id must exist somewhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewKit_ViewBinding(WebViewKit target, View source) {
    this.target = target;

    target.FrameLayout1 = Utils.findRequiredViewAsType(source, R.id.FrameLayout1, "field 'FrameLayout1'", FrameLayout.class);
    target.lay_actionbar = Utils.findRequiredViewAsType(source, R.id.lay_actionbar, "field 'lay_actionbar'", TranslucentActionBar.class);
    target.pg1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'pg1'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
  }

  @Override
  public void unbind() {
    WebViewKit target = this.target;
    // A second unbind call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FrameLayout1 = null;
    target.lay_actionbar = null;
    target.pg1 = null;
    target.webView = null;
    target.v_bottom = null;
  }
}
