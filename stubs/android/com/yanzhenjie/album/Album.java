// Stand-in for the entry point of the Album library (1.0 API): starts the picker (AlbumActivity) for a result, reads
// the picked paths back from the result, and starts the viewer (GalleryActivity).
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yanzhenjie.album.impl.AlbumImageLoader;
import com.yanzhenjie.album.task.LocalImageLoader;

import java.util.ArrayList;

public class Album {
    /** Result extra: the picked image paths (ArrayList of String). */
    public static final String KEY_OUTPUT_IMAGE_PATH_LIST = "KEY_OUTPUT_IMAGE_PATH_LIST";
    static final String KEY_LIMIT_COUNT = "KEY_LIMIT_COUNT";

    private static AlbumConfig config;

    public static void initialize(AlbumConfig albumConfig) {
        config = albumConfig;
    }

    static AlbumImageLoader imageLoader() {
        return config != null && config.imageLoader != null ? config.imageLoader : new LocalImageLoader();
    }

    /** Lets the user pick up to limitCount images; context must be an Activity. */
    public static void startAlbum(Context context, int requestCode, int limitCount) {
        ((Activity) context).startActivityForResult(pickIntent(context, limitCount), requestCode);
    }

    public static void startAlbum(Fragment fragment, int requestCode, int limitCount) {
        fragment.startActivityForResult(pickIntent(fragment.getContext(), limitCount), requestCode);
    }

    private static Intent pickIntent(Context context, int limitCount) {
        return new Intent(context, AlbumActivity.class).putExtra(KEY_LIMIT_COUNT, limitCount);
    }

    public static ArrayList<String> parseResult(Intent data) {
        return data.getStringArrayListExtra(KEY_OUTPUT_IMAGE_PATH_LIST);
    }

    public static GalleryWrapper gallery(Context context) {
        return new GalleryWrapper(context, null);
    }

    public static GalleryWrapper gallery(Fragment fragment) {
        return new GalleryWrapper(fragment.getContext(), fragment);
    }
}
