/*
 * File categories that pick the upload path prefix in UploadFileUtil.
 */
package com.elmebex.zhilubaby.enums;

public enum FileType {
	HEADIMGTYPE, CHATIMGTYPE, DYNAMICIMGTYPE
}
