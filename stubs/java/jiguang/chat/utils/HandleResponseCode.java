// Stand-in for the JChat module's HandleResponseCode (jiguang.chat.utils), which no registry serves:
// tells the user what a failed IM call's status means.
package jiguang.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class HandleResponseCode {
    public static void onHandle(Context context, int status, boolean showDialog) {
        String message;
        switch (status) {
            case 898001:
                message = "用户名已存在";
                break;
            case 801003:
            case 898002:
                message = "用户不存在";
                break;
            case 801004:
                message = "密码错误";
                break;
            case 871300:
                message = "尚未登录";
                break;
            default:
                message = "操作失败：" + status;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
