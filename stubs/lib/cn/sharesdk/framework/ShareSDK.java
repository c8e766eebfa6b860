// Stand-in for ShareSDK's ShareSDK (not served here): hands out the one instance of each known
// platform (Wechat, WechatMoments); null for any other name.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Platform WECHAT = new Wechat();
    private static final Platform WECHAT_MOMENTS = new WechatMoments();

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return WECHAT;
        }
        if (WechatMoments.NAME.equals(name)) {
            return WECHAT_MOMENTS;
        }
        return null;
    }
}
