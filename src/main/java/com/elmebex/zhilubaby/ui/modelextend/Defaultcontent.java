/*
 * Holds default sharing content as public static, non-final strings, so any code can read or
 * replace them app-wide: a share page address, caption text, titles and image, video and music
 * addresses.
 */
package com.elmebex.zhilubaby.ui.modelextend;

public class Defaultcontent {
	// 用户分享的默认内容
	public static String url = "http://share.example/com.elmebex.uba.webapp/app/share_dynamic.html?";
	/**
	 * The escaped quotes stay inside the caption, so the shared text shows them literally.
	 */
	public static String text = "用对方法才有效率，做对事情才有效果\"麻烦\"是自己\"处理\"不当的结果";
	public static String title = "成长记录";

	public static String workplace_title = "职场动态";

	// 默认图片地址
	public static String defimgurl = "http://203.0.113.10/com.elmebex.uba.webapp/images/app_icon.png";
	public static String imageurl = "http://dev.umeng.com/images/tab2_1.png";
	public static String videourl = "http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html";
	public static String musicurl = "http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3";
}
