/*
 * Shows a fixed, grouped list of reasons for reporting a video and opens the confirm screen when a
 * reason is tapped. The reason text and this screen's videoId extra travel to the confirm screen.
 * When that chain ends with result code 93, this screen passes the same code up and closes, so the
 * whole report flow unwinds in one step.
 */
package com.mirivex.ymt.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirivex.ymt.R;
import com.mirivex.ymt.adapter.VideoComplainAdapter;
import com.mirivex.ymt.info.VideoComplainItem;
import com.mirivex.ymt.ui.BaseActivity;
import com.mirivex.ymt.ui.weight.TranslucentActionBar;
import com.mirivex.ymt.util.StatusBarUtil;
import com.mirivex.ymt.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoComplainsActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    VideoComplainAdapter mAdapter;

    @BindView(R.id.lay_actionbar)
    TranslucentActionBar lay_actionbar;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_complains;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, false);

        lay_actionbar.setTitle("作品举报");
        lay_actionbar.setLeft(view -> finish());

        // Order matters: each type-1 header is followed by the type-2 reasons under it. "其它" is
        // added twice, once as a header and once as a tappable reason.
        List<VideoComplainItem> list=new ArrayList<>();
        list.add(new VideoComplainItem("内容违规",1));
        list.add(new VideoComplainItem("违法犯罪",2));
        list.add(new VideoComplainItem("政治不实信息",2));
        list.add(new VideoComplainItem("色情低俗",2));
        list.add(new VideoComplainItem("垃圾广告、卖假冒伪劣产品",2));
        list.add(new VideoComplainItem("标题党、封面党、骗点击",2));
        list.add(new VideoComplainItem("抽烟、辱骂诋毁等行为",2));
        list.add(new VideoComplainItem("未成年保护",1));
        list.add(new VideoComplainItem("未成年不适当行为",2));
        list.add(new VideoComplainItem("内容不适合未成年观看",2));
        list.add(new VideoComplainItem("其它",1));
        list.add(new VideoComplainItem("其它",2));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoComplainAdapter(this,list);

        mAdapter.openLoadAnimation(4);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type-2 items are selectable reasons; type 1 is a section header
                VideoComplainItem item = (VideoComplainItem) adapter.getData().get(position);
                if(item.getItemType()==2){
                    Intent intent = new Intent(mContext, VideoComplainsConfirmActivity.class);
                    intent.putExtra("title",item.getMessage());
                    // The videoId extra is forwarded as is; if the caller did not supply it, null
                    // is passed on.
                    intent.putExtra("videoId",getIntent().getStringExtra("videoId"));
                    // Request code 50 is not checked on return; onActivityResult reacts to the
                    // result code alone.
                    VideoComplainsActivity.this.startActivityForResult(intent, 50);
                }
            }
        });

        ViewUtil.recyclerView(mRecyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 93 is the code the status screen's finish button sets and the confirm screen passes up,
        // so getting it here means a report was sent. Any other result, such as backing out of the
        // confirm screen, leaves this list open for another choice.
        if(resultCode==93){
            setResult(93);
            finish();
        }

    }
}
