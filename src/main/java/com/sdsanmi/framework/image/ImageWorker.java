/*
 * Loads pictures from http(s) URLs or file paths into ImageViews off the main thread. loadImage
 * builds a cache key and serves a cache hit at once; otherwise it records the key in WAITING and
 * hands the work to the pool. There, decode reads all bytes through read and subsamples them
 * toward a target size. The result is cached and posted back to the main thread, where it is
 * applied only if the view still waits for that key. CACHE, POOL and WAITING are static, so every
 * ImageWorker shares them.
 */
package com.sdsanmi.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads ImageTasks into their views on a shared thread pool, with a shared memory cache. A
 * view gets the result of the last task given for it only.
 */
public class ImageWorker {

    /**
     * Capped at an eighth of the heap limit and measured in bytes, because sizeOf returns each
     * bitmap's byte count; with a 256 MB limit the cache holds up to 32 MB before evicting
     * least-recently-used entries.
     */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /**
     * Three daemon threads, so at most three pictures decode at a time and the threads never keep
     * the process alive.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The key each view waits for; used on the main thread only. */
    private static final Map<ImageView, String> WAITING = new WeakHashMap<>();

    /**
     * The context is not needed: the worker's state is shared.
     */
    public ImageWorker(Context context) {
    }

    /**
     * Call on the main thread.
     */
    public void loadImage(final ImageTask task) {
        final ImageView view = task.imageView;
        // The size is part of the key, so one source asked for at 100x100 and at 200x200 is cached
        // twice, as "src@100x100" and "src@200x200".
        final String key = task.size == null ? task.source : task.source + "@" + task.size.width + "x" + task.size.height;
        task.beforeload();
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            // Clearing the entry makes any pending load for this view drop its result instead of
            // overwriting the cached picture.
            WAITING.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        WAITING.put(view, key);
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode(task, view.getResources().getDisplayMetrics());
                } catch (IOException | RuntimeException e) {
                    // reported through failed()
                }
                if (bitmap != null) {
                    CACHE.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer loadImage on this view replaced or removed the key, so this
                        // result is dropped and failed() is not called; the bitmap stays cached
                        // for later use.
                        if (!key.equals(WAITING.get(view))) {
                            return;
                        }
                        WAITING.remove(view);
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else {
                            task.failed();
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(ImageTask task, DisplayMetrics metrics) throws IOException {
        byte[] data = read(task.source);
        int width = task.size != null ? task.size.width : metrics.widthPixels;
        int height = task.size != null ? task.size.height : metrics.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles the sample while halving still covers the target in both directions: a 4000x3000
        // picture for 500x500 tries 2, then 4, then stops because 3000/8 is below 500, decoding at
        // 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] read(String source) throws IOException {
        InputStream in;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            in = conn.getInputStream();
        } else {
            in = new FileInputStream(source);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
