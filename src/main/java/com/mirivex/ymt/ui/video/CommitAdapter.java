/*
 * Binds each comment item, held as a map of field names to values, into a row showing avatar,
 * name, text, time and a like count with a heart icon. Tapping the heart sends the opposite like
 * state to the comment-thumbs endpoint. Once a reply arrives, it flips isThumbs and the count in
 * the same map and redraws both views.
 */
package com.mirivex.ymt.ui.video;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirivex.ymt.R;
import com.mirivex.ymt.application.GlideApp;
import com.mirivex.ymt.constants.AppConstants;
import com.mirivex.ymt.net.IHandleBase;
import com.mirivex.ymt.net.NetRequestManager;
import com.mirivex.ymt.net.ResponseBase;
import com.mirivex.ymt.util.JSONUtil;
import com.mirivex.ymt.util.PreferenceCenter;
import com.mirivex.ymt.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommitAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    public CommitAdapter(int layoutResId, List<? extends Map> data) {
        // The raw cast lets a list of any Map subtype serve as the adapter's
        // List<Map<String,Object>>; the values inside are not checked here.
        super(layoutResId, (List) data);
    }

    public CommitAdapter(List<? extends Map> data) {
        super((List) data);
    }

    public CommitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // picPath is required: a missing key makes get return null and toString throw. The avatar
        // is cropped to a circle and falls back to the touxiang drawable while loading or on
        // error.
        GlideApp.with(mContext)
                .load(StringUtil.getPicPath(item.get("picPath").toString()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.touxiang)
                .error(R.drawable.touxiang)
                .into((ImageView) helper.getView(R.id.iv_icon));

        helper.setText(R.id.tv_name,item.get("nickname").toString());
        helper.setText(R.id.tv_context,item.get("comments").toString());
        helper.setText(R.id.tv_time,item.get("timei").toString());

        // isThumbs must be stored as an Integer for this cast; 1 shows the filled heart, and any
        // other value shows the outline.
        GlideApp.with(mContext)
                .load(1 == (int) item.get("isThumbs") ? R.drawable.icon_video_heart_clicked : R.drawable.icon_video_heart)
                .placeholder(R.drawable.icon_video_heart)
                .into((ImageView) helper.getView(R.id.tv_comment_heart));
        helper.setText(R.id.tv_thumbs,item.get("thumbs").toString());


        helper.getView(R.id.tv_comment_heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                JSONUtil.putObject(jsonObject,"commentId", item.get("id"));
                // isRelative is the state being requested: 0 asks for 1, and any other value asks
                // for 0.
                final int isRelative = (int) item.get("isThumbs") == 0 ? 1 : 0;
                JSONUtil.putObject(jsonObject,"isRelative", isRelative);
                JSONUtil.putObject(jsonObject,"memberId", PreferenceCenter.getInstance().loadMemberId(mContext));
                JSONUtil.putObject(jsonObject,"videoId", item.get("videoId"));
                // The reply's content is not examined here.
                NetRequestManager.request(AppConstants.URL_COMMENTTHUMBS, jsonObject, new IHandleBase() {
                    @Override
                    public void handleResponse(ResponseBase response) {
                        // Local state changes only inside the response handler; a reply to a
                        // second tap made before the first reply finds the state already set.
                        if ((int) item.get("isThumbs") == isRelative) return;
                        item.put("isThumbs", (int) item.get("isThumbs") == 0 ? 1 : 0);
                        // Reads isThumbs after it was flipped above, so a new value of 1 adds one
                        // and 0 subtracts one: thumbs 5 with isThumbs going from 0 to 1 becomes 6.
                        item.put("thumbs",(int) item.get("isThumbs") == 0 ? (int) item.get("thumbs") - 1 : (int) item.get("thumbs") + 1);

                        // Redraws through the same helper that bound this row, using the updated
                        // map values.
                        GlideApp.with(mContext)
                                .load(1 == (int) item.get("isThumbs") ? R.drawable.icon_video_heart_clicked : R.drawable.icon_video_heart)
                                .placeholder(R.drawable.icon_video_heart)
                                .into((ImageView) helper.getView(R.id.tv_comment_heart));
                        helper.setText(R.id.tv_thumbs,item.get("thumbs").toString());
                    }
                });
            }
        });



    }
}
