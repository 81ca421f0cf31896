/*
 * Shows a list of complaint entries in two row styles: items of type 1 use the title layout and
 * items of type 2 the content layout. Both write the item's message into their own TextView.
 */
package com.mirivex.ymt.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirivex.ymt.R;
import com.mirivex.ymt.info.VideoComplainItem;

import java.util.List;

public class VideoComplainAdapter extends BaseMultiItemQuickAdapter<VideoComplainItem, BaseViewHolder> {


    public VideoComplainAdapter(Context context, List<VideoComplainItem> data) {
        super(data);
        // Each item's type must be 1 or 2 to map to one of these layouts.
        addItemType(1, R.layout.video_complain_item_title);
        addItemType(2, R.layout.video_complain_item_content);

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoComplainItem item) {
        // A view type other than 1 or 2 matches no case, so nothing is set.
        switch (helper.getItemViewType()) {
            case 1:

                helper.setText(R.id.tv_title, item.getMessage());

                break;
            case 2:


                helper.setText(R.id.tv_content, item.getMessage());

                break;
        }
    }


}
