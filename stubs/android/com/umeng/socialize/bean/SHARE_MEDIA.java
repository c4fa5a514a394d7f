// Stand-in for the Umeng share SDK's SHARE_MEDIA, which no registry serves: the share targets the
// app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
