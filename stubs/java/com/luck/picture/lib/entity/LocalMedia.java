// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves: a picked file.
// Nothing is compressed or cropped here, so those paths are null.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    /** MIME 类型，如 image/jpeg */
    public String getPictureType() {
        return pictureType;
    }

    public String getCompressPath() {
        return null;
    }

    public String getCutPath() {
        return null;
    }
}
