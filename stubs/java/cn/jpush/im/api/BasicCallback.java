// Stand-in for JMessage's BasicCallback (cn.jpush.im.api), which no registry serves: status 0 = ok.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int status, String desc);
}
