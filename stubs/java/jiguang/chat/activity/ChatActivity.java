// Stand-in for the JChat module's ChatActivity (jiguang.chat.activity), which no registry serves: the
// chat itself belongs to another module; this screen shows whom the chat is with, from the extras
// its callers put (targetId, targetAppKey, conv_title).
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText("与 " + getIntent().getStringExtra("conv_title") + " 聊天（"
                + getIntent().getStringExtra("targetId") + "）");
        setContentView(text);
    }
}
