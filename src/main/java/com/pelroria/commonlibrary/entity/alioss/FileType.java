package com.pelroria.commonlibrary.entity.alioss;

/**
 * description: 文件类型
 */
public enum FileType {
    HEADIMGTYPE,//头像
    CHATIMGTYPE,//聊天中的图像
    DYNAMICIMGTYPE;//动态中的图像
}
