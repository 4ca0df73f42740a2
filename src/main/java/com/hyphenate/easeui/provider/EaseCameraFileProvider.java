/*
 * Declares a FileProvider subclass whose authority name is the app's package name followed by a
 * fixed suffix.
 */
package com.hyphenate.easeui.provider;

import android.content.Context;
import android.support.v4.content.FileProvider;

public class EaseCameraFileProvider extends FileProvider {

    public static String getFileProviderName(Context context) {
        return context.getPackageName()+".ease.camera.provider";
    }
}
