// Stand-in for LocalImageLoader of the Album library (1.0 API): shows a local image file, scaled down to about the asked size.
package com.yanzhenjie.album.task;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.yanzhenjie.album.impl.AlbumImageLoader;

public class LocalImageLoader implements AlbumImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));
    }
}
