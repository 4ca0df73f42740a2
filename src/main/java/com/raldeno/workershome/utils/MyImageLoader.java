/*
 * Gives the album library an image loader that sends web addresses to the framework's ImageWorker
 * and every other path to the album's LocalImageLoader.
 */
package com.raldeno.workershome.utils;

import android.content.Context;
import android.widget.ImageView;

import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;
import com.yanzhenjie.album.impl.AlbumImageLoader;
import com.yanzhenjie.album.task.LocalImageLoader;

import java.net.MalformedURLException;
import java.net.URL;

public class MyImageLoader implements AlbumImageLoader {

    private ImageWorker imageWorker;
    private Context mContext;

    public MyImageLoader(Context mContext) {
        this.mContext = mContext;
        this.imageWorker = new ImageWorker(mContext);
    }

    @Override
    public void loadImage(ImageView imageView, String imagePath, int width, int height) {
        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            try {
                this.imageWorker.loadImage(new ImageTask(imageView, new URL(imagePath), mContext));
            } catch (MalformedURLException e) {
                // A malformed URL is only printed, and the ImageView is left unchanged.
                e.printStackTrace();
            }
        } else
            new LocalImageLoader().loadImage(imageView, imagePath, width, height);
    }
}
