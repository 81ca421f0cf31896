package com.mirivex.ymt.info;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 举报理由；itemType 1 是分组标题，2 是可选的理由
 */
public class VideoComplainItem implements MultiItemEntity {
    private String message;
    private int itemType;

    public VideoComplainItem(String message, int itemType) {
        this.message = message;
        this.itemType = itemType;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
