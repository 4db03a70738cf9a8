/*
 * Shows images in ImageView widgets through the Universal Image Loader singleton, with placeholder
 * and error drawables. Every display call pairs options from one of the three option factories
 * with a new AnimateFirstDisplayListener. All three factories cache in memory and on disk, and the
 * rounded variant adds a RoundedBitmapDisplayer with radius 20. The loader has to be configured
 * before these calls, as that library requires.
 */
package com.pelroria.commonlibrary.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelroria.commonlibrary.interfaceEvent.AnimateFirstDisplayListener;
import com.pelroria.commonlibrary.view.modelview.nodeview.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 加载图片
 * 
 */
public class ImgLoadUtils {

	public static void setImage(ImageView imageView, String imgStr,
			int loadImg, int erroImg) {
		ImageLoader.getInstance().displayImage(imgStr, imageView,
				getOptions(loadImg, erroImg), new AnimateFirstDisplayListener());
	}

	public static void setImage(ImageView imageView, List<String> imgStr,
			int loadImg, int erroImg) {
		// Every URL targets the same ImageView; the loader keeps only the latest request for a
		// view, so the last URL in the list is the one left showing.
		for (String str : imgStr) {
			ImageLoader.getInstance().displayImage(str, imageView,
					getOptions(loadImg, erroImg),
					new AnimateFirstDisplayListener());
		}
	}

	public static DisplayImageOptions getOptions(int loadImg, int erroImg) {
		// EXACTLY scales the decoded image to the view's size. RGB_565 uses two bytes per pixel
		// instead of four but drops alpha. resetViewBeforeLoading clears a reused view so it does
		// not show its previous image while the new one loads.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadImg) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(erroImg)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(erroImg) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.considerExifParams(true)
				.resetViewBeforeLoading(true);
		return builder.build();
	}

	/** 加载设备头像 */
	public static void setImageHead(ImageView imageView, String imgStr,
			int loadImg, int erroImg) {
		// Uses the head options, which set no loading image, so the view keeps its current content
		// while the image downloads.
		ImageLoader.getInstance().displayImage(imgStr, imageView,
				getOptionsHead(loadImg, erroImg),
				new AnimateFirstDisplayListener());
	}

	/** 加载圆角设备头像 */
	public static void setRadiusImageHead(ImageView imageView, String imgStr,
			int loadImg, int erroImg) {
		ImageLoader.getInstance().displayImage(imgStr, imageView,
				getRadiusOptionsHead(loadImg, erroImg),
				new AnimateFirstDisplayListener());
	}

	public static DisplayImageOptions getOptionsHead(int loadImg, int erroImg) {
		// Unlike getOptions, this sets no scale type and no EXIF handling, and it uses loadImg for
		// an empty uri. A null or empty URL therefore shows the loading drawable, while a failed
		// load shows erroImg.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.showImageForEmptyUri(loadImg)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(erroImg) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true);// 设置下载的图片是否缓存在SD卡中
		return builder.build();
	}

	public static DisplayImageOptions getRadiusOptionsHead(int loadImg,
			int erroImg) {
		// When a builder setting is called twice, the later call wins, so the empty-uri image here
		// ends up as loadImg, not erroImg.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadImg) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(erroImg)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(erroImg) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.considerExifParams(true)
				.resetViewBeforeLoading(true).showImageForEmptyUri(loadImg)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(erroImg) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20));// 圆角显示图片
		return builder.build();
	}

}
