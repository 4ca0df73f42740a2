// Stand-in for AlbumImageLoader of the Album library (1.0 API): loads a picture into a view of the picker or viewer.
package com.yanzhenjie.album.impl;

import android.widget.ImageView;

public interface AlbumImageLoader {
    void loadImage(ImageView imageView, String imagePath, int width, int height);
}
