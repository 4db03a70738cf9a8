/*
 * Plain data holder for a video's name, size, identifier, duration and file path.
 */
package com.elmebex.zhilubaby.domain;

public class VideoEntity {

    /** 视频名称*/
    public String title;
    
    /** 视频大小*/
    public int size;
    
    /** 视频唯一标识*/
    public int ID;
    
    /** 视频时长*/
    public int duration;
    
    /** 视频路径*/
    public String filePath;
}
