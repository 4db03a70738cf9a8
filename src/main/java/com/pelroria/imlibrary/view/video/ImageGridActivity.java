/*
 * Reads every video row MediaStore lists on external storage into memory, shows their titles in a
 * three-column grid, and returns the tapped one. The entity list and the title list are filled in
 * the same order, so a grid position is also an index into the entity list.
 */
package com.pelroria.imlibrary.view.video;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a small video from the device's videos (MediaStore): a tap returns RESULT_OK with the
 * file's "path" and its duration "dur" in milliseconds.
 */
public class ImageGridActivity extends Activity implements AdapterView.OnItemClickListener {
    private final List<VideoEntity> mVideos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        // The column indexes read below, 0 to 4, follow this projection's order, so both must
        // change together.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
        // query can return null; the grid then shows no items.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoEntity entity = new VideoEntity();
                entity.ID = cursor.getInt(0);
                entity.filePath = cursor.getString(1);
                entity.title = cursor.getString(2);
                // Read as int; MediaStore gives duration in milliseconds, and this value goes out
                // unchanged as "dur".
                entity.duration = cursor.getInt(3);
                entity.size = cursor.getInt(4);
                mVideos.add(entity);
                titles.add(entity.title);
            }
            cursor.close();
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        grid.setOnItemClickListener(this);
        setContentView(grid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position matches both lists, so this is the entity whose title was tapped.
        VideoEntity entity = mVideos.get(position);
        setResult(RESULT_OK, new Intent().putExtra("path", entity.filePath).putExtra("dur", entity.duration));
        finish();
    }
}
