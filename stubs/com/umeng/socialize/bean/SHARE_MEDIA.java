package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng share's SHARE_MEDIA: the platforms a ShareAction can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
