package com.elmebex.zhilubaby.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelroria.commonlibrary.utils.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.UUID;

/**
 * File helpers of the app: objects kept in the app's private files, video frames, paths.
 * The library's folder helper is inherited, so one class serves both names.
 */
public class FileUtils extends com.pelroria.commonlibrary.utils.news.FileUtils {

    public interface VideoFrameListener {
        void onVideoFrameSuccess(String path);
    }

    /** Serializes obj into the app's private file fileName, replacing it. */
    public static boolean writeObj2File(Context context, Object obj, String fileName) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
            deleData(context, fileName);
            return false;
        }
        return true;
    }

    /** The object kept in the app's private file fileName, or null when there is none. */
    public static Object readObjFromFile(Context context, String fileName) {
        if (!context.getFileStreamPath(fileName).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Removes the app's private file fileName; true when it is gone. */
    public static boolean deleData(Context context, String fileName) {
        File data = context.getFileStreamPath(fileName);
        return !data.exists() || data.delete();
    }

    /** The file name of a path or URL (the part after the last '/'). */
    public static String pathForName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file path of a file: or content: uri (a media store row), or null. */
    public static String uriToPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    /** Saves a frame of the video as a JPEG next to the app's cache, then hands its path to the listener on the main thread. */
    public static void createVideoFrame(final String videoPath, final VideoFrameListener listener) {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    Bitmap bitmap = retriever.getFrameAtTime();
                    if (bitmap == null) {
                        return;
                    }
                    final File frame = new File(new File(videoPath).getParentFile(), UUID.randomUUID() + ".jpg");
                    FileOutputStream out = new FileOutputStream(frame);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onVideoFrameSuccess(frame.getAbsolutePath());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static void deleteFiles(List<String> paths) {
        if (paths != null) {
            for (String path : paths) {
                deleteFile(path);
            }
        }
    }
}
