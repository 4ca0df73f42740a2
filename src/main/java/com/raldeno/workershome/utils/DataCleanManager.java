/*
 * Adds up the file sizes under the internal and external cache folders and turns the total into a
 * readable size string. It empties both folders by deleting their contents depth first. A missing
 * folder counts as empty.
 */
package com.raldeno.workershome.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and empties the app's cache folders, internal and external.
 */
public class DataCleanManager {

    /**
     * The size of both caches, e.g. "0B", "512B", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, for example without external storage; getFolderSize
        // counts null as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Division stops at GB. For example, 1536 bytes gives 1.5 and "1.50KB", while 5 times 1024
        // to the fourth power bytes gives "5120.00GB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }

    /**
     * Deletes what both caches hold; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles is null both for a plain file and for a directory that cannot be listed;
            // the latter counts as 0.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before their own deletion because File.delete does not remove a
            // non-empty directory. A failed delete is ignored.
            deleteContents(child);
            child.delete();
        }
    }
}
