/*
 * Confirms that a report was sent. Its right-hand button ends the report flow by returning result
 * 93, which each earlier screen passes up before closing.
 */
package com.mirivex.ymt.ui.video;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.mirivex.ymt.R;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.util.StatusBarUtil;

public class VideoComplainsStatusActivity extends BaseActivity {
    @BindView(R.id.lay_actionbar)
    TranslucentActionBar lay_actionbar;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_complains_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);
        lay_actionbar.setTitle("作品举报");

        // The back button finishes without a result, so the confirm screen behind it stays open.
        lay_actionbar.setLeft(view -> finish());
        lay_actionbar.setRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 93 is the code that the confirm and list screens check before closing
                // themselves.
                setResult(93);
                finish();
            }
        });

    }
}
