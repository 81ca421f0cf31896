// Stand-in for the JChat module's MainActivity (jiguang.chat.activity), which no registry serves: the
// chat belongs to another module; this screen lists the conversations of the IM stand-in.
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder list = new StringBuilder("会话列表");
        for (Conversation c : JMessageClient.getConversationList()) {
            list.append('\n').append(c.getTargetId());
        }
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText(list);
        setContentView(text);
    }
}
