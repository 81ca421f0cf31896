// Stand-in for JMessage's Conversation (cn.jpush.im.android.api.model), which no registry serves: a
// single chat with one user, kept by the in-process IM cloud (see JMessageClient).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;

public class Conversation {
    private final String targetId;
    private final String targetAppKey;

    public Conversation(String targetId, String targetAppKey) {
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    public static Conversation createSingleConversation(String userName, String appKey) {
        Conversation conversation = JMessageClient.getSingleConversation(userName, appKey);
        return conversation != null ? conversation : JMessageClient.addConversation(new Conversation(userName, appKey));
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }
}
