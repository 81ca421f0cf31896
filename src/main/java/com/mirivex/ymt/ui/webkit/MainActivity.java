/*
 * Demo screen that opens a bundled HTML page in an X5WebView set up for face verification. Before
 * loading, the web view gets a plain WebViewClient, the H5FaceWebChromeClient and the SDK's
 * settings. Activity results are offered to the SDK first, and the left button steps back through
 * page history before it closes the screen.
 */
package com.mirivex.ymt.ui.webkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.weight.X5WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MainActivity extends Activity {
    private final static String TAG = "MainActivity";
    /**
     * Taken from the layout in initWebView and destroyed in onDestroy.
     */
    private X5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        initWebView();
        ((LinearLayout) findViewById(R.id.main_left_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page history is walked back first; the activity closes only when there is
                // nothing left to go back to.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private void initWebView() {
        mWebView = (X5WebView) findViewById(R.id.main_webview);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new H5FaceWebChromeClient(this));

        //WebSettings配置
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());

        // The load comes last so the page starts with both clients and the SDK settings already
        // applied.
        mWebView.loadUrl("file:///android_asset/demo.html");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, requestCode + "  " + resultCode + "  " + data);

        // A true return means the SDK consumed this result; nothing else handles results here.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return;
        }

    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
