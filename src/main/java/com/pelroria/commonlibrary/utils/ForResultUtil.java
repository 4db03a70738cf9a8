/*
 * Turns activity results from a camera shot (request 1), a multi-photo picker (request 4) and the
 * crop screen this class starts itself (request 6) into file paths for an OnResultListener. The
 * host activity forwards its onActivityResult here. Requests 1 and 4 either report their paths at
 * once or, when cropping is asked for, call startPhotoZoom. That starts the crop activity, which
 * writes into the fixed temporary file behind imageUri. When request 6 comes back, that file is
 * decoded and saved as a new PNG, and its path goes to the listener. Request 1 reads its photo
 * path from the preference key crem_imag_file, so that key must be stored before the camera
 * starts.
 */
package com.pelroria.commonlibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.utils.news.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

/**
 * 获取返回结果
 */
public class ForResultUtil {
    private Activity mActivity;

    // 拍照保存图片路径
    private final String IMAGE_FILE_PATH = SDCardUtils.getRootPath()
            + BaseUtils.getString(R.string.FILEROOT) + "/images/user";
    /**
     * Every crop writes over this one file; imageUri points at it, and request 6 reads it back
     * from there.
     */
    private final String IMAGE_FILE_LOCATION = IMAGE_FILE_PATH + "/temporary.jpg";// 照相机拍照得到的图片

    private OnResultListener mOnResultListener;// 接口，用于返回路径

    private Uri imageUri;
    /**
     * Static and assigned in newInstance; the constructor is private, so every instance goes
     * through that assignment before onActivityResult can run.
     */
    private static SharePreUtil mSdUtil;

    private ForResultUtil(Activity _Activity) {
        imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));
        this.mActivity = _Activity;
    }

    public static ForResultUtil newInstance(Activity _Activity) {
        mSdUtil = SharePreUtil.getInstance();
        return new ForResultUtil(_Activity);
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     * @param isStartZoom 是否打开裁剪图片 false.不裁剪，true裁剪
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 boolean isStartZoom) {
        // Cancelled or failed results fall through without a toast or a listener call.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // When nothing was stored the default is "", so the crop branch shows the
                    // damaged-image toast and the plain branch hands "" to the listener.
                    String fileName = (String) mSdUtil.get("crem_imag_file", "");
                    if (isStartZoom) {
                        File file = new File(fileName);
                        if (file.exists() && file.length() > 0) {
                            Uri uri = Uri.fromFile(file);
                            startPhotoZoom(uri); // 开始对图片进行裁剪处理
                        } else {
                            BaseUtils.showToast("图片已经损坏,请重新选择!");
                        }
                    } else {
                        // The stored path is removed only on this branch; when cropping, it stays
                        // in the preferences.
                        mSdUtil.remove("crem_imag_file");
                        if (mOnResultListener != null)
                            mOnResultListener.onForResultListener(fileName);
                    }
                    break;
                case 4: {
                    List<String> list = data.getStringArrayListExtra("photolist");
                    // A missing or empty list ends the case with no toast and no listener call.
                    if (list != null && !list.isEmpty()) {
                        if (isStartZoom) {
                            // Only the first selected photo is cropped; the remaining paths are
                            // not reported.
                            File file = new File(list.get(0));
                            if (file.exists() && file.length() > 0) {
                                Uri uri = Uri.fromFile(file);
                                startPhotoZoom(uri); // 开始对图片进行裁剪处理
                            } else {
                                BaseUtils.showToast("图片已经损坏,请重新选择!");
                            }
                        } else {
                            if (mOnResultListener != null) {
                                mOnResultListener.onForResultListener(list);
                            }
                        }
                    }
                    break;
                }
                case 6:
                    if (data == null) {
                        return;
                    }
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The cropped image is read from the temporary file rather than from the
                        // extras, because the crop intent sets return-data to false; extras only
                        // decide whether decoding is tried.
                        Bitmap photo = decodeUriAsBitmap(imageUri);
                        if (photo == null) {
                            break;
                        }
                        // A random UUID name gives each crop its own PNG, so later crops do not
                        // overwrite results already handed out.
                        String fileUrl = FileUtil.saveFile(
                                UUID.randomUUID().toString() + ".png", photo);
                        if (mOnResultListener != null)
                            mOnResultListener.onForResultListener(fileUrl);
                        // Recycled only after the listener has returned, releasing the pixels once
                        // they are saved to disk.
                        photo.recycle();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the uri through the content resolver; a missing file returns null, and the stream is
     * closed on every path. A stream that does not decode also yields null, which request 6 treats
     * as no result.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = mActivity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Requests a square crop scaled to 800 by 800 and saved as PNG into imageUri. The answer
     * arrives as request 6, so the host activity must pass it back to onActivityResult.
     */
    public void startPhotoZoom(Uri uri) {
        FileUtils.createOrExistsDir(IMAGE_FILE_PATH);// 创建文件夹
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", 1);// 设置裁剪的宽和高的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 800);// 设置输出图片的宽和高
        intent.putExtra("outputY", 800);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);// 设置是否保持比例
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);// 设置不需要intent返回数据,不直接返回bitmap类型数据
        intent.putExtra("output", imageUri);// 设置输出图片的路径
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.PNG.toString());
        mActivity.startActivityForResult(intent, 6);
    }

    public ForResultUtil setOnResultListener(OnResultListener mOnResultListener) {
        this.mOnResultListener = mOnResultListener;
        return this;
    }

    /**
     * The list form receives multi-photo picks when no crop is done; the string form receives the
     * camera path or the saved crop path.
     */
    public interface OnResultListener {

        void onForResultListener(List<String> path);

        void onForResultListener(String path);
    }

}
