// Stand-in for UMImage of the Umeng share SDK: the stand-in shares nothing, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
