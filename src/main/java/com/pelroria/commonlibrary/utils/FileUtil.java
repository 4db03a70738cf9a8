/*
 * Writes a bitmap or raw bytes to a file and returns its full path, or an empty string on failure.
 * Bitmaps are first encoded to PNG in memory, and every overload ends in the byte-array saveFile.
 * That method uses a default folder under the SD card root when no folder is given, and creates
 * missing directories.
 */
package com.pelroria.commonlibrary.utils;

import android.graphics.Bitmap;

import com.pelroria.commonlibrary.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

	/** 图片保存 */
	public static String saveFile(String fileName, Bitmap bitmap) {
		return saveFile("", fileName, bitmap);
	}

	/** 图片保存 */
	public static String saveFile(String filePath, String fileName
			, Bitmap bitmap) {
		byte[] data = bitmapToBytes(bitmap);
		return saveFile(filePath, fileName, data);
	}

	public static byte[] bitmapToBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the encoder ignores the quality value 100.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/** 文件保存，失败时返回空字符串 */
	public static String saveFile(String filePath, String fileName, byte[] data) {
		FileOutputStream out = null;
		String simFormate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
				.format(new Date());
		String fileFullName = "";
		try {
			String sdPath = filePath;
			String suf = "";
			// A null or blank filePath selects the default folder: the SD card root, then the
			// FILEROOT string resource, then images/user/.
			if (sdPath == null || sdPath.trim().length() == 0) {
				sdPath = SDCardUtils.getRootPath()
						+ BaseUtils.getString(R.string.FILEROOT) + "/"
						+ "images" + "/user" + "/";
			}
			File fileTemp = new File(sdPath);
			if (!fileTemp.exists()) {
				fileTemp.mkdirs();
			}
			// The path is set before writing, so the catch and a failed close reset it to "" to
			// keep the empty-string failure result.
			fileFullName = new File(sdPath, fileName + suf).getPath();
			out = new FileOutputStream(new File(sdPath, fileName + suf));
			out.write(data);
		} catch (Exception e) {
			fileFullName = "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					fileFullName = "";
				}
			}
		}

		return fileFullName;
	}
}
