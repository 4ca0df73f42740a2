package com.sdsanmi.framework.image;

import android.widget.ImageView;

import java.net.URL;

/**
 * A picture to load into imageView, from a URL or a local file path. Subclasses may override
 * beforeload (called when loading starts) and failed (called when it fails).
 */
public class ImageTask {

    /**
     * The size the picture is decoded for: it is subsampled while it still covers it.
     */
    public static class Size {
        final int width;
        final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    protected ImageView imageView;
    /** The URL text or file path. */
    final String source;
    final Size size;

    /**
     * holder is the owner of the request (an activity, fragment, adapter or context); it is not
     * used.
     */
    public ImageTask(ImageView imageView, URL url, Object holder) {
        this(imageView, url, holder, null);
    }

    public ImageTask(ImageView imageView, URL url, Object holder, Size size) {
        this.imageView = imageView;
        this.source = url.toString();
        this.size = size;
    }

    public ImageTask(ImageView imageView, String localPath, Object holder) {
        this.imageView = imageView;
        this.source = localPath;
        this.size = null;
    }

    public void beforeload() {
    }

    public void failed() {
    }
}
