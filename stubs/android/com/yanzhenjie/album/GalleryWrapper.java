// Stand-in for what Album.gallery() returns in the Album library (1.0 API): opens GalleryActivity on the given pictures.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class GalleryWrapper {
    static final String KEY_PATHS = "KEY_PATHS";
    static final String KEY_POSITION = "KEY_POSITION";

    private final Context context;
    private final Fragment fragment;
    private final Intent intent;

    GalleryWrapper(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        intent = new Intent(context, GalleryActivity.class);
    }

    /** Paths or URLs of the pictures to show. */
    public GalleryWrapper checkedList(List<String> paths) {
        intent.putStringArrayListExtra(KEY_PATHS, new ArrayList<>(paths));
        return this;
    }

    /** Only false is used: the viewer shows pictures and returns nothing. */
    public GalleryWrapper checkFunction(boolean checkFunction) {
        return this;
    }

    public GalleryWrapper currentPosition(int position) {
        intent.putExtra(KEY_POSITION, position);
        return this;
    }

    public void start() {
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
