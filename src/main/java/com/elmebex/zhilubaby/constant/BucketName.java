/*
 * Names of the storage buckets for images, videos, chat files and business data; RequestURL turns
 * the image and video names into bucket host names.
 */
package com.elmebex.zhilubaby.constant;

public class BucketName {
    /**
     * 移动端图片文件存储bucket
     */
    public static final String MARKET_IMG = "market-img";
     /**
     * 移动端视频文件存储bucket
     */
    public static final String MARKET_VIDEO = "market-video";
    /**
     * 移动端IM发送文件存储bucket
     */
    public static final String MARKET_IM = "market-im";
    /**
     * 移动端业务数据文件存储bucket
     */
    public static final String MARKET_BUSIN = "market-busin";
}
