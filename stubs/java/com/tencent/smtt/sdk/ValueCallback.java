// Stand-in for the X5 WebView SDK's ValueCallback (com.tencent.smtt.sdk), which no registry serves:
// it is Android's own ValueCallback, so it is handed on to android.webkit as it is.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
