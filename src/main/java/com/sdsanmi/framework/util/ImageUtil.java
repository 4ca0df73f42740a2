package com.sdsanmi.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Writes the picture at srcPath as a new JPEG in saveDir and returns its path. It is
     * subsampled until its longer edge is at most maxEdge, then saved at quality, lowered in
     * steps of 10 (down to 10) while the file is larger than maxBytes.
     */
    public static String compressPictureDepthWithSaveDir(String srcPath, int maxBytes, int maxEdge, int quality,
                                                         String saveDir, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxEdge) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, data);
        while (data.size() > maxBytes && quality > 10) {
            quality -= 10;
            data.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, data);
        }
        bitmap.recycle();
        File file = File.createTempFile("img", ".jpg", new File(saveDir));
        FileOutputStream out = new FileOutputStream(file);
        try {
            data.writeTo(out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
