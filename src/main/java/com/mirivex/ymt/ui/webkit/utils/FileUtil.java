/*
 * Creates a file under a directory, making the directory first. An existing file is left as is. An
 * IOException is only logged, and the File object is returned either way. PATH holds a ymt folder
 * under the public Pictures directory.
 */
package com.mirivex.ymt.ui.webkit.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    /**
     * 应用在公共存储下的目录
     */
    public static class PATH {
        public static final String ETC_PHOTO = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + File.separator + "ymt";
    }

    /**
     * 在目录 dir 下建文件（目录不存在时一并创建）
     */
    public static File createFile(String dir, String fileName) {
        File folder = new File(dir);
        // Any missing parent folders are created; the boolean result is not checked.
        folder.mkdirs();
        File file = new File(folder, fileName);
        try {
            // Returns false without error when the file already exists, so repeated calls keep the
            // existing file.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
