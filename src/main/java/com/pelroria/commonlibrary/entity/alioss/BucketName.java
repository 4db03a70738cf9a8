/*
 * Holds four OSS bucket names as string constants.
 */
package com.pelroria.commonlibrary.entity.alioss;

/**
 * 所有Bucket名称记录文件
 */
public class BucketName {
    public static final String MARKET_BUSIN = "market-busin";
    public static final String MARKET_IM = "market-im";
    public static final String MARKET_IMG = "market-img";
    public static final String MARKET_VIDEO = "market-video";
}
