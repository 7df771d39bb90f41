// Stand-in for Umeng share, which is not rebuilt: the members this app calls; nothing is shared.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
