/*
 * Application subclass that, in onCreate, publishes itself through static fields, initialises
 * DemoHelper and configures the global ImageLoader. It also stores the last known location in the
 * "pointsMsg" preferences and reads it back with fixed fallback values. It keeps the first date
 * string it formats. Static access through getInstance or applicationContext only works after
 * onCreate has run.
 */
package com.elmebex.zhilubaby;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.elmebex.zhilubaby.bean.MyPointMsg;
import com.elmebex.zhilubaby.util.DateUtil;
import com.elmebex.zhilubaby.util.ImgLoadUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class DemoApplication extends Application
{

	public static Context applicationContext;
	private static DemoApplication instance;
	// login user name
	public final String PREF_USERNAME = "username";

	/**
	 * 当前用户nickname
	 */
	public static String currentUserNick = "";

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Both statics are assigned first, so DemoHelper's init and any later static caller see a
		// non-null instance.
		applicationContext = this;
		instance = this;

		// 初始化
		DemoHelper.getInstance().init( applicationContext );

		// 图片缓存目录
		File cacheDir = new File( "/mnt/sdcard/imageloader-cache" );
		DiskCache discCache;
		try
		{
			// Limits the disk cache to 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. If the
			// LRU cache cannot be opened, the IOException falls through to an unlimited cache in
			// the same directory, which has neither limit.
			discCache = new LruDiscCache( cacheDir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 100 );
		}
		catch ( IOException e )
		{
			discCache = new UnlimitedDiskCache( cacheDir );
		}
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder( this ).memoryCacheExtraOptions( 480, 800 ) // 即保存的每个缓存文件的最大长宽
			.threadPoolSize( 3 ) // 线程池内加载的数量
			.threadPriority( 3 ) // 线程优先级
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache( new UsingFreqLimitedMemoryCache( 2 * 1024 * 1024 ) ) // 你可以通过自己的内存缓存实现
			.memoryCacheSize( 2 * 1024 * 1024 )
			.discCacheSize( 50 * 1024 * 1024 )
			.discCacheFileNameGenerator( new Md5FileNameGenerator() )
			.tasksProcessingOrder( QueueProcessingType.LIFO )
			.discCacheFileCount( 100 ) // 缓存的文件数量
			.discCache( discCache )// 自定义缓存路径
			.defaultDisplayImageOptions( ImgLoadUtils.getOptions( R.drawable.occupy_rectangle, R.drawable.occupy_rectangle ) )
			.imageDownloader( new BaseImageDownloader( this, 5 * 1000, 30 * 1000 ) ) // connectTimeout (5 s), 读取超时时间 readTimeout (30 s)
			.writeDebugLogs()
			.build();// 开始构建

		// ImageLoader must be initialised before any image is loaded. This is its one init call.
		ImageLoader.getInstance().init( configuration );

	}

	/**
	 * A single instance is reused. Every getPointMsg call overwrites its fields, so earlier
	 * callers holding the returned object see the new values.
	 */
	private MyPointMsg mPointMsg;

	/**
	 * 返回最后一次定位的当前点的坐标
	 */
	public MyPointMsg getPointMsg()
	{
		if ( mPointMsg == null )
		{
			mPointMsg = new MyPointMsg();
		}
		String create_erro = "定位失败,请检查权限或网络连接问题!";
		SharePreUtil sharePreUtil = new SharePreUtil( "pointsMsg" );
		SharedPreferences preferences = sharePreUtil.mSharedPreferences;
		// Coordinates are stored as strings. The fixed defaults apply only when a key is absent,
		// and a non-numeric stored value makes parseDouble throw NumberFormatException.
		mPointMsg.setLatitude( Double.parseDouble( preferences.getString( "latitude", "34.243544" ) ) );
		mPointMsg.setLongitude( Double.parseDouble( preferences.getString( "longitude", "108.879742" ) ) );
		// When nothing has been saved, the text fields fall back to the location-failure message
		// rather than to empty strings.
		mPointMsg.setCity( preferences.getString( "city", create_erro ) );
		mPointMsg.setProvince( preferences.getString( "province", create_erro ) );
		mPointMsg.setPointStr( preferences.getString( "pointStr", create_erro ) );
		return mPointMsg;
	}

	public void setPointMsg( MyPointMsg pointMsg )
	{
		// A null argument leaves the stored location unchanged.
		if ( pointMsg != null )
		{
			SharePreUtil sharePreUtil = new SharePreUtil( "pointsMsg" );
			SharedPreferences.Editor editor = sharePreUtil.editor;
			editor.putString( "latitude", String.valueOf( pointMsg.getLatitude() ) );
			editor.putString( "longitude", String.valueOf( pointMsg.getLongitude() ) );
			editor.putString( "city", pointMsg.getCity() );
			editor.putString( "province", pointMsg.getProvince() );
			editor.putString( "pointStr", pointMsg.getPointStr() );
			// commit writes synchronously. Its boolean result is ignored.
			editor.commit();
		}
	}

	/**
	 * Returns null until onCreate has assigned the instance.
	 */
	public static DemoApplication getInstance()
	{
		return instance;
	}

	public String nowData = null;

	/**
	 * The date is formatted once and cached. Later calls return that first value for the life of
	 * this instance, even after the day changes.
	 */
	public String getNowData()
	{
		if ( nowData == null )
		{
			nowData = DateUtil.getStringByFormat( new Date(), DateUtil.dateFormatYMD );
		}
		return nowData;
	}
}
