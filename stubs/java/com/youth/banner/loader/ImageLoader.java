// Stand-in for youth Banner's ImageLoader (com.youth.banner.loader), which no registry serves: the
// app's loader puts one picture into one ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
