/*
 * Shows a dialog for a push notification and, when OK is tapped, routes the user to a screen
 * chosen by the notification's "_j_type" value. onCreate fills the title and body from the "title"
 * and "content" extras and parses the "EXTRA" extra into json. onClick reads the type from that
 * object, starts the matching screen either through IntentControl or with a direct Intent, and
 * then closes the dialog.
 */
package com.mirivex.ymt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirivex.ymt.R;
import com.mirivex.ymt.util.JSONUtil;
import com.socks.library.KLog;

import org.json.JSONObject;

/**
 * NoticeDialogActivity
 * 推送消息弹框
 */
public class NoticeDialogActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;      //标题
    @BindView(R.id.tv_content)
    TextView tv_content;    //内容
    @BindView(R.id.btn_ok)
    TextView btn_ok;

    /**
     * Filled once in onCreate and read in onClick, so the click handler depends on onCreate having
     * parsed the "EXTRA" string first.
     */
    JSONObject json;       //EXTRA 额外数据

    @Override
    protected int getLayout() {
        return R.layout.notice_dialog_foreground;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        json = JSONUtil.getJsonObject(getIntent().getStringExtra("EXTRA"));
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_content.setText(getIntent().getStringExtra("content"));
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        KLog.d("Bundle = " + json.toString());
        // Several codes share one target; for example "31", "32" and "33" all open /M020101/01
        // with arguments "3" and "1". A code with no case starts nothing and only closes the
        // dialog.
        switch (JSONUtil.getString(json,"_j_type")){
            case "9":
            case "8":
            case "0":
                KLog.d("开始跳转");
                IntentControl.jPushControl(mActivity,"/M020104/02");
                break;
            case "5":
                Intent mainintent = new Intent(mActivity, jiguang.chat.activity.MainActivity.class);
                // NEW_TASK with CLEAR_TOP brings an existing instance of the chat main screen
                // forward and removes any activities above it, rather than stacking a second copy.
                mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainintent);
                break;
            case"1":
                IntentControl.jPushControl(mActivity,"/M010102/02", JSONUtil.getString(json,"newsId"),true);
                break;
            case"34":
                IntentControl.jPushControl(mActivity,"/M020101/01");
                break;
            case"21":
            case"22":
                IntentControl.jPushControl(mActivity,"/M020101/01","3","2");
                break;
            case"31":
            case"32":
            case"33":
                IntentControl.jPushControl(mActivity,"/M020101/01","3","1");
                break;
            case "10":
                IntentControl.jAuthControl(mActivity,"/M020101/01","4"
                        ,"4",true);
                break;
            case"7":
                IntentControl.jPushControl(mActivity,"/M010201/05");
                break;
            case"6":
                IntentControl.jPushControl(mActivity,"/M010201/03");
                break;
            case"23":
            case"24":
                IntentControl.jPushControl(mActivity,"/M020101/01","3","0");
                break;
            case"300":
                Intent intent = new Intent(mActivity,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        // Runs after every branch, including unmatched codes, so the dialog never stays open after
        // OK.
        finish();
    }
}
