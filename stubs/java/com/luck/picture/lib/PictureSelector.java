// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves. The picking is
// handed to the system's picker (ACTION_GET_CONTENT for images); obtainMultipleResult answers the
// selection handed in, then what the picker returns (a data Uri or ClipData, content or file Uris) as
// LocalMedia with a readable file path, copying content into the app's cache dir. Previews are
// ACTION_VIEW intents.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** 最近一次 forResult 的应用上下文、最多张数和已选图片，供 obtainMultipleResult 使用 */
    static Context sContext;
    static int sMaxSelectNum = Integer.MAX_VALUE;
    static List<LocalMedia> sSelection = new ArrayList<>();

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        // chooseMode is ignored here, so every mode gets the same picker, whereas the library's
        // openGallery limits its gallery to the chosen media kind.
        return new PictureSelectionModel(mActivity);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        // themeStyleId is ignored in this stub, unlike the library, which applies that theme to
        // its own screens.
        return new PictureSelectionModel(mActivity);
    }

    public void externalPictureVideo(String path) {
        view(mActivity, path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(mActivity, path, "audio/*");
    }

    /**
     * Both external previews hand a file Uri to any app that takes ACTION_VIEW here, whereas the
     * library plays video and audio in its own screens.
     */
    static void view(Activity activity, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        activity.startActivity(intent);
    }

    /**
     * This stub builds the list from the static selection plus the intent's ClipData or data Uri,
     * unlike the library, which reads the list its own screen put in the intent's extras.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (LocalMedia media : sSelection) {
            add(result, media);
        }
        for (Uri uri : uris) {
            if (result.size() < sMaxSelectNum) {
                add(result, toMedia(uri));
            }
        }
        return result;
    }

    /** 加入结果：同一路径只一次，不超过最多张数 */
    private static void add(List<LocalMedia> result, LocalMedia media) {
        if (media == null || result.size() >= sMaxSelectNum) {
            return;
        }
        for (LocalMedia m : result) {
            if (m.getPath().equals(media.getPath())) {
                return;
            }
        }
        result.add(media);
    }

    private static LocalMedia toMedia(Uri uri) {
        String name = uri.getLastPathSegment() == null ? "picture" : new File(uri.getLastPathSegment()).getName();
        String ext = MimeTypeMap.getFileExtensionFromUrl(name);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return new LocalMedia(uri.getPath(), type == null ? "image/jpeg" : type);
        }
        if (sContext == null) {
            return null;
        }
        ContentResolver resolver = sContext.getContentResolver();
        if (resolver.getType(uri) != null) {
            type = resolver.getType(uri);
        }
        File dir = PictureFileUtils.cacheDir(sContext);
        dir.mkdirs();
        File copy = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return new LocalMedia(copy.getPath(), type == null ? "image/jpeg" : type);
    }
}
