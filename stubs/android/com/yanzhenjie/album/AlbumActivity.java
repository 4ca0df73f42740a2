// Stand-in for the picker screen of the Album library: lists the image files of the phone's Pictures and DCIM folders
// (newest first) with a tick box each, and returns the ticked paths (up to the limit) in
// Album.KEY_OUTPUT_IMAGE_PATH_LIST with RESULT_OK. Views are built in code.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Picker built from plain views: one tick box per image file.
 */
public class AlbumActivity extends Activity {
    private final ArrayList<String> checked = new ArrayList<>();
    private int limit;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no limit extra, at most one image can be ticked.
        limit = getIntent().getIntExtra(Album.KEY_LIMIT_COUNT, 1);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setTextSize(18);
        root.addView(title);

        ScrollView scroll = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        List<File> images = findImages();
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            list.addView(empty);
        }
        for (final File image : images) {
            CheckBox box = new CheckBox(this);
            box.setText(image.getName());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    String path = image.getAbsolutePath();
                    if (!isChecked) {
                        checked.remove(path);
                    } else if (checked.size() < limit) {
                        checked.add(path);
                    } else {
                        // Unticking a box past the limit calls this listener again with false, and
                        // since the path was never added, remove changes nothing.
                        button.setChecked(false);
                        Toast.makeText(AlbumActivity.this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
                    }
                    showCount();
                }
            });
            list.addView(box);
        }

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, no result is set, so the caller gets RESULT_CANCELED with
                // no data.
                if (!checked.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST, checked));
                }
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
        showCount();
    }

    private void showCount() {
        title.setText("选择图片 (" + checked.size() + "/" + limit + ")");
    }

    private static List<File> findImages() {
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    private static void collect(File dir, List<File> images) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                images.add(file);
            }
        }
    }
}
