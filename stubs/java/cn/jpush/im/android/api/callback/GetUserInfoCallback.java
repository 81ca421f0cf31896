// Stand-in for JMessage's GetUserInfoCallback (cn.jpush.im.android.api.callback), which no registry
// serves: status 0 = found.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, UserInfo info);
}
