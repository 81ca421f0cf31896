// Stand-in for the X5 WebView SDK's SslError (com.tencent.smtt.export.external.interfaces), which
// no registry serves: wraps android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    public String getUrl() {
        return error.getUrl();
    }
}
