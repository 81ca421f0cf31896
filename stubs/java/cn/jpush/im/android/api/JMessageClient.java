// Stand-in for JMessage's JMessageClient (cn.jpush.im.android.api), which no registry serves. The IM
// cloud is a host: here its accounts and conversations live in this process. Callbacks run on the
// main thread, as the SDK's do. Tests may call register directly to make an account.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class JMessageClient {
    public static final String APP_KEY = "ymt";

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final List<Conversation> conversations = new ArrayList<>();
    private static UserInfo me;

    private static void answer(final BasicCallback callback, final int status, final String desc) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(status, desc);
            }
        });
    }

    public static synchronized void register(String userName, String password, BasicCallback callback) {
        if (users.containsKey(userName)) {
            answer(callback, 898001, "user exist");
            return;
        }
        users.put(userName, new UserInfo(userName, APP_KEY));
        passwords.put(userName, password);
        answer(callback, 0, "Success");
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (!users.containsKey(userName)) {
            answer(callback, 801003, "user not exist");
        } else if (!passwords.get(userName).equals(password)) {
            answer(callback, 801004, "invalid password");
        } else {
            me = users.get(userName);
            answer(callback, 0, "Success");
        }
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return me;
    }

    public static synchronized void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (me == null || info == null || !me.getUserName().equals(info.getUserName())) {
            answer(callback, 871300, "not logged in");
            return;
        }
        // Only the nickname field is applied here, whereas JMessage's UserInfo.Field also covers
        // other profile fields such as signature and gender.
        if (field == UserInfo.Field.nickname) {
            me.setNickname(info.getNickname());
        }
        answer(callback, 0, "Success");
    }

    public static synchronized void updateUserAvatar(File avatar, BasicCallback callback) {
        if (me == null) {
            answer(callback, 871300, "not logged in");
        } else if (avatar == null || !avatar.isFile()) {
            answer(callback, 871301, "invalid avatar file");
        } else {
            me.setAvatarFile(avatar);
            answer(callback, 0, "Success");
        }
    }

    public static synchronized void getUserInfo(String userName, final GetUserInfoCallback callback) {
        final UserInfo info = users.get(userName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    callback.gotResult(898002, "user not exist", null);
                } else {
                    callback.gotResult(0, "Success", info);
                }
            }
        });
    }

    public static synchronized Conversation getSingleConversation(String userName, String appKey) {
        for (Conversation c : conversations) {
            // appKey is compared exactly, so a null or empty key finds only conversations stored
            // with that same key; JMessage instead treats an empty appKey as the app's own key.
            if (Objects.equals(c.getTargetId(), userName) && Objects.equals(c.getTargetAppKey(), appKey)) {
                return c;
            }
        }
        return null;
    }

    public static synchronized List<Conversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    public static synchronized Conversation addConversation(Conversation conversation) {
        conversations.add(conversation);
        return conversation;
    }
}
