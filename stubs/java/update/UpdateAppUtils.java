// Stand-in for UpdateAppUtils (update), which no registry serves. The app store is a host: update()
// fetches the new package from the given URL into the app's cache dir (cache/update/NAME). URLs on
// *.example hosts go to the system property ymt.server when it is set, as the app's network layer does.
package update;

import android.app.ActivityThread;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import model.UpdateConfig;

public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    private String apkUrl;
    private String updateTitle;
    private String updateContent;
    private UpdateConfig updateConfig = new UpdateConfig();

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.updateTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.updateContent = content;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        this.updateConfig = config;
        return this;
    }

    /**
     * Unlike UpdateAppUtils, which asks the user in a dialog and installs the package once
     * downloaded, this only downloads it in the background: the title, content and config are
     * stored but never read, and nothing is installed.
     */
    public void update() {
        final String url = apkUrl;
        final File dir = new File(ActivityThread.currentApplication().getCacheDir(), "update");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = Uri.parse(url).getLastPathSegment();
                File target = new File(dir, name == null ? "update.apk" : name);
                File part = new File(dir, target.getName() + ".part");
                try {
                    dir.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(rewrite(url)).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    part.renameTo(target);
                } catch (Exception e) {
                    part.delete();
                    Log.e("UpdateAppUtils", "download of " + url + " failed", e);
                }
            }
        }).start();
    }

    private static String rewrite(String url) {
        String server = System.getProperty("ymt.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^https?://[^/:]+\\.example(:\\d+)?", server.replaceAll("/+$", ""));
    }
}
