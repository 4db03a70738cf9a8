/*
 * Holds shared constants: request and result codes for camera, gallery, location and crop flows,
 * key strings, user-type and history category codes, model operation keywords, user-facing error
 * messages and storage paths. The nested Points, HistoryConstants and ModelConstants classes group
 * related keys. PICTURE_PATH is the one value computed when the class loads, from the external
 * storage root plus a string resource, and it is not final.
 */
package com.pelroria.commonlibrary.utils;

import android.os.Environment;

import com.pelroria.commonlibrary.R;

public class Constants {
	/**
	 * 请求相机
	 */
	public static final int REQUESTCODE_TAKE_CAMERA = 0x001;
	/**
	 * 请求相机本地图库
	 */
	public static final int REQUESTCODE_TAKE_LOCAL = 0x002;
	/**
	 * 请求定位
	 */
	public static final int REQUESTCODE_TAKE_LOCATION = 0x003;
	/** 图库 */
	public static final int REQUESTCODE_PHOTOSEL = 0x004;
	/**
	 * Result codes continue the request-code sequence at 0x005 and 0x006, so all six codes are
	 * distinct.
	 */
	public static final int RESULT_LOCATION = 0x005;
	// 裁剪
	public static final int RESULT_START_ZOOM = 0x006;
	/** 检测安装或者更新的包信息 */
	public static final String APPVERSIONMSG = "APPVERSIONMSG";
	/**
	 * 用户头像文件夹
	 **/
	public static final String USERIMGHEADFILE = "USERIMGHEADFILE";

	/**
	 * 默认头像图片
	 **/
	public static final String USERIMAGEDEF = "http://file.bmob.cn/M01/BC/3B/oYYBAFVjt9qAJurVAACPVmJLAFk543.png";

	/***
	 * 记录tagIndex
	 */
	public final static String TAGINDEXSEL = "TAGINDEXSEL";

	/**
	 * 个人用户
	 */
	public final static String INDIVIDUALUSER = "103301";// 个人用户

	/**
	 * 第三方用户
	 */
	public final static String COMPANYUSER = "103302";// 公司用户 第三方用户

	/**
	 * Chinese text shown to users when the network fails, asking them to check their connection
	 * settings.
	 */
	public static final String NETWORKERRO = "网络可能开小差了,请检查网络连接设置!";

	/**
	 * Chinese text shown when locating fails, asking to check settings or the network connection.
	 */
	public static final String locErro = "定位失败!检查设置或网络连接";

	/***
	 * 含有Model的页面类名
	 */
	public static final String MODELACTTAGKEY = "MODELACTTAGKEY";

	/***
	 * 父界面
	 */
	public static final String UPACTIVITY = "upActivity";

	/**
	 * Point点常量key
	 */
	public static final class Points {
		/** Point点msg */
		public static final String POINTSMSG = "pointsMsg";
		/** Point点字符串 */
		public static final String POINTSTR = "pointStr";
		/** Point点纬度 */
		public static final String LATITUDE = "latitude";
		/** Point点经度 */
		public static final String LONGITUDE = "longitude";
		/** Point点行政区域 */
		public static final String PROVINCE = "province";
		/** Point点city */
		public static final String CITY = "city";
	}


	/**
	 * Not the same key as Points.POINTSMSG: this value is "pointmsg", the nested one "pointsMsg",
	 * so the two are not interchangeable.
	 */
	public static final String POINTSMSG = "pointmsg";

	public static final class HistoryConstants {
		/**重点对象**/
		public static final String EMPHASISCODE = "101602";
		public static final String EMPHASISNAME = "重点对象";
		/**空巢老人**/
		public static final String EMPTYNESTCODE = "101605";
		public static final String EMPTYNESTNAME = "空巢老人";
		/**前科人员**/
		public static final String PEDIGREECODE = "101604";
		public static final String PEDIGREENAME = "前科人员";
		/**健康状况**/
		public static final String HEALTHCODE = "101601";
		public static final String HEALTHNAME = "健康状况";
		/**外出务工**/
		public static final String GOOUTCODE = "insert";
		public static final String GOOUTNAME = "外出务工";


	}


	public static final class ModelConstants {
		/** 添加 */
		public static final String INSERT = "insert";
		/** 修改 */
		public static final String SET = "set";
		/** 条件 */
		public static final String WHERE = "where";
	}

	/**
	 * Computed once, when Constants is first loaded, by appending the PICTURE_PATH string resource
	 * to the external storage directory path.
	 */
	public static String PICTURE_PATH = Environment
			.getExternalStorageDirectory()
			+ BaseUtils.getString(R.string.PICTURE_PATH);


	public static final String VIDEO_PATH = "video_path";
	/** 表情png */
	public static final String EMO_PNG_FILE = "face/png/";

	/**
	 * 网页地址
	 */
	public static final String WEBVIEWURL = "webviewurl";

	/** 工具网址名称 */
	public static final String TOOLFILENAME = "toolFileName";

	public static final String ENDLOCATIONMSG = "endLocationMsg";

}
